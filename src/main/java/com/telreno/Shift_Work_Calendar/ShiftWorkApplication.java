/*
 * Holds app-wide state. onCreate starts crash reporting through Fabric and Crashlytics and builds
 * the analytics tracker. getTracker creates that tracker once under a lock and returns the same
 * one on later calls. PictureManager keeps one background bitmap in memory and loads it from the
 * internal file "backgroundPicture" the first time it is asked for.
 */
package com.telreno.Shift_Work_Calendar;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileInputStream;

public class ShiftWorkApplication extends Application {

    private PictureManager manager = new PictureManager();

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        getTracker();
    }

    /**
     * Synchronized so that two threads calling before the tracker exists cannot build two
     * trackers.
     */
    synchronized Tracker getTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.enableAutoActivityReports(this);
            mTracker = analytics.newTracker("UA-XXXXXXXX-X");
            mTracker.enableExceptionReporting(true);
            mTracker.enableAutoActivityTracking(true);
        }
        return mTracker;
    }

    public PictureManager getManager() {
        return manager;
    }

    class PictureManager {
        Bitmap bitmap;

        public PictureManager() {
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * A failed load leaves the field null, so the next call tries the disk again.
         */
        public Bitmap getBitmap() {
            if (bitmap == null) {
                bitmap = getImageFromInternalStorage("backgroundPicture");
            }
            return bitmap;
        }

        private Bitmap getImageFromInternalStorage(String filename) {
            // On any exception the error is logged, and the current field value is returned; that
            // value is null when this is reached from getBitmap.
            try {
                File filePath = ShiftWorkApplication.this.getFileStreamPath(filename);
                FileInputStream fi = new FileInputStream(filePath);
                bitmap = BitmapFactory.decodeStream(fi);
            } catch (Exception ex) {
                Log.e("getThumbnail()i storage", ex.getMessage());
            }
            return bitmap;
        }
    }
}
