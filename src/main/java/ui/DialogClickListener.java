/*
 * A dialog button handler whose click does nothing, so the dialog's own dismissal is its only
 * effect.
 */
package ui;

import android.content.DialogInterface;

/**
 * Button handler for the custom pattern editor's dialogs; kind 0 is the "I get it" button of the
 * saved-pattern note, which only acknowledges it (the dialog closes itself).
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
