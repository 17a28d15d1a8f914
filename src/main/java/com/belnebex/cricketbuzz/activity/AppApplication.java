/*
 * Empty application subclass that only runs the platform's default startup.
 */
package com.belnebex.cricketbuzz.activity;

import android.app.Application;

public class AppApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}

}
