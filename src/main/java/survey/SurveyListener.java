/*
 * Callbacks fired when an announcement question is shown or dismissed.
 */
package survey;

import announcements.Announcement;

public interface SurveyListener {
    void onQuestionDismissed(Announcement surveyQuestion);

    void onQuestionShown(Announcement surveyQuestion);
}
