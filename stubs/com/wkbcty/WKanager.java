package com.wkbcty;

import android.content.Context;

/**
 * Stand-in for the WK ad SDK, which no registry serves: it shows no ad. Only the members that
 * GameViewActivity calls are here, and they do nothing.
 */
public class WKanager {

	public static WKanager gwkInstance(Context context, String appId, String channelId) {
		return new WKanager();
	}

	public void towy(int x, int y, Object listener, int type) {
	}

	public void kocerBackground() {
	}
}
