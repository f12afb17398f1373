package com.drararo.reportproblem;

import com.drararo.feedback.FeedbackApplication;

/**
 * The report-a-problem module's application: the feedback application, reachable through its own
 * static instance (set in onCreate, so null before the application is created).
 */
public class ReportProblemApplication extends FeedbackApplication {

    private static ReportProblemApplication instance = null;

    public static ReportProblemApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
