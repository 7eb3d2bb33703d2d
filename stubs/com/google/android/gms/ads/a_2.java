// Stand-in for the ad library's ad listener, under its obfuscated name: the stand-in ad never
// calls it, and its callbacks do nothing.
package com.google.android.gms.ads;

public class a_2 {

	public void a() {
	}

	public void b() {
	}
}
