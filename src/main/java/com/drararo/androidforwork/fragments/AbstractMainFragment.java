/*
 * Common base for screens: a subclass gives only a layout id, and the base injects its fields,
 * inflates that layout, and offers helpers that act on the host activity. Injection runs in
 * onAttach, so every @Inject member of the concrete subclass is set before onCreate and
 * onViewCreated. The helpers do nothing when the fragment has no suitable host.
 */
package com.drararo.androidforwork.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.R;

import dagger.android.support.AndroidSupportInjection;

import java.util.Calendar;

import javax.inject.Inject;

/**
 * Base of the app's screens: injected by Dagger when attached, inflates {@link #getLayoutRes()},
 * and sets the host's title and copyright line.
 */
public abstract class AbstractMainFragment extends Fragment {

    @Inject
    ConfManager confManager;

    @LayoutRes
    public abstract int getLayoutRes();

    @Override
    public void onAttach(@NonNull Context context) {
        // Done before super.onAttach so injected members are ready for every lifecycle call that
        // follows.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    protected void setTitle(int titleResId) {
        // getString resolves the text first, and it throws if the fragment is not attached to a
        // context.
        setTitle(getString(titleResId));
    }

    protected void setTitle(String title) {
        // A detached fragment has no activity, and then the title is dropped silently.
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    protected void hideActionBar() {
        // Only an AppCompatActivity has a support action bar. Other hosts, and hosts whose theme
        // gives no action bar, are left as they are.
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    /** Writes the copyright line with the current year into the view's tvCopyright, if it has one. */
    protected void initCopyright(View view) {
        TextView tvCopyright = view.findViewById(R.id.tvCopyright);
        if (tvCopyright != null) {
            // The year comes from the device clock in the default time zone at the moment of the
            // call.
            tvCopyright.setText(String.format(getString(R.string.text_copyright),
                    Calendar.getInstance().get(Calendar.YEAR)));
        }
    }
}
