/*
 * Operations the presenter calls on the announcement screen: closing it and displaying a survey.
 */
package app.announcement;

import model.Survey;
import mvp.BaseView;

public interface AnnouncementView extends BaseView {
    void dismiss();
    void showSurvey(Survey survey);
}
