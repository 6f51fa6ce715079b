/*
 * Creates consent UI objects. createConsentDialog builds a BottomSheetDialog by reflection, makes
 * it non-cancelable with animated dismissal and sets the consent layout. It then turns off
 * dragging on the dialog's behavior and sets the behavior's state to 3. Reflective failures reach
 * the caller as the declared exceptions. createConsentForm returns a new UmpConsentController on
 * each call.
 */
package com.velvovik.internal.consent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.reflect.InvocationTargetException;

public abstract class ConsentDialogs {

    public static final Dialog createConsentDialog(Activity context) throws
            IllegalAccessException,
            InstantiationException,
            NoSuchMethodException,
            InvocationTargetException {
        int i = BottomSheetDialog.v;
        Dialog dialog = (Dialog) BottomSheetDialog.class.getConstructor(Context.class)
                .newInstance(context);
        dialog.getClass();
        BottomSheetDialog.class.getMethod("setCancelable", boolean.class)
                .invoke(dialog, Boolean.FALSE);
        BottomSheetDialog.class.getMethod("setDismissWithAnimation", boolean.class)
                .invoke(dialog, Boolean.TRUE);
        BottomSheetDialog.class.getMethod("setContentView", int.class)
                .invoke(dialog, com.velvovik.sdk.android.R.layout.cas_consent_layout);
        // getBehavior is invoked reflectively, so its result is an Object and its setters are
        // looked up on its runtime class.
        Object bottomSheetBehavior = BottomSheetDialog.class.getMethod("getBehavior").invoke(dialog);
        bottomSheetBehavior.getClass().getMethod("setDraggable", boolean.class)
                .invoke(bottomSheetBehavior, Boolean.FALSE);
        bottomSheetBehavior.getClass().getMethod("setState", int.class)
                .invoke(bottomSheetBehavior, 3);
        return dialog;
    }

    public static final BaseConsentPlatform createConsentForm(Context context) {
        // A null context throws NullPointerException before any controller is built.
        context.getClass();
        return new UmpConsentController(context);
    }
}
