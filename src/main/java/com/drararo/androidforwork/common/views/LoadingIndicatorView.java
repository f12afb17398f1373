/*
 * View that draws an Indicator inside its padding and ties the animation to the view's state.
 * Setting an indicator while visible, or becoming visible, starts it. Hiding, replacing the
 * indicator, or detaching from the window stops it. The view registers as the drawable's callback,
 * so the indicator's invalidateSelf calls redraw this view.
 */
package com.drararo.androidforwork.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.drararo.androidforwork.common.views.indicators.Indicator;

/**
 * Shows an {@link Indicator} and runs its animation while the view is shown.
 */
public class LoadingIndicatorView extends View {

    private Indicator indicator;

    public LoadingIndicatorView(Context context) {
        super(context);
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Indicator getIndicator() {
        return indicator;
    }

    public void setIndicator(Indicator newIndicator) {
        if (indicator != null) {
            // The old drawable is stopped and detached, so it no longer animates or invalidates
            // this view.
            indicator.stop();
            indicator.setCallback(null);
        }
        indicator = newIndicator;
        if (indicator != null) {
            indicator.setCallback(this);
            // Math.max keeps the bounds from inverting before layout. With width 0 and 8px padding
            // on each side, right would be -8; it becomes 8, giving an empty rect.
            indicator.setBounds(getPaddingLeft(), getPaddingTop(), Math.max(getPaddingLeft(), getWidth() - getPaddingRight()),
                    Math.max(getPaddingTop(), getHeight() - getPaddingBottom()));
            if (getVisibility() == VISIBLE) {
                indicator.start();
            }
        }
        postInvalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        // VISIBLE starts the indicator, and Indicator.start ignores a repeat call while running.
        // GONE and INVISIBLE alike stop it.
        super.setVisibility(visibility);
        if (indicator != null) {
            if (visibility == VISIBLE) {
                indicator.start();
            } else {
                indicator.stop();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (indicator != null) {
            indicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // Without this check, View.invalidateDrawable would ignore invalidations from the
        // indicator, since it is not one of the view's own drawables.
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (indicator != null) {
            indicator.stop();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator != null) {
            indicator.draw(canvas);
        }
    }
}
