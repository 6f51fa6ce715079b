/*
 * Holds one ConsentDialog reference that cannot be reassigned.
 */
package com.velvovik.internal.consent;

public final class ConsentDialogHolder {

    public final ConsentDialog dialog;

    public ConsentDialogHolder(ConsentDialog dialog) {
        this.dialog = dialog;
    }
}
