package com.talberio.app.wifikingdom;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
	@Test
	public void appStarts() {
		assertEquals("Wi-Fi Kingdom", RuntimeEnvironment.getApplication().getString(R.string.app_name));
		assertEquals(RuntimeEnvironment.getApplication(), gApp.getAppContext());
		android.app.AlertDialog d = new android.support.v7.a.t(RuntimeEnvironment.getApplication()).a(R.string.app_name).b();
		d.show();
	}
}
