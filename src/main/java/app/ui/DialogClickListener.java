/*
 * Handles a dialog button press in one of three ways chosen by kind, casting target and payload to
 * what that kind expects: starting an intent, requesting permissions, or passing typed text to a
 * callback.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import logging.ErrorLogger;

import com.telreno.shifts.AlarmsSetterActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public DialogClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                AlarmsSetterActivity alarmsSetterActivity = (AlarmsSetterActivity) target;
                Intent intent = (Intent) payload;

                // An Exception from startActivity is logged and not rethrown, so a missing
                // settings screen does not crash the click handler.
                try {
                    alarmsSetterActivity.startActivity(intent);
                } catch (Exception e) {
                    ErrorLogger.instance.e(e, "Could not open alarm UI settings screen");
                }
                break;

            case 1:
                // The permission dialog of AlarmsSetterActivity passes the activity itself.
                Activity activity = (Activity) target;
                String[] requestedPermissions = (String[]) payload;
                // Request code 124 comes back to the activity with the permission result; the
                // dialog is dismissed only after the request is made.
                ActivityCompat.requestPermissions(activity, requestedPermissions, 124);
                dialog.dismiss();
                break;

            default:
                EditText editText = (EditText) target;
                Function1 block = (Function1) payload;
                String text = editText.getText().toString();
                // Empty or all-whitespace input is ignored; other text is trimmed first, so "  abc
                // " reaches the callback as "abc".
                if (!StringsKt.isBlank(text)) {
                    block.invoke(StringsKt.trim((CharSequence) text).toString());
                }

        }
    }
}
