package android.support.v7.a;

import android.app.Activity;

/**
 * Stand-in for the support library's action-bar activity base, which no registry serves under this
 * name. It hands on to the framework's Activity; g() gives the framework action bar.
 */
public class u extends Activity {

	public a_2 g() {
		return new a_2(getActionBar());
	}
}
