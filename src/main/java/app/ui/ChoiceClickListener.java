/*
 * Handles a dialog click by the kind fixed at construction: kinds 0 and 1 do nothing, 2 dismisses
 * the dialog, and 3 and all other kinds pass the clicked index to sf0.
 */
package app.ui;

import android.content.DialogInterface;

import yads.sf0;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {

    public final int which;

    public ChoiceClickListener(int which) {
        this.which = which;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The switch uses the stored field, not the clicked-index parameter that shadows it.
        switch (this.which) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                sf0.b(dialog, which);
                break;
            default:
                sf0.a(dialog, which);
        }
    }
}
