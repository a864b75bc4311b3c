package com.wkbcty;

import android.content.Context;

/**
 * Stand-in for the WK ad SDK, which no registry serves: it shows no ad. Only the members that
 * GameViewActivity calls are here, and they do nothing.
 */
public class WKanager {

	private static WKanager instance;

	public static WKanager gwkInstance(Context context, String appId, String channelId) {
		if (instance == null) {
			instance = new WKanager();
		}
		return instance;
	}

	public void towy(int x, int y, Object listener, int type) {
	}

	public void kocerBackground() {
	}
}
