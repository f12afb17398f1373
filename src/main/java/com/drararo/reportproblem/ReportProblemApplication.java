/*
 * Keeps a process-wide static reference to the running application, so code without a Context can
 * reach it through getInstance.
 */
package com.drararo.reportproblem;

import com.drararo.feedback.FeedbackApplication;

/**
 * The middle of the Application chain (app Application, this, FeedbackApplication): keeps the
 * instance for the report-a-problem classes.
 */
public abstract class ReportProblemApplication extends FeedbackApplication {

    /**
     * Set in onCreate, so it is null before the application is created.
     */
    private static ReportProblemApplication instance = null;

    /**
     * SwcApiClient and SwcApiInteractor build their SharedPreferencesContainer from this value.
     */
    public static ReportProblemApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
