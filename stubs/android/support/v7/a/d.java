// Stand-in for the support library's activity base, under the obfuscated name the screens use
// (no registry serves it): a plain Activity whose g() hands out the action bar.
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;

public class d extends Activity {

	public a g() {
		ActionBar bar = getActionBar();
		return bar == null ? null : new a(bar);
	}
}
