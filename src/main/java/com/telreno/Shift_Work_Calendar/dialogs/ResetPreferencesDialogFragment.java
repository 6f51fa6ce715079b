/*
 * Shows a frameless confirmation dialog for clearing preferences. Tapping OK hands a clearPrefs
 * call for the Listener type to performOnListener and then dismisses; tapping Cancel only
 * dismisses, so nothing is cleared.
 */
package com.telreno.Shift_Work_Calendar.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telreno.Shift_Work_Calendar.R;
import com.telreno.Shift_Work_Calendar.utils.base.BaseDialogFragment;

public class ResetPreferencesDialogFragment extends BaseDialogFragment {

    public static final String TAG_CLEAR_PREFS_DIALOG = "clear.prefs.dialog";

    public interface Listener {
        void clearPrefs();
    }

    public ResetPreferencesDialogFragment() {

    }

    public static ResetPreferencesDialogFragment newInstance() {
        return new ResetPreferencesDialogFragment();
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the dialog is built, which is why it sits in onCreate
        // rather than in onCreateView.
        setStyle(STYLE_NO_FRAME, R.style.Theme_AppCompat_Light_Dialog);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_reset_preferences, container, false);
        view.findViewById(R.id.ok).setOnClickListener(v -> ok());
        view.findViewById(R.id.cancel).setOnClickListener(v -> cancel());
        return view;
    }

    public void cancel() {
        dismiss();
    }

    public void ok() {
        // The listener is called before dismiss, so clearing is requested even though the dialog
        // closes right after.
        performOnListener(Listener.class, o -> o.clearPrefs());
        dismiss();
    }



}
