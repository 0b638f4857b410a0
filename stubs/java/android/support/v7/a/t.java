package android.support.v7.a;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's alert dialog builder, which no registry serves under this
 * name. It sets up an s, the framework's AlertDialog, and b() hands it out.
 */
public class t {
	private final s dialog;

	public t(Context context) {
		this(context, 0);
	}

	public t(Context context, int theme) {
		dialog = new s(context, theme);
	}

	/** Title. */
	public t a(int titleId) {
		dialog.setTitle(titleId);
		return this;
	}

	/** Message. */
	public t b(int messageId) {
		dialog.setMessage(dialog.getContext().getText(messageId));
		return this;
	}

	/** Cancelable. */
	public t a(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	/** Positive button. */
	public t a(int textId, DialogInterface.OnClickListener listener) {
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, dialog.getContext().getText(textId), listener);
		return this;
	}

	/** Negative button. */
	public t b(int textId, DialogInterface.OnClickListener listener) {
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, dialog.getContext().getText(textId), listener);
		return this;
	}

	/** Create. */
	public s b() {
		return dialog;
	}
}
