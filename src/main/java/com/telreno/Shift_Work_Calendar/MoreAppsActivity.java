/*
 * Shows cards that promote other apps. A tap on a card logs an analytics event, when the
 * application has a tracker, and then opens that app's store listing. If no activity can handle
 * the store link, a toast is shown and the exception goes no further. All three cards follow the
 * same log-then-open sequence, each with its own label and package name.
 */
package com.telreno.Shift_Work_Calendar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MoreAppsActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        // custom toolbar to be a actionbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Set click listeners on every CardView
        findViewById(R.id.card_view_countdown_for_events).setOnClickListener(this);
        findViewById(R.id.card_view_battery_level).setOnClickListener(this);
        findViewById(R.id.card_view_shift_schedule).setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled. Any other item returns false without reaching the
        // superclass.
        boolean result = false;
        // home button - return to previous activity
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
        }
        return result;
    }


    @Override
    public void onClick(View v) {
        // The application may return no tracker, so each send below is guarded by a null check and
        // the store link still opens.
        ShiftWorkApplication ap = (ShiftWorkApplication) getApplication();
        Tracker tr = ap.getTracker();
        switch (v.getId()) {
            case R.id.card_view_countdown_for_events:
                if (tr != null) {
                    tr.send(new HitBuilders.EventBuilder()
                            .setCategory("MoreApps")
                            .setAction("card_click")
                            .setLabel("Countdown for Events")
                            .build());
                }
                // The market: scheme needs an installed app that handles it. The catch turns
                // ActivityNotFoundException into a toast, so the activity stays open.
                Intent countdownIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.telreno.countdown_for_events"));
                try {
                    startActivity(countdownIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getString(R.string.more_apps_activity_find_my_apps), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.card_view_shift_schedule:
                if (tr != null) {
                    tr.send(new HitBuilders.EventBuilder()
                            .setCategory("MoreApps")
                            .setAction("card_click")
                            .setLabel("Shift Work Schedule")
                            .build());
                }
                // Same sequence as the card above, with its own analytics label and package name.
                Intent shiftWorkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.telreno.shift_work_schedule_donation"));
                try {
                    startActivity(shiftWorkIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getString(R.string.more_apps_activity_find_my_apps), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.card_view_battery_level:
                if (tr != null) {
                    tr.send(new HitBuilders.EventBuilder()
                            .setCategory("MoreApps")
                            .setAction("card_click")
                            .setLabel("Battery Level In Status Bar")
                            .build());
                }
                // Same sequence again: log the event if a tracker exists, then open the listing,
                // or show the toast.
                Intent batteryLevelIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.telreno.battery_percent_tracker"));
                try {
                    startActivity(batteryLevelIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getString(R.string.more_apps_activity_find_my_apps), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
