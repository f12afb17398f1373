/*
 * Draws three circles in a row centred on the bounds, and each circle pulses in size under its own
 * repeating animator. The animators' listeners write the current scale into scaleFloats and nudge
 * circleSpacing, and draw reads both on its next pass.
 */
package com.drararo.reportproblem.common.views.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.drararo.androidforwork.common.views.indicators.Indicator;

import java.util.ArrayList;

/**
 * Progress indicator of three balls pulsing one after another.
 */

public class ProgressBallsIndicator extends Indicator {

       public static final float SCALE = 1.0f;
       public float circleSpacing = 4;


    private float[] scaleFloats = new float[]{SCALE, SCALE, SCALE, SCALE, SCALE};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // For 100 by 60 bounds and a spacing of 4, the radius is (60 - 8) / 6 ≈ 8.67.
        float width = (Math.min(getWidth(), getHeight()) - circleSpacing * 2) / 6;
        // Shifting left by one diameter plus a gap of 4 puts the middle ball at the centre, so the
        // centres land at 28.67, 50 and 71.33.
        float x = getWidth() / 2 - (width * 2 + 4);
        float y = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            float translateX = x + width * 2 * i + 4 * i;
            canvas.translate(translateX, y);
            canvas.scale(scaleFloats[i],scaleFloats[i]);
            canvas.drawCircle(0, 0, width, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] delays = new int[]{0, 70, 140};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            // The scale runs 0.76 → 1 → 0.76 over 1500 ms and repeats forever, and start delays of
            // 0, 70 and 140 ms stagger the three balls.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(0.76f, 1, 0.76f);
            scaleAnim.setInterpolator(new FastOutSlowInInterpolator());
            scaleAnim.setDuration(1500);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleFloats[index] = (float) animation.getAnimatedValue();
                    // This keeps the spacing between 4.76 and 5, so the radius that draw computes
                    // shifts slightly with the pulse.
                    circleSpacing = scaleFloats[index] + 4;
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }
}
