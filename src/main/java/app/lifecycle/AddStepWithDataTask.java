/*
 * Runnable that records one tracking step carrying extra detail, doing nothing when tracking is
 * disabled. It builds the step's user data from the name, category, key and value, sets the
 * category, clears message and device, calls prepareSteps and then appends the step to the
 * session's step list.
 */
package app.lifecycle;

import app.report.AppInfo;
import logging.Logger;
import tracking.StepDataFactory;
import state.FeatureConfig;

class AddStepWithDataTask implements Runnable {

    final UserTrackingSession tracker;
    final String stepName;
    final String category;
    final String key;
    final String value;

    @Override
    public void run() {
        if (!FeatureConfig.isTrackingDisabled()) {
            AppInfo appInfo = tracker.createStep(stepName);
            appInfo.setUser(StepDataFactory.buildStepDataWithDetails(stepName, category, key, value));
            appInfo.setCategory(category);
            appInfo.setMessage(null);
            appInfo.setDevice(null);
            tracker.prepareSteps();
            try {
                tracker.steps.add(appInfo);
            } catch (Exception e) {
                // A failed add is only logged, so that step is lost and run still returns
                // normally.
                Logger.e(e, "Error while adding step to userTracking steps", "IBG-Core");
            }
        }
    }

    AddStepWithDataTask(UserTrackingSession tracker, String stepName, String category, String key, String value) {
        this.tracker = tracker;
        this.stepName = stepName;
        this.category = category;
        this.key = key;
        this.value = value;
    }
}
