/*
 * Handles a dismissal: resets the image resolver for type 100 announcements, notifies the survey
 * manager, then disables the view's submit control.
 */
package survey;

import announcements.Announcement;

import images.ImageResolver;

import manager.SurveyManager;

class SurveyDismissRunnable implements Runnable {
    final Announcement question;
    final SurveyView listener;

    SurveyDismissRunnable(SurveyPresenter surveyFragment, Announcement surveyQuestion, SurveyView surveyListener) {
        question = surveyQuestion;
        listener = surveyListener;
    }

    @Override
    public void run() {
        // The question must be non-null, since its type is read first.
        if (question.getType() == 100) {
            ImageResolver.reset();
        }
        SurveyManager.getInstance().onDismissed();
        listener.setSubmitEnabled(false);
    }
}
