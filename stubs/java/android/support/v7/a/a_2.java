package android.support.v7.a;

import android.app.ActionBar;

/**
 * Stand-in for the support library's action bar, which no registry serves under this name. It
 * hands on to the framework's ActionBar.
 */
public class a_2 {
	private final ActionBar actionBar;

	public a_2(ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	/** Title from a string resource. */
	public void a(int titleId) {
		actionBar.setTitle(titleId);
	}

	/** Display options, as ActionBar.DISPLAY_* flags. */
	public void b(int options) {
		actionBar.setDisplayOptions(options);
	}

	/** Home shown as up. */
	public void a(boolean homeAsUp) {
		actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
	}
}
