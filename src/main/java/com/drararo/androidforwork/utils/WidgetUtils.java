/*
 * Static helpers for views and dialogs: applying asset fonts to TextViews from a layout attribute,
 * showing progress, error and info dialogs, and putting a country flag beside a TextView.
 * Typefaces and the country-name-to-code table are cached in static maps that are filled on first
 * use and kept for the life of the process. Flag lookup runs country name, then ISO code, then a
 * drawable named "flag_<code>", and addFlag scales that drawable to the text size.
 */
package com.drararo.androidforwork.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.fragments.ProgressDialogFragment;

import java.util.Locale;

public final class WidgetUtils {

    /**
     * Cache keyed by asset path, so each font file is loaded from assets only once.
     */
    private final static ArrayMap<String, Typeface> supportedTypeFace = new ArrayMap<>();

    private WidgetUtils() {
    }

    /**
     * Reads the fontPath attribute from the FontText styleable and applies that typeface while
     * keeping the view's current style, such as bold.
     */
    public static void setFont(final TextView textView, final AttributeSet attrs) {
        // The layout editor preview cannot load asset fonts, so the view's default font is left in
        // place there.
        if (textView.isInEditMode())
            return;

        final Context context = textView.getContext();
        if (context == null)
            return;

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontText);
        if (a == null)
            return;

        String fontPath = a.getString(R.styleable.FontText_fontPath);
        if (!TextUtils.isEmpty(fontPath)) {
            // Typefaces are cached per asset path
            Typeface tf;
            tf = supportedTypeFace.get(fontPath);
            if (tf == null) {
                tf = Typeface.createFromAsset(context.getAssets(), fontPath);
                supportedTypeFace.put(fontPath, tf);
            }

            // A view with no typeface yet is treated as NORMAL; otherwise its bold or italic style
            // is passed on so the new font keeps it.
            final int style = textView.getTypeface() == null ? Typeface.NORMAL : textView.getTypeface().getStyle();
            if (tf != null) {
                textView.setTypeface(tf, style);
            }
        }

        // The TypedArray is recycled on every path that obtained one, including when fontPath is
        // empty.
        a.recycle();
    }

    /**
     * FragmentManager.show throws IllegalStateException after the host's state has been saved.
     * That case is only logged, and the fragment is returned even though it was not shown.
     */
    public static ProgressDialogFragment showProgressDialog(final FragmentManager fragmentManager, final String title) {
        final ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.getInstance(title);
        try {
            progressDialogFragment.show(fragmentManager, "dialog");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return progressDialogFragment;
    }

    public static void showErrorDialog(final Activity activity, final String message) {
        showSimpleDialog(activity, R.string.dialog_title_error, message);
    }

    public static void showErrorDialog(final Activity activity, final int messageResId) {
        showSimpleDialog(activity, R.string.dialog_title_error, activity.getString(messageResId));
    }

    /**
     * A dialog is not built for an activity that is finishing, because showing one there would use
     * a window that is going away.
     */
    private static void showSimpleDialog(final Activity activity, final int titleResId, final String message) {
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme).setTitle(titleResId).
                    setMessage(message).
                    setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss()).
                    create().
                    show();
        }
    }

    public static void showAlertMessage(final Activity activity, final String message) {
        showSimpleDialog(activity, R.string.dialog_title_info, message);
    }

    /**
     * Scales the flag so its longer side is 1.25 times the text size and puts it at the start of
     * the text. Example: a 64x48 flag with a 16px text size gives a scale of 16/64*1.25 = 0.3125,
     * bounds of 20x15, and an 8px drawable padding. Nothing changes when no flag is found.
     */
    public static void addFlag(final Context context, final TextView textView, final String countryName) {
        final Drawable drawable = getDrawableFlag(context, countryName);
        if (drawable != null) {
            final int flagRawSize = Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            final int preferedSize = textView.getResources().getDimensionPixelSize(R.dimen.info_table_data_text_size);
            final float scaleFactor = ((float) preferedSize / flagRawSize) * 1.25F;
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scaleFactor), (int) (drawable.getIntrinsicHeight() * scaleFactor));
            textView.setCompoundDrawablePadding(preferedSize / 2);
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public static Drawable getDrawableFlag(final Context context, final String countryName) {
        // "Unknown", in any letter case, is shown with the Antarctica flag.
        String realCountryName = "Unknown".equalsIgnoreCase(countryName) ? "Antarctica" : countryName;
        final String code = getCountryCode(realCountryName);
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        // Example: "France" gives code "FR" and resource name "flag_fr"; English lowercasing keeps
        // the name the same whatever the device locale is.
        final String id = "flag_" + code.toLowerCase(Locale.ENGLISH);
        final Resources res = context.getResources();
        final int resourceId = res.getIdentifier(id, "drawable", context.getPackageName());
        // getIdentifier returns 0 when there is no drawable with that name, so countries without a
        // flag asset give null.
        if (resourceId == 0) {
            return null;
        }
        return ContextCompat.getDrawable(context, resourceId);
    }

    /**
     * Maps English display names to ISO 3166 two-letter codes. It stays null until the first
     * getCountryCode call builds it.
     */
    private static ArrayMap<String, String> countryMap = null;

    private static String getCountryCode(final String countryName) {
        if (countryMap == null) {
            countryMap = new ArrayMap<>();
            final Locale prevDefaultLocale = Locale.getDefault();
            // getDisplayCountry() uses the default locale, so English is set here to key the map
            // by English names, and the previous default is put back afterwards.
            Locale.setDefault(Locale.ENGLISH);
            final String[] isoCountries = Locale.getISOCountries();
            for (String code : isoCountries) {
                final Locale locale = new Locale("", code);
                countryMap.put(locale.getDisplayCountry(), code);
            }
            Locale.setDefault(prevDefaultLocale);
        }
        // Matching is exact and case sensitive against the English display name, so a differently
        // spelled name gives null.
        return countryMap.get(countryName);
    }
}
