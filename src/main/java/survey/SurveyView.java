/*
 * View contract for a survey: current page, submit enabled state and progress.
 */
package survey;

import ui.BaseView;

public interface SurveyView extends BaseView {
    void setCurrentPage(int pageNumber);

    void setSubmitEnabled(boolean enabled);

    void showProgress(int progress);
}
