// Stand-in for the support library's action bar, under the obfuscated name the screens use:
// passes the calls on to the platform's ActionBar.
package android.support.v7.a;

import android.app.ActionBar;

public class a {

	private final ActionBar bar;

	a(ActionBar bar) {
		this.bar = bar;
	}

	/** Shows the Up arrow. */
	public void a(boolean homeAsUp) {
		bar.setDisplayHomeAsUpEnabled(homeAsUp);
	}

	public void a(CharSequence title) {
		bar.setTitle(title);
	}
}
