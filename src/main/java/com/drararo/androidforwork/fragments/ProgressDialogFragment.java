/*
 * Builds its whole view in code, a spinner beside a title taken from the arguments. It is meant to
 * be created through getInstance, which stores the title and turns off closing by back press or
 * outside tap.
 */
package com.drararo.androidforwork.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A non-cancelable progress dialog with a title, shown while a request runs.
 */
public class ProgressDialogFragment extends DialogFragment {

    private static final String TITLE_ARGUMENT = "title";

    /**
     * The arguments keep the title across re-creation, so a rebuilt dialog shows the same text.
     */
    public static ProgressDialogFragment getInstance(String title) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_ARGUMENT, title);
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    /** Shown as the dialog's view: its callers hide it only while isVisible(), which needs one. */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // These paddings are raw pixels, so they look smaller on denser screens.
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(requireContext()));
        TextView title = new TextView(requireContext());
        title.setText(requireArguments().getString(TITLE_ARGUMENT));
        title.setPadding(48, 0, 0, 0);
        layout.addView(title);
        return layout;
    }
}
