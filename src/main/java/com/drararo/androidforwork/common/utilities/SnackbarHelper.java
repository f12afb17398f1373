/*
 * Builds and shows snackbars whose whole message is drawn in one text colour, either on the accent
 * background or in a dark style with its own typeface and text size. Both paths go through
 * createSnackBar, which stores the newest snackbar in a static weak reference so that dismiss()
 * can close it later without keeping it alive. Each snackbar is made with LENGTH_INDEFINITE, but
 * its duration is then set to 7000 ms.
 */
package com.drararo.androidforwork.common.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.drararo.androidforwork.R;

import java.lang.ref.WeakReference;

public final class SnackbarHelper {

    private static final int LOGICAL_ERROR_MAX_LINES = 11;

    private static final int NORMAL_MAX_LINES = 11;

    private static final int CATCH_ALL_MAX_LINES = 6;

    /**
     * Tracks only the most recently created snackbar; each new one overwrites the reference.
     */
    private static WeakReference<Snackbar> snackbarWeakReference;

    /**
     * Closes the last snackbar made here; it does nothing if none was made or the reference has
     * been cleared.
     */
    public static void dismiss() {
        if (snackbarWeakReference != null) {
            Snackbar snackbar = snackbarWeakReference.get();
            if (snackbar != null) {
                snackbar.dismiss();
            }
        }
    }

    private static Snackbar createSnackBar(final Context context, View layout, SpannableStringBuilder spannable) {

        Snackbar snackbar = Snackbar
                .make(layout, spannable, Snackbar.LENGTH_INDEFINITE)
                .setAction(context.getString(R.string.fab_action), null);

        snackbarWeakReference = new WeakReference<>(snackbar);

        // This overrides the LENGTH_INDEFINITE passed to make(), so the snackbar hides itself
        // after seven seconds.
        snackbar.setDuration(7000);

        return snackbar;
    }

    public static void showSnackbar(final Context context, final View layout, final String text) {
        // Turns the colour resource id into an ARGB int, which ForegroundColorSpan needs.
        int hexColor = ContextCompat.getColor(context, R.color.secondary_text_color);
        ForegroundColorSpan fcsGray = new ForegroundColorSpan(hexColor);
        // Create a spannable so we can set the text color
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // Set the gray text over the whole message.
        spannable.setSpan(fcsGray, 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        Snackbar snackbar = createSnackBar(context, layout, spannable);
        // The background is set on the snackbar's root view after it is created, replacing the
        // default background.
        View view = snackbar.getView();
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
        snackbar.show();
    }

    public static Snackbar showDarkSnackbar(final Context context, final View layout, final String text) {
        // Holds a colour resource id, not a colour value; ContextCompat resolves it on the next
        // line.
        @ColorRes int hexColor = R.color.text_color;
        ForegroundColorSpan fcsGray = new ForegroundColorSpan(ContextCompat.getColor(context, hexColor));

        // Create a spannable so we can set the text color
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);

        spannable.setSpan(fcsGray, 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        Snackbar snackbar = createSnackBar(context, layout, spannable);

        View view = snackbar.getView();
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.device_number_snackbar_background));

        // getDimension returns pixels, cut here to an int, which is why setTextSize below uses
        // COMPLEX_UNIT_PX rather than sp.
        int textSize = (int) context.getResources().getDimension(R.dimen.device_number_snackbar_text_size);

        // Finds the Material library's own message TextView by its id so its typeface and size can
        // be changed.
        TextView textView = view.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTypeface(Typeface.SANS_SERIF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // A tap anywhere on the snackbar closes it early.
        view.setOnClickListener(v -> {
            snackbar.dismiss();
        });

        snackbar.show();
        return snackbar;
    }
}
