/*
 * Runnable that records one tracking step on the session, doing nothing when tracking is disabled.
 * The step's user data is built from the name and value, the value also serves as its category,
 * message and device are cleared, and prepareSteps runs before the step is appended to the
 * session's steps.
 */
package app.lifecycle;

import app.report.AppInfo;
import logging.Logger;
import tracking.StepDataFactory;
import state.FeatureConfig;

class AddStepTask implements Runnable {

    final UserTrackingSession tracker;
    final String stepName;
    final String stepValue;

    @Override
    public void run() {
        if (!FeatureConfig.isTrackingDisabled()) {
            AppInfo appInfo = tracker.createStep(stepName);
            appInfo.setUser(StepDataFactory.buildStepData(stepName, stepValue));
            appInfo.setCategory(stepValue);
            appInfo.setMessage(null);
            appInfo.setDevice(null);
            tracker.prepareSteps();
            try {
                tracker.steps.add(appInfo);
            } catch (Exception e) {
                // A failed add is only logged, so that step is dropped and run still returns
                // normally.
                Logger.e(e, "Error while adding step to userTracking steps", "IBG-Core");
            }
        }
    }

    AddStepTask(UserTrackingSession tracker, String stepName, String stepValue) {
        this.tracker = tracker;
        this.stepName = stepName;
        this.stepValue = stepValue;
    }
}
