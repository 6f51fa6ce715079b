/*
 * Hosts a pluggable screen: the intent names an AbstractActivityImpl subclass, onCreate builds it
 * by reflection with this Activity, and lifecycle callbacks are passed to it. Each forward catches
 * any throwable from the impl. A failure while creating or resuming closes the activity; elsewhere
 * the failure is dropped. The impl reference is set from a successful construction until onDestroy
 * clears it.
 */
package com.talmevex.adsdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.talmevex.adsdk.api.core.AbstractActivityImpl;

import java.lang.reflect.Constructor;

public class ContainerActivity extends Activity {
    private AbstractActivityImpl impl;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, 268435456, when the context is not an Activity, because Android
     * needs a new task to start an activity from such a context. The impl class goes by name in
     * the activity_impl_clazz extra.
     */
    public static Intent createIntent(Context context, Class<? extends AbstractActivityImpl> clazz) {
        Intent intent = new Intent(context, ContainerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }

        intent.putExtra("activity_impl_clazz", clazz.getName());
        return intent;
    }

    /**
     * Builds the same intent as createIntent, with the same flag rule and extra.
     */
    public static Intent createLaunchIntent(Context context, Class<? extends AbstractActivityImpl> clazz) {
        Intent intent = new Intent(context, ContainerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }

        intent.putExtra("activity_impl_clazz", clazz.getName());
        return intent;
    }

    @Override
    public void finish() {
        super.finish();

        try {
            if (this.impl != null) {
                // After finishing, the impl is told it stops; its exceptions are ignored.
                this.impl.onStop();
            }
        } catch (Throwable ignored) {
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (this.impl != null) {
                this.impl.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Throwable ignored) {
        }

    }

    /**
     * super.onBackPressed is never called, so back does not close this activity by itself; the
     * impl decides, and with no impl back does nothing.
     */
    @Override
    public void onBackPressed() {
        try {
            if (this.impl != null) {
                this.impl.onBackPressed();
            }
        } catch (Throwable ignored) {
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing extra hands null to forName, which throws; the catch then finishes the
            // activity.
            Class<?> clazz = Class.forName(this.getIntent().getStringExtra("activity_impl_clazz"));
            // The impl class must declare a constructor that takes just an Activity; setAccessible
            // lets a non-public one be used.
            Constructor<?> constructor = clazz.getDeclaredConstructor(Activity.class);
            constructor.setAccessible(true);

            // Later callbacks see a non-null impl only if construction succeeded.
            this.impl = (AbstractActivityImpl) constructor.newInstance(this);
            this.impl.state = 0;
            this.impl.onCreateImpl();
        } catch (Throwable ignored) {
            // If construction succeeded but onCreateImpl threw, impl stays set, so this finish
            // still calls its onStop.
            this.finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (this.impl != null) {
                this.impl.onDestroy();
                // Cleared after onDestroy so no later callback reaches a destroyed impl; if
                // onDestroy throws, the reference is kept.
                this.impl = null;
            }
        } catch (Throwable ignored) {
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            if (this.impl != null) {
                this.impl.onPause();
            }
        } catch (Throwable ignored) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            if (this.impl != null) {
                this.impl.onResume();
            }
        } catch (Throwable ignored) {
            // Unlike most forwards, a failure in the impl's onResume closes the screen.
            this.finish();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns exactly the base class's result; the impl is not consulted for touch events.
        if (!super.onTouchEvent(event)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        try {
            if (this.impl != null) {
                // Focus changes reach the impl as onMultiWindowChanged, carrying the new focus
                // value.
                this.impl.onMultiWindowChanged(hasFocus);
            }
        } catch (Throwable ignored) {
        }

    }
}
