/*
 * Full-screen alarm activity that keeps the display awake and shows the current time and a bell
 * animation that repeats endlessly. Its snooze and dismiss buttons send actions to AlarmService,
 * then close the screen. A background thread started in onStart and interrupted in onStop posts a
 * clock update every 10 seconds, so the time refreshes only while the screen is visible. A
 * broadcast receiver registered in onCreate and removed in onDestroy lets the service close the
 * screen.
 */
package com.telreno.shifts;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.task.TaskRunnable;
import app.ui.AnimationCallback;
import app.ui.CompatHelper;
import app.ui.ReceiverDispatcher;

import com.telreno.shift.work.calendar.databinding.ActivityAlarmNotificationBinding;
import com.telreno.shifts.services.AlarmService;

/**
 * The ringing alarm's screen, shown over the lock screen: the time, a bell, snooze and dismiss.
 * It closes when AlarmService sends "FinishFromService".
 */
public class AlarmNotificationActivity extends AppCompatActivity {

    /**
     * Read by the clock task, which writes the current time into it every 10 seconds.
     */
    public TextView clockView;
    /**
     * The bell whose animation restarts when it ends.
     */
    public View animationView;

    private Thread clockThread;
    private ReceiverDispatcher finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown over the lock screen and waking the screen; before API 27 through window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // O_MR1 is API 27, from which the activity attributes replace the window flags.
            CompatHelper.showOverLockScreen(this);
            CompatHelper.turnScreenOn(this);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        // Keep-screen-on is set on every version, so the display stays lit while the alarm rings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ActivityAlarmNotificationBinding binding = ActivityAlarmNotificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        clockView = binding.alarmNotifTimeText;
        animationView = binding.bell;

        // Each button sends its action to AlarmService and then closes this screen.
        binding.buttonSnooze.setOnClickListener(v -> sendToService("telreno_snooze_action"));
        binding.buttonDismiss.setOnClickListener(v -> sendToService("telreno_dismiss_action"));

        // The bell rings on: its animation starts again each time it ends.
        Drawable bell = binding.bell.getDrawable();
        // Any other kind of drawable stays still, and no callback is registered.
        if (bell instanceof Animatable2) {
            Animatable2 animatable = (Animatable2) bell;
            animatable.registerAnimationCallback(new AnimationCallback(this, animatable));
            animatable.start();
        }

        // The service asks the screen to close after snooze, dismiss or the silence timeout.
        finishReceiver = new ReceiverDispatcher(0, this);
        // Not exported, so only broadcasts sent from within the app reach this receiver.
        ContextCompat.registerReceiver(this, finishReceiver, new IntentFilter("FinishFromService"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new thread is made on every start, because a Thread that has finished cannot be
        // started again.
        clockThread = new Thread(this::runClock);
        clockThread.start();
    }

    @Override
    protected void onStop() {
        if (clockThread != null) {
            // Interrupting wakes the thread from its sleep early, and it then ends on its own.
            clockThread.interrupt();
            clockThread = null;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * Shows the time now and then every 10 seconds until the thread is interrupted.
     */
    private void runClock() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                // Views are touched only on the main thread, so the update is posted there.
                runOnUiThread(new TaskRunnable(3, this));
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                // The sleep clears the interrupt flag when it throws; setting the flag again ends
                // the loop.
                Thread.currentThread().interrupt();
            }
        }
    }

    private void sendToService(String action) {
        startService(new Intent(this, AlarmService.class).setAction(action));
        finish();
    }
}
