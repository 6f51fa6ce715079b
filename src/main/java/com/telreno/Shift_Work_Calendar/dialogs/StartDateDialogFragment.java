/*
 * Shows a frameless dialog that confirms a start date given when the dialog is created.
 * newInstance stores the date in the fragment arguments and onCreate reads it back. OK passes that
 * same unchanged date, together with this dialog, to performOnListener for the Listener type and
 * then dismisses; Cancel only dismisses.
 */
package com.telreno.Shift_Work_Calendar.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telreno.Shift_Work_Calendar.R;
import com.telreno.Shift_Work_Calendar.utils.base.BaseDialogFragment;

public class StartDateDialogFragment extends BaseDialogFragment {

    public interface Listener {
        void onDateConfirmed(StartDateDialogFragment dialog, long date);
    }

    public static final String KEY_DATE = "fragment.date";

    /**
     * Read from the arguments in every onCreate, so the framework restores it when it recreates
     * the fragment.
     */
    private long date;

    private  View mOkView;
    private  View mCancelView;

    public StartDateDialogFragment() {

    }

    public static StartDateDialogFragment newInstance(final long date) {
        final StartDateDialogFragment fragment = new StartDateDialogFragment();
        final Bundle args = new Bundle();
        args.putLong(KEY_DATE, date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_AppCompat_Light_Dialog);
        // Needs the arguments set by newInstance; with the bare constructor getArguments returns
        // null.
        date = getArguments().getLong(KEY_DATE);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_start_date, container, false);
        // The views are kept in fields so that onViewCreated, which runs after this method
        // returns, can attach the click handlers.
        mOkView = view.findViewById(R.id.ok);
        mCancelView = view.findViewById(R.id.cancel);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCancelView.setOnClickListener(v -> dismiss());
        mOkView.setOnClickListener(v -> {
            // The dialog itself is passed along so a listener can tell several
            // StartDateDialogFragment instances apart.
            performOnListener(Listener.class, l -> l.onDateConfirmed(StartDateDialogFragment.this, date));
            dismiss();
        });
    }


}
