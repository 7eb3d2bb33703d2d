// Stand-in for the ad library's interstitial ad, under its obfuscated name: an ad service is not
// rebuilt here, so this one never loads and never shows.
package com.google.android.gms.ads;

import android.content.Context;

public class h {

	public h(Context context) {
	}

	/** Sets the ad unit id. */
	public void a(String adUnitId) {
	}

	/** Sets the listener. */
	public void a(a_2 listener) {
	}

	/** Is an ad loaded? Never. */
	public boolean a() {
		return false;
	}

	/** Shows the ad: there is none. */
	public void b() {
	}
}
