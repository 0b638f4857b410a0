/*
 * Handler the fragment uses to apply progress ticks and errors on its thread: what 0 advances the
 * progress view one step, what 1 shows the failure view with the message's "content" text, and
 * other values are ignored.
 */
package com.talberio.app.wifikingdom.wifi.signalenhance;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SignalMessageHandler extends Handler {

    final SignalFragment fragment;

    SignalMessageHandler(SignalFragment fragment) {
	super();
	this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
	switch (msg.what) {
	case 0:
	    // Progress is derived from the view's own next value, so each message adds exactly 1 and
	    // the fragment's progress field mirrors it.
	    fragment.progress = fragment.progressView.getNextProgress() + 1;
	    fragment.progressView.setNextProgress(fragment.progress);
	    break;
	case 1:
	    // Null if the sender put no content string, in which case setText shows an empty text.
	    String error = msg.getData().getString("content");
	    fragment.resultView.setVisibility(View.GONE);
	    fragment.failureView.setVisibility(View.VISIBLE);
	    fragment.valueText.setVisibility(View.VISIBLE);
	    fragment.valueText.setText(error);
	    break;
	}
    }
}
