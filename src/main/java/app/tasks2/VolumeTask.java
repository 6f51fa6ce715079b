package app.tasks2;

import android.media.MediaPlayer;

import com.bytedance.sdk.openadsdk.gow.lej;

public final class VolumeTask implements Runnable {
	public final int type;
	public final PlayerController owner;
	public final boolean muted;

	public VolumeTask(PlayerController owner, boolean muted, int type) {
		this.type = type;
		this.owner = owner;
		this.muted = muted;
	}

	@Override
	public final void run() {
		switch (type) {
			case 0:
				PlayerController controller = owner;
				boolean mute = muted;
				if (!controller.isReleased() && PlayerController.getPlayer(controller) != null) {
					try {
						PlayerController.setMuted(controller, mute);
						MediaPlayer mediaPlayer = ((MediaPlayerAdapter) PlayerController.getPlayer(controller)).mediaPlayer;
						if (mediaPlayer != null) {
							if (mute) mediaPlayer.setVolume(0.0F, 0.0F);
							else mediaPlayer.setVolume(1.0F, 1.0F);
						}
					} catch (Throwable th) {
						lej.qam(th, "", "", "",1291);
					}
				}
				break;
			default:
				PlayerController target = this.owner;
				if (PlayerController.getPlayer(target) != null) {
					((MediaPlayerAdapter) PlayerController.getPlayer(target)).muted = this.muted;
				}
		}
	}
}
