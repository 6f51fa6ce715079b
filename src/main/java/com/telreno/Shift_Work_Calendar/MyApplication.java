/*
 * Owns one PictureHolder for the process, which MyActivity reads in onResume. It also creates an
 * analytics Tracker lazily on first request. getTracker is synchronized so concurrent first
 * callers cannot create two trackers.
 */
package com.telreno.Shift_Work_Calendar;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

// holds the background picture shared between app components
public class MyApplication extends Application {
    private PictureHolder pictureHolder;
    private Tracker mTracker;

    public MyApplication(){
        pictureHolder = new PictureHolder(this);
    }

    synchronized Tracker getTracker() {
        if(mTracker == null){
            GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
            ga.enableAutoActivityReports(this);
            mTracker = ga.newTracker("UA-XXXXXXXX-X");
            mTracker.a(true);
            mTracker.b(true);
        }
        return mTracker;
    }

    public
    PictureHolder getPictureHolder (){
        return pictureHolder;
    }
}
