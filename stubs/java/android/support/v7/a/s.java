package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the support library's alert dialog, which no registry serves under this name. It is
 * the framework's AlertDialog.
 */
public class s extends AlertDialog {

	protected s(Context context) {
		super(context);
	}

	protected s(Context context, int theme) {
		super(context, theme);
	}
}
