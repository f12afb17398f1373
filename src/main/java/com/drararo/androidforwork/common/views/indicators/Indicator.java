/*
 * Abstract animated drawable for loading animations. Subclasses supply draw(canvas, paint) for one
 * frame and onCreateAnimators for the ValueAnimators that drive it. The animators are created on
 * the first start and kept. Listeners given to addUpdateListener are stored per animator and
 * attached again on every start, because stop removes them all. One Paint carries color, alpha and
 * color filter into every frame.
 */
package com.drararo.androidforwork.common.views.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A drawable loading animation: subclasses draw one frame and create the animators that move it;
 * start/stop run those animators.
 */
public abstract class Indicator extends Drawable implements Animatable {

    /**
     * Holds one listener per animator; a second put for the same animator replaces the first.
     */
    private final HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();
    private final Paint paint = new Paint();
    private ArrayList<ValueAnimator> animators;

    public Indicator() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> onCreateAnimators();

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, paint);
    }

    /** Keeps the listener so that it is attached when the animators start. */
    public void addUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        updateListeners.put(animator, listener);
    }

    @Override
    public void start() {
        if (animators == null) {
            // Created once and reused across stop and start, which is why the listeners can be
            // keyed to these same animator objects.
            animators = onCreateAnimators();
        }
        // One running animator is enough to count as running, so a second start does not attach
        // listeners twice.
        if (isRunning()) {
            return;
        }
        for (ValueAnimator animator : animators) {
            ValueAnimator.AnimatorUpdateListener listener = updateListeners.get(animator);
            if (listener != null) {
                // Listeners are re-added on each start because stop strips all update listeners.
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animators == null) {
            return;
        }
        for (ValueAnimator animator : animators) {
            if (animator.isStarted()) {
                // Listeners are removed before end, because end jumps to the final value and would
                // otherwise fire one more update.
                animator.removeAllUpdateListeners();
                animator.end();
            }
        }
    }

    @Override
    public boolean isRunning() {
        if (animators == null) {
            return false;
        }
        for (ValueAnimator animator : animators) {
            if (animator.isRunning()) {
                return true;
            }
        }
        return false;
    }

    public int getWidth() {
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    public void postInvalidate() {
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because frames are drawn with anti-aliasing and alpha over whatever lies
        // behind.
        return PixelFormat.TRANSLUCENT;
    }
}
