/*
 * Dispatches a click to one of seven actions chosen by type, each casting target to its own class,
 * so type and target must match or onClick throws ClassCastException. Types 0 and 1 cancel a
 * dialog when its theme allows it, 2 calls D, 3 sends messages, 4 calls s with the view on a
 * Preference, 5 switches a mode, and any other code calls showPrivacyActivity on y.
 */
package com.velvovik.internal.consent;

import android.content.res.TypedArray;
import android.os.Message;
import android.view.View;

import androidx.preference.Preference;

import com.google.ads.mediation.pangle.renderer.PangleNativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

public final class ConsentClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ConsentClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Fixes the type to 2 and rejects a null target when the listener is built rather than when it
     * is clicked.
     */
    public ConsentClickListener(jb.e_2 target) {
        this.type = 2;
        Objects.requireNonNull(target);
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                ConsentDialog dialog = (ConsentDialog) target;
                // The windowCloseOnTouchOutside theme value is read once and cached, with
                // canceledOnTouchOutsideSet marking the read; a theme that does not define it
                // gives true. The dialog is cancelled only when it is cancelable, it is showing
                // and that value is true.
                if (dialog.cancelable && dialog.isShowing()) {
                    if (!dialog.canceledOnTouchOutsideSet) {
                        TypedArray a = dialog.getContext()
                                .obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        dialog.canceledOnTouchOutside = a.getBoolean(0, true);
                        a.recycle();
                        dialog.canceledOnTouchOutsideSet = true;
                    }
                    if (dialog.canceledOnTouchOutside) {
                        dialog.cancel();
                    }
                }
                break;
            }

            case 1: {
                BottomSheetDialog dialog = (BottomSheetDialog) target;
                // Same steps as case 0, with n, p and o in place of cancelable,
                // canceledOnTouchOutsideSet and canceledOnTouchOutside.
                if (dialog.n && dialog.isShowing()) {
                    if (!dialog.p) {
                        TypedArray a = dialog.getContext()
                                .obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        dialog.o = a.getBoolean(0, true);
                        a.recycle();
                        dialog.p = true;
                    }
                    if (dialog.o) {
                        dialog.cancel();
                    }
                }
                break;
            }

            case 2: {
                jb.e_2 target = (jb.e_2) this.target;
                target.D();
                break;
            }

            case 3: {
                h.i holder = (h.i) target;
                Message m = null;
                // At most one copied message is sent, picked by which of i, l or o was clicked and
                // only if its paired message is non-null; the message with what 1 and b goes
                // through F on every click.
                if (v == holder.i && holder.k != null) {
                    m = Message.obtain(holder.k);
                } else if (v == holder.l && holder.n != null) {
                    m = Message.obtain(holder.n);
                } else if (v == holder.o && holder.q != null) {
                    m = Message.obtain(holder.q);
                }
                if (m != null) {
                    m.sendToTarget();
                }
                holder.F.obtainMessage(1, holder.b)
                        .sendToTarget();
                break;
            }

            case 4: {
                Preference holder = (Preference) target;
                holder.s(v);
                break;
            }

            case 5: {
                com.google.android.material.datepicker.e_2 holder =
                        (com.google.android.material.datepicker.e_2) target;
                int currentMode = holder.f;
                // An f of 2 leads to h(1) and an f of 1 to h(2); any other value skips h, yet i
                // still runs.
                if (currentMode == 2) {
                    holder.h(1);
                } else if (currentMode == 1) {
                    holder.h(2);
                }
                holder.i(holder.getView());
                break;
            }

            default: {
                PangleNativeAd holder = (PangleNativeAd) target;
                holder.y.showPrivacyActivity();
                break;
            }
        }
    }
}
