package com.feiwo.view;

import android.content.Context;

/**
 * Stand-in for the Feiwo interstitial ad SDK, which no registry serves: it shows no ad. Only the
 * members that GameViewActivity calls are here, and they do nothing.
 */
public class FwInterstitialManager {

	public static void init(Context context, String appKey) {
	}

	public static void showInterstitial() {
	}
}
