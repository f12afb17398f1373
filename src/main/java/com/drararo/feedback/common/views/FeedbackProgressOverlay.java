package com.drararo.feedback.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.drararo.feedback.R;

/**
 * A full-size overlay with a progress indicator, shown over a feedback form while it waits. It
 * starts hidden; while visible it takes the touches, so the form beneath gets none.
 */
public class FeedbackProgressOverlay extends RelativeLayout {

    public FeedbackProgressOverlay(Context context) {
        this(context, null);
    }

    public FeedbackProgressOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackProgressOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.feedback_progress_overlay, this);
        setVisibility(GONE);
        setClickable(true);
    }
}
