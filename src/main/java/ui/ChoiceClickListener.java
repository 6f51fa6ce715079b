/*
 * Passes the index of a tapped dialog list item to a Kotlin callback, then closes the dialog.
 */
package ui;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Single-choice list click of the settings dialogs (kind 2): hands the chosen index to the
 * callback, then closes the dialog.
 */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Function1<Integer, Unit> callback;

    public ChoiceClickListener(int kind, Function1<Integer, Unit> callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback runs before dismiss, while the dialog is still open; in the list ["A",
        // "B"], tapping B passes 1.
        this.callback.invoke(which);
        dialog.dismiss();
    }
}
