package com.ironsource.adqualitysdk.sdk.init;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collections;

public final class ActivityCallbackHandler implements ActivityStateListener {
	public final ExecutionContext session;
	public final ArrayList targets;

	public ActivityCallbackHandler(final ExecutionContext session, final ArrayList targets) {
		this.session = session;
		this.targets = targets;
	}

	@Override
	public void onActivityResumed(final Activity activity) {
		final String eventName = StringFog.decrypt("", "");
		if (ExecutionContext.matchesActivity(this.session, activity, this.targets)) {
			final String event = com.mbridge.msdk.config.component.base.g_2.l("", "", eventName);
			ExecutionContext.dispatchEvent(this.session, event, true, false, Collections.singletonList(activity));
			MainThread.runOnMain(new ActivityEventTask(this, event, activity));
		}
	}
	@Override
	public void onActivityPaused(final Activity activity) {
		final String eventName = StringFog.decrypt("", "");
		if (ExecutionContext.matchesActivity(this.session, activity, this.targets)) {
			final String event = com.mbridge.msdk.config.component.base.g_2.l("", "", eventName);
			ExecutionContext.dispatchEvent(this.session, event, true, false, Collections.singletonList(activity));
			MainThread.runOnMain(new ActivityEventTask(this, event, activity));
		}
	}

}
