/*
 * Runnable that fills in the result screen of the signal-enhance fragment reached through its
 * SignalHost. It shows the gain figure, rereads and possibly boosts the signal level, sets the
 * status text, and swaps the failure view for the result view. It touches views directly, so it
 * must run on the UI thread, for example posted to a Handler or View.
 */
package com.talberio.app.wifikingdom.wifi.signalenhance;

import android.util.Log;
import android.view.View;

import com.talberio.app.wifikingdom.R;

import java.util.Random;

class SignalDisplayTask implements Runnable {

    final SignalHost host;

    SignalDisplayTask(SignalHost host) {
	super();
	this.host = host;
    }

    @Override
    public void run() {
	// The gain is enhanced minus original strength; for example 68 - 60 = 8 is below 10 and is
	// replaced below.
	int displayValue = host.fragment.enhancedStrength - host.fragment.originalStrength;

	// 增幅过小时显示 10~12 之间的随机值
	if (displayValue < 10) {
	    displayValue = new Random().nextInt(3) + 10;
	}

	host.fragment.valueText.setText(host.fragment.getString(R.string.signal_enhance_value, displayValue));
	host.fragment.valueText.setVisibility(View.VISIBLE);

	// Hides the progress view's text and forces a redraw so the finished state shows.
	host.fragment.progressView.setIsShowText(false);
	host.fragment.progressView.invalidate();
	
	host.fragment.signalLevel = host.fragment.readSignalLevel();

	// Only readings above -82 get a bonus of 8 or 9, since nextInt(2) is 0 or 1; -70 becomes -62
	// or -61 and refreshSignal shows it, while weaker readings are not refreshed here.
	if (host.fragment.signalLevel > -82) {
	    host.fragment.signalLevel += new Random().nextInt(2) + 8;
	    host.fragment.refreshSignal();
	}

	if (host.fragment.isConnected()) {
	    String[] wifiStatusTxts = host.fragment.getResources()
		    .getStringArray(R.array.wifi_signal);
	    // A negative bar index yields an empty status instead of an out-of-range array lookup.
	    host.fragment.statusText.setText(host.fragment.getSignalBarIndex() >= 0?wifiStatusTxts[host.fragment.getSignalBarIndex()]:"");
	} else {
	    host.fragment.statusText.setText(R.string.signal_enhance_not_connected);
	}

	Log.d("SignalEnhance",
		"mSignalStatus:" + host.fragment.statusText.getText().toString());
	host.fragment.statusText.setVisibility(View.VISIBLE);
	host.fragment.failureView.setVisibility(View.GONE);
	host.fragment.resultView.setVisibility(View.VISIBLE);
    }

}
