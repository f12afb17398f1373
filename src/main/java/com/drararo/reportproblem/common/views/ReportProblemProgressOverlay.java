/*
 * A progress overlay that inflates its own layout, pairs an animated indicator with a percentage
 * label, and starts hidden. Callers toggle it with show and hide and push progress through update.
 * In blocked mode the overlay is shown with no indicator. Being clickable, it takes taps meant for
 * views beneath it while visible.
 */
package com.drararo.reportproblem.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drararo.androidforwork.common.views.LoadingIndicatorView;
import com.drararo.reportproblem.R;
import com.drararo.reportproblem.common.views.indicators.ProgressBallsIndicator;

public class ReportProblemProgressOverlay extends RelativeLayout {

    private LoadingIndicatorView loadingIndicatorView;

    private TextView percentageTextView;

    public ReportProblemProgressOverlay(Context context) {
        this(context, null);
    }

    public ReportProblemProgressOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportProblemProgressOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is attached to this view, so the lookups below depend on this running first.
        inflate(getContext(), R.layout.report_problem_progress_overlay, this);

        loadingIndicatorView = (LoadingIndicatorView) findViewById(R.id.rpProgressIndicator);
        percentageTextView = (TextView) findViewById(R.id.percentage);

        loadingIndicatorView.setIndicator(new ProgressBallsIndicator());
        // Must come after the field assignments, because hide and the overridden setVisibility
        // both use the indicator.
        hide();
        setClickable(true);
    }

    public void hide() {
        loadingIndicatorView.hide();
        setVisibility(GONE);
    }

    /**
     * Update the percentage text view
     *
     * @param percentage
     *         percentage
     */
    public void update(int percentage) {
        // No range check: 42 is passed as the string "42" into the template.
        percentageTextView.setText(getContext().getString(R.string.reportproblem_progress_percent_template, String.valueOf(percentage)));
    }

    public void show() {
        setVisibility(VISIBLE);
        loadingIndicatorView.show();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Keeps the indicator's visibility in step with the overlay's.
        loadingIndicatorView.setVisibility(visibility);
    }

    public void setVisibility(int visibility, boolean blocked) {
        super.setVisibility(visibility);
        // When blocked, the indicator is forced to GONE whatever visibility is asked for.
        if (!blocked) {
            loadingIndicatorView.setVisibility(visibility);
        } else {
            loadingIndicatorView.setVisibility(GONE);
        }
    }

    public void blockProgressArea() {
        setVisibility(VISIBLE, true);
    }

    public void unblockProgressArea() {
        setVisibility(GONE, true);
    }

    public boolean isVisible() {
        // INVISIBLE counts as not visible here.
        return getVisibility() == VISIBLE;
    }
}
