/*
 * A touch listener that detects taps on a TextView's right compound drawable and passes them to
 * onDrawableTouch, which subclasses implement. The drawable is taken from the view when the
 * listener is built, or on the first touch if it was not present yet. The hit area is the
 * drawable's width at the right edge, widened by a small margin on each side.
 */
package com.drararo.androidforwork.views;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public abstract class DevicesRightDrawableOnTouchListener implements View.OnTouchListener {

    /**
     * Extra pixels around the hit area so taps just outside the drawable still count.
     */
    private final static int TOLERANCE = 10;

    private Drawable drawable;

    public DevicesRightDrawableOnTouchListener(final TextView view) {
        final Drawable[] drawables = view.getCompoundDrawables();
        if (drawables != null && drawables.length == 4) {
            // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right
            // drawable.
            drawable = drawables[2];
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Covers views that had no right drawable when the listener was created. Once a drawable
        // is found it is kept and not looked up again.
        if (drawable == null && v instanceof TextView) {
            final Drawable[] drawables = ((TextView) v).getCompoundDrawables();
            if (drawables != null && drawables.length == 4) {
                drawable = drawables[2];
            }
        }
        final int action = event.getAction();
        // Only ACTION_DOWN is tested; other actions fall through and return false, so the view
        // handles them normally.
        if (action == MotionEvent.ACTION_DOWN && drawable != null) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            final Rect bounds = drawable.getBounds();
            // Event coordinates are relative to the view. Example: a 300px-wide view with a
            // 40px-wide drawable accepts x from 250 to 310, and y from -10 to height+10.
            if (x >= (v.getWidth() - bounds.width() - TOLERANCE) && x <= (v.getWidth() + TOLERANCE) &&
                    y >= -TOLERANCE && y <= (v.getHeight() + TOLERANCE)) {
                return onDrawableTouch(event);
            }
        }
        return false;
    }

    /**
     * The return value becomes onTouch's result, so true consumes the touch.
     */
    public abstract boolean onDrawableTouch(final MotionEvent event);

}
