/*
 * Steps of MainAdContent initialization that are posted to threads or queues. Stage 0 repeats the
 * thread choice of MainAdContent.startInit. Stage 1 is the delayed retry scheduled after an
 * initialization error. Stages 2 and above call runInit directly on whatever thread runs them.
 */
package com.velvovik.internal.content;

import callback.AdCallback;

import com.velvovik.internal.main.MainAdAdapter;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.core.AdapterInfo;
import com.velvovik.sdk.base.AppThreads;

/**
 * Stage 0 picks the thread for initialization, stage 1 restores
 * the adapter after an initialization error, other stages run the initialization.
 */
public final class InitStepRunnable implements Runnable {

    public final int stage;
    public final MainAdContent owner;

    public InitStepRunnable(MainAdContent owner, int stage) {
        this.stage = stage;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (stage) {
            case 0:
                MainAdContent owner = this.owner;
                if (AppThreads.isMainThread()) {
                    // The in_ui_init parameter defaults to 1 for adapter types 4, 10 and 15, so
                    // those initialize on the main thread unless overridden. On the main thread a
                    // UI adapter runs at once and any other moves to the background thread.
                    boolean isUIInit = owner.getInt(
                            owner.adapterType == 4
                                    || owner.adapterType == 10
                                    || owner.adapterType == 15 ? 1 : 0, "in_ui_init") == 1;
                    if (isUIInit) {
                        owner.runInit();
                    } else {
                        AppThreads.background.post(
                                new InitStepRunnable(owner, 2));
                    }
                } else {
                    // Off the main thread the choice is mirrored: UI adapters move to the main
                    // thread, others run here.
                    boolean isUIInit = owner.getInt(
                            owner.adapterType == 4
                                    || owner.adapterType == 10
                                    || owner.adapterType == 15 ? 1 : 0, "in_ui_init") == 1;
                    if (isUIInit) {
                        AppThreads.runOnMain(
                                new InitStepRunnable(owner, 2));
                    } else {
                        owner.runInit();
                    }
                }
                break;
            case 1:
                owner = this.owner;
                AdCallback initError = owner.initError;
                // A null error means it was cleared meanwhile, so the retry does nothing.
                if (initError != null) {
                    owner.initError = null;
                    // Back at state 1 with no error, addNativeLoader stops rejecting loaders and
                    // can request a new initialization.
                    owner.initState = 1;
                    ServiceLocator.log(3, owner, "Initialization Restored");

                    AdapterInfo adapter = owner.getAdapter();
                    // Only a MainAdAdapter that failed with code 9 re-runs initialization here;
                    // stage 3 waits in the activity queue while it is not ready.
                    if (adapter instanceof MainAdAdapter
                            && initError.code == 9) {
                        if (ServiceLocator.activityQueue.isReady()) {
                            owner.runInit();
                        } else {
                            ServiceLocator.activityQueue.enqueue(
                                    new InitStepRunnable(owner, 3));
                        }
                    }
                }
                break;
            case 2:
                this.owner.runInit();
                break;
            default:
                this.owner.runInit();
                break;
        }
    }
}
