/*
 * Draws three filled circles in a row, centred in the indicator's bounds, each scaled by its own
 * entry in scaleFloats. The three animators loop each ball from 76% to full size and back over 1.5
 * s, starting 0, 70 and 140 ms apart, and write into that shared array, which draw reads on each
 * redraw.
 */
package com.drararo.androidforwork.common.views.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.ArrayList;

public class BallsIndicator extends Indicator {

    public static final float SCALE = 1.0f;

    public float circleSpacing = 4;

    private float[] scaleFloats = new float[]{SCALE, SCALE, SCALE, SCALE, SCALE};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The radius is a sixth of the shorter side minus twice the spacing; a 100x60 view with
        // spacing 4 gives (60 - 8) / 6 ≈ 8.67.
        float radius = (Math.min(getWidth(), getHeight()) - circleSpacing * 2) / 6;
        // Starts one diameter plus 4 left of centre, so the middle ball (i = 1) lands at x + 2r +
        // 4, the exact horizontal centre.
        float x = (getWidth()) / 2 - (radius * 2 + 4);
        float y = (getHeight()) / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            float translateX = x + (radius * 2) * i + (i * 4);
            canvas.translate(translateX, y);
            // Scaling comes after the translate, so each ball shrinks around its own centre rather
            // than around the canvas origin.
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] delays = new int[]{0, 70, 140};

        for (int i = 0; i < 3; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(0.76f, 1f, 0.76f);
            scaleAnim.setInterpolator(new FastOutSlowInInterpolator());
            scaleAnim.setDuration(1500);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleFloats[index] = (float) animation.getAnimatedValue();

                    // Spacing follows the latest scale plus 4, so it moves between about 4.76 and
                    // 5 and slightly changes the radius on the next draw.
                    circleSpacing = scaleFloats[index] + 4;

                    // Asks for a redraw so that draw picks up the new scale.
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }

}
