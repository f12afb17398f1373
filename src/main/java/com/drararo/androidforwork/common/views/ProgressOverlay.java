/*
 * A clickable overlay that inflates a loading indicator, gives it the bouncing-balls animation and
 * starts hidden. Because it is clickable, it takes the taps while visible, so views beneath it get
 * none of them.
 */
package com.drararo.androidforwork.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.common.views.indicators.BallsIndicator;

public class ProgressOverlay extends RelativeLayout {

    private LoadingIndicatorView loadingIndicatorView;

    public ProgressOverlay(Context context) {
        this(context, null);
    }

    public ProgressOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflates the layout into this view itself, so the progressIndicator lookup below finds
        // the child there.
        inflate(getContext(), R.layout.progress_overlay, this);

        loadingIndicatorView = findViewById(R.id.progressIndicator);

        loadingIndicatorView.setIndicator(new BallsIndicator());

        // Runs after loadingIndicatorView is assigned, because the overridden setVisibility uses
        // it.
        hide();

        setClickable(true);
    }

    public void hide() {

        loadingIndicatorView.hide();
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
        loadingIndicatorView.show();
    }

    /**
     * Keeps the indicator's visibility in step with the overlay's; hide() and show() both go
     * through here.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        loadingIndicatorView.setVisibility(visibility);
    }

    /**
     * With blockGui true, the overlay is shown or hidden while the indicator stays GONE, which
     * gives a layer that blocks taps and shows no animation.
     */
    public void setVisibility(int visibility, boolean blockGui) {
        super.setVisibility(visibility);
        if (!blockGui) {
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
        return getVisibility() == VISIBLE;
    }
}
