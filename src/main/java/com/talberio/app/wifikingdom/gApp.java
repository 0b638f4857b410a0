package com.talberio.app.wifikingdom;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for the parts that have no other.
 */
public class gApp extends Application {
	private static Context appContext;

	public static Context getAppContext() {
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}
}
