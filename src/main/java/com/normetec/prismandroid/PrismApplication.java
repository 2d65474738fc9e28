/*
 * Application class of Prism. It keeps the application context for the classes that have none at
 * hand, and follows which of the app's activities is in front so that PrismUtils.getPrismActivity
 * can start a screen from it.
 */
package com.normetec.prismandroid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class PrismApplication extends Application implements Application.ActivityLifecycleCallbacks {

	private static Context context ;

	/**
	 * The activity created or resumed last, until it is destroyed.
	 */
	private static Activity activiteCourante ;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext() ;
		registerActivityLifecycleCallbacks(this);
	}

	public static Context getContext() {
		return context ;
	}

	public static Activity getActiviteCourante() {
		return activiteCourante ;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// Set as soon as the activity is created, so a screen can be started from its onCreate.
		activiteCourante = activity ;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		activiteCourante = activity ;
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (activiteCourante == activity)
			activiteCourante = null ;
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
