package app.tasks2;

import com.google.android.gms.internal.ads.l20;

import java.util.Locale;
import java.util.Objects;

import app.internal.AppContext;
import app.internal.CallKeys;

import tasks.Diagnostics;
import tasks.TimedCall;

import app.measurement2.MeasurementService;
import app.measurement2.ScreenTracker;
import app.measurement2.SessionTracker;

public final class TimedTask implements Runnable {
	public final int type;
	public final Object target;
	public final long time;

	public TimedTask(Object source, long timeout,int type) {
		this.type = type;
		this.target = source;
		this.time = timeout;
	}

	public TimedTask(ScreenTracker screenTracker, long timeout) {
		this.type = 4;
		this.time = timeout;
		Objects.requireNonNull(screenTracker);
		this.target = screenTracker;
	}

	public TimedTask(SessionTracker sessionTracker, long sessionTimeout) {
		this.type = 3;
		this.time = sessionTimeout;
		Objects.requireNonNull(sessionTracker);
		this.target = sessionTracker;
	}

	@Override
	public final void run() {
		switch (type) {
			case 4:
				ScreenTracker screenTracker = (ScreenTracker) this.target;
				SessionTracker tracker = ((MeasurementService) screenTracker.service).sessionTracker;
				MeasurementService.ensureInitialized(tracker);
				tracker.handleScreenTimeout(this.time);
				screenTracker.pendingTask = null;
				break;
			case 3:
				((SessionTracker) this.target).handleTimeout(this.time);
				break;
			case 2:
				Diagnostics diagnostics = new Diagnostics(0);
				TimedCall call = (TimedCall) this.target;
				call.stream.appendInfo(diagnostics);
				long timeout = this.time;
				long seconds = Math.abs(timeout) / 1000000000L;
				long nanos = Math.abs(timeout) % 1000000000L;
				StringBuilder builder = new StringBuilder("deadline exceeded after ");
				if (timeout < 0) {
					builder.append('-');
				}
				builder.append(seconds);
				builder.append(String.format(Locale.US, ".%09d", new Object[]{Long.valueOf(nanos)}));
				builder.append("s. ");
				Long resolutionDelay = (Long) call.options.get(CallKeys.nameResolutionDelay);
				builder.append(String.format(Locale.US, "Name resolution delay %.9f seconds. ", new Object[]{Double.valueOf(
						resolutionDelay == null ? 0.0 : resolutionDelay.longValue() / TimedCall.nanosPerSecond)}));
				builder.append(diagnostics);
				call.stream.cancel(AppContext.deadlineExceeded.withMessage(builder.toString()));
				break;
			case 1:
				l20 l20 = (l20) this.target;
				long nanoTime = this.time;
				l20.b.F(nanoTime, true);
				break;
			case 0:
				PlayerController controller = (PlayerController) this.target;
				if (PlayerController.getHandler(controller) != null) {
					PlayerController.getHandler(controller).obtainMessage(106, this.time).sendToTarget();
				}
			default:
		}
	}
}
