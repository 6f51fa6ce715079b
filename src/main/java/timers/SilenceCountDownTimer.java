/*
 * Counts down the silence time and, when it runs out, ends the ringing on the AlarmService. It
 * releases the player, cancels vibration, posts the missed-alarm notice, sends the close broadcast
 * and stops the service. It shares the service's mediaPlayer and vibrator fields.
 */
package timers;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.CountDownTimer;

import com.telreno.shifts.services.AlarmService;

/**
 * Stops an unanswered alarm after the set silence time: the sound and vibration end, the missed
 * alarm notification is posted and the alarm screen is asked to close.
 */
public final class SilenceCountDownTimer extends CountDownTimer {

    private final AlarmService service;
    private final MediaPlayer player;

    public SilenceCountDownTimer(AlarmService service, long millisInFuture, long countDownInterval, MediaPlayer player) {
        super(millisInFuture, countDownInterval);
        this.service = service;
        this.player = player;
    }

    /**
     * No work per tick; only onFinish acts, so countDownInterval changes nothing visible.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The field is cleared with the release so onDestroy does not release the player again.
        player.release();
        // A player the service switched to after this timer started is not cleared from the field.
        if (service.mediaPlayer == player) {
            service.mediaPlayer = null;
        }
        if (service.vibrator != null) {
            service.vibrator.cancel();
        }

        service.postMissedAlarmNotification();

        // Asks the alarm screen to close when the alarm times out unanswered.
        service.sendBroadcast(new Intent("FinishFromService").setPackage(service.getPackageName()));

        // stopSelf comes last, after every use of the service's fields and after the broadcast.
        service.stopSelf();
    }
}
