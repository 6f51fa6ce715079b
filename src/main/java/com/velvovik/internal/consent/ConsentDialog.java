/*
 * Shows content in a sheet-style dialog by wrapping the caller's view in a coordinator layout that
 * is inflated on first use, with a SheetBehavior driving the content frame. ensureInitialized
 * builds the layout, the behavior and the callback registration once, and later calls reuse them.
 * The cancelable flag is mirrored into the behavior's hideable setting, and while the sheet is not
 * hideable, state 5 is replaced by state 4.
 */
package com.velvovik.internal.consent;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.velvovik.sdk.android.R;

import java.util.ArrayList;

import accessibility.DialogAccessibilityDelegate;

import sheetlayout.LayoutBehavior;
import sheetlayout.SheetLayoutParams;

import viewsupport.ViewSupport;

public final class ConsentDialog extends Dialog {

    public SheetBehavior behavior;
    public FrameLayout contentContainer;
    /**
     * Created in the constructor and registered on the behavior at most once, by
     * ensureInitialized.
     */
    public final ConsentDialogHolder bottomSheetCallback;
    public boolean cancelable;
    /**
     * Records that setCanceledOnTouchOutside has been called at least once.
     */
    public boolean canceledOnTouchSet;
    public boolean canceledOnTouch;
    public boolean dismissWithAnimation;
    public CoordinatorLayout coordinatorLayout;
    public FrameLayout container;

    /**
     * Inflates resourceId only when no view is given, and clears the content frame first, so
     * repeated calls leave exactly one child. Returns the outer container, which becomes the
     * dialog's real content view.
     */
    public final FrameLayout attachContent(View view, int resourceId, ViewGroup.LayoutParams layoutParams) {
        ensureInitialized();
        CoordinatorLayout layout = (CoordinatorLayout) container.findViewById(R.id.coordinator);
        if (resourceId != 0 && view == null) {
            view = getLayoutInflater().inflate(resourceId, layout, false);
        }

        contentContainer.removeAllViews();
        if (layoutParams == null) {
            contentContainer.addView(view);
        } else {
            contentContainer.addView(view, layoutParams);
        }

        // setOnClickListener and setOnTouchListener replace earlier listeners, so reattaching them
        // on each call does not stack them.
        layout.findViewById(R.id.touch_outside).setOnClickListener(
                new ConsentClickListener(0, this));
        ViewSupport.setAccessibilityDelegate(contentContainer,
                new DialogAccessibilityDelegate(2, this));
        contentContainer.setOnTouchListener(new ConsentTouchListener(0));
        return container;
    }

    @Override
    public void cancel() {
        if (behavior == null) {
            ensureInitialized();
        }
        SheetBehavior sheetBehavior = behavior;
        // With dismissWithAnimation, the sheet is moved to state 5 instead of being cancelled;
        // super.cancel runs only when that flag is off or the sheet is already in state 5.
        if (dismissWithAnimation && sheetBehavior.state != 5) {
            sheetBehavior.setState(5);
        } else {
            super.cancel();
        }
    }

    public void ensureInitialized() {
        // container doubles as the run-once guard.
        if (container == null) {
            FrameLayout root = (FrameLayout) View.inflate(getContext(),
                    R.layout.cas_design_bottom_sheet_dialog, null);
            container = root;
            coordinatorLayout = (CoordinatorLayout) root.findViewById(R.id.coordinator);
            contentContainer = new FrameLayout(root.getContext());
            SheetBehavior behavior_ = new SheetBehavior(container.getContext());
            behavior = behavior_;
            SheetLayoutParams layoutParams = new SheetLayoutParams(-1);
            layoutParams.gravity = 49;
            // Any previous behavior is detached before the new one is attached to the params.
            LayoutBehavior previous = layoutParams.behavior;
            if (previous != behavior_) {
                if (previous != null) {
                    previous.onDetachedFromLayoutParams();
                }
                layoutParams.behavior = behavior_;
                layoutParams.behaviorTag = null;
                layoutParams.behaviorResolved = true;
                if (behavior_ != null) {
                    behavior_.onAttachedToLayoutParams(layoutParams);
                }
            }
            coordinatorLayout.addView(contentContainer, layoutParams);
            SheetBehavior behavior2 = behavior;
            ArrayList list = behavior2.callbacks;
            ConsentDialogHolder callback = bottomSheetCallback;
            // The contains check keeps the callback from being registered twice.
            if (!list.contains(callback)) {
                behavior2.callbacks.add(callback);
            }
            SheetBehavior behavior3 = behavior;
            // Applies the cancelable value chosen before first use; a non-hideable behavior leaves
            // state 5 for state 4 before refresh.
            boolean hideable = cancelable;
            if (behavior3.hideable != hideable) {
                behavior3.hideable = hideable;
                if (!hideable && behavior3.state == 5) {
                    behavior3.setState(4);
                }
                behavior3.refresh();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Views not yet built by ensureInitialized are null and are skipped.
        if (getWindow() != null) {
            View root = container;
            if (root != null) {
                root.setFitsSystemWindows(true);
            }
            CoordinatorLayout coordinator = coordinatorLayout;
            if (coordinator != null) {
                coordinator.setFitsSystemWindows(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        Window window = getWindow();
        if (window != null) {
            // The status bar color is set only below API 35, while the window is always sized to
            // MATCH_PARENT in both directions.
            if (Build.VERSION.SDK_INT < 35) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            window.addFlags(Integer.MIN_VALUE);
            window.setLayout(-1, -1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        SheetBehavior behavior_ = behavior;
        // A behavior left in state 5 is reset to state 4 each time the dialog starts.
        if (behavior_ != null && behavior_.state == 5) {
            behavior_.setState(4);
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // Only a real change is applied. An existing behavior is updated and refreshed here;
        // otherwise ensureInitialized applies the value later.
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable;
            SheetBehavior behavior_ = behavior;
            if (behavior_ != null && behavior_.hideable != cancelable) {
                behavior_.hideable = cancelable;
                if (!cancelable && behavior_.state == 5) {
                    behavior_.setState(4);
                }
                behavior_.refresh();
            }
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancelable) {
        super.setCanceledOnTouchOutside(cancelable);
        // Turning outside-touch cancel on forces cancelable to true by direct assignment; turning
        // it off leaves cancelable unchanged.
        if (cancelable && !this.cancelable) {
            this.cancelable = true;
        }
        canceledOnTouch = cancelable;
        canceledOnTouchSet = true;
    }

    @Override
    public void setContentView(int contratContentLayoutId) {
        // Each setContentView variant hands the wrapper from attachContent to the superclass in
        // place of the caller's content.
        super.setContentView(attachContent(null, contratContentLayoutId, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(attachContent(view, 0, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(attachContent(view, 0, layoutParams));
    }

    public ConsentDialog(Activity activity) {
        super(activity, R.style.com_velvovik_Dialog);
        // Both cancel flags start as true.
        cancelable = true;
        canceledOnTouch = true;
        bottomSheetCallback = new ConsentDialogHolder(this);
    }
}
