package com.talberio.app.wifikingdom;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talberio.app.portablewifi.PortableWifiActivity;
import com.talberio.app.samewifi.activity.TheSameWiFiActivity;
import com.talberio.app.samewifi.activity.TheSameWiFiActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts one program in Robolectric and prints the texts its screen shows. Not part of the test run:
 * README names the command for each program.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenPrinter {

	@Test
	public void launcher() throws Exception {
		// The Wi-Fi state the device hands a receiver when it registers.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
		print(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	@Test
	public void portableWifi() throws Exception {
		print(Robolectric.buildActivity(PortableWifiActivity.class).setup().get());
	}

	@Test
	public void sameWifi() throws Exception {
		TheSameWiFiActivityTest.useLoopbackWifi();
		print(Robolectric.buildActivity(TheSameWiFiActivity.class).setup().get());
	}

	private static void print(Activity activity) throws InterruptedException {
		// What the screen's own threads hand back in a moment is shown too.
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		System.out.println("== " + activity.getClass().getSimpleName() + " ==");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
			if (text != null && text.length() > 0) {
				System.out.println(text);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
