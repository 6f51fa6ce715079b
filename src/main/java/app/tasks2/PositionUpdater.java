package app.tasks2;

import com.bytedance.sdk.openadsdk.core.cd.sh.lej;

public final class PositionUpdater implements Runnable {
	public final lej target;
	public long lastPosition;
	public boolean paused;

	public PositionUpdater(lej target) {
		this.target = target;
	}

	@Override
	public final void run() {
		lej target = this.target;
		if (PlayerController.getPlayer(target) != null) {
			try {
				if (!this.paused) {
                    MediaPlayerAdapter mediaPlayer1 = (MediaPlayerAdapter) PlayerController.getPlayer(target);
                    mediaPlayer1.getClass();
                    long position;

                    try {
                        position = mediaPlayer1.mediaPlayer.getCurrentPosition();
                    } catch (Throwable th) {
                        com.bytedance.sdk.openadsdk.gow.lej.qam(th, "", "", "", 244);
                        position = 0;
                    }
					PlayerController.setCurrentPosition(target, Math.max(this.lastPosition, position));
				}
				PlayerController.updateProgress(target);
			} catch (Throwable th) {
				com.bytedance.sdk.openadsdk.gow.lej.qam(th, "", "", "", 1524);
				th.toString();
			}
		}
		if (PlayerController.getHandler(target) != null) {
			PlayerController.getHandler(target).sendEmptyMessageDelayed(100, 0);
		}
	}
}
