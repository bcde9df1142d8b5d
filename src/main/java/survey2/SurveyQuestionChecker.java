/*
 * Presenter that forwards refresh and show requests to its SurveyView while the view is still
 * available, and checks whether a survey question carries text.
 */
package survey2;

import android.text.TextUtils;

import logging.Logger2;
import presenter.BasePresenter;
import survey.Question;
import survey.QuestionAnswer;

public class SurveyQuestionChecker extends BasePresenter<SurveyView> {

    private QuestionAnswer survey;

    public SurveyQuestionChecker(SurveyView surveyView,
                                 QuestionAnswer survey) {
        super(surveyView);
        this.survey = survey;
    }

    public void refresh() {
        if (viewReference != null) {
            // The reference may no longer hold a view, in which case the call does nothing.
            SurveyView surveyView = viewReference.get();
            if (surveyView != null) {
                surveyView.refresh();
            }
        }
    }

    public void showSurvey() {
        if (viewReference != null && viewReference.get() != null) {
            SurveyView surveyView = viewReference.get();
            if (surveyView != null) {
                surveyView.showSurvey(survey);
            }
        }
    }

    /**
     * Only type 2 counts; for those surveys hasQuestionText ignores its index argument.
     */
    public boolean isSpecialSurvey(QuestionAnswer qaInnerObjectMessage) {
        return qaInnerObjectMessage.getType() == 2;
    }

    public boolean hasQuestionText(QuestionAnswer qaInnerObjectMessage, int questionIndex) {
        // Special surveys pick the question position from their variant instead of the given index
        if (isSpecialSurvey(qaInnerObjectMessage)) {
            questionIndex = qaInnerObjectMessage.isShortVariant() ? 1 : 2;
        }

        // Indices past the end return false without logging; a negative index or a non-Question
        // element throws inside the try, is logged, and also gives false. Example: a short special
        // survey with two questions checks index 1, while the long variant checks index 2 and
        // returns false.
        if (questionIndex < qaInnerObjectMessage.getQuestions().size()) {
            boolean empty;
            try {
                empty = TextUtils.isEmpty(((Question) qaInnerObjectMessage.getQuestions().get(questionIndex)).getText());
            } catch (Exception e) {
                Logger2.error(e, "Error while getting question from survey questions list");
                return false;
            }
            return !empty;
        }
        return false;
    }

}
