/*
 * Fragment for one survey question that passes answer changes and close requests to its hosting
 * activity. newInstance puts the question and the container-height flag in the arguments bundle
 * and attaches the listener directly. Answer changes are forwarded only when the host is a
 * SurveyActivity. A close request skips the survey on tablets and closes it on other devices, in
 * both cases only when the host is a SurveyHost.
 */
package app.survey.question;

import android.os.Bundle;

import com.instabug.survey.ui.SurveyActivity;

import device.DeviceType;

import fragment.BaseFragment;

import questions.Question;
import questions.QuestionAnswer;

import host.SurveyHost;

import survey2.FragmentListener;

public class QuestionFragment extends BaseFragment {

    /**
     * The question goes into the bundle through putSerializable, while the listener is set as a
     * field and is not stored in the bundle.
     */
    public static QuestionFragment newInstance(boolean shouldChangeContainerHeight, Question question, FragmentListener listener) {

        Bundle args = new Bundle();
        args.putSerializable("question", question);
        args.putBoolean("should_change_container_height", shouldChangeContainerHeight);

        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        fragment.setFragmentListener(listener);

        return fragment;
    }

    @Override
    public void onAnswerChanged(QuestionAnswer questionAnswer) {
        if (getActivity() == null) return;
        if (getActivity() instanceof SurveyActivity) {
            ((SurveyActivity) getActivity()).g(questionAnswer);
        }
    }

    @Override
    public void onCloseRequested() {
        // survey and question come from the base class; with no survey there is nothing to skip or
        // close.
        if (survey == null) return;
        if (DeviceType.isTablet()) {
            if (!(getActivity() instanceof SurveyHost)) return;
            if (question != null) {
                // On tablets the question's answer is cleared before skipping, so the skipped
                // survey's question holds no answer.
                question.setAnswer(null);
            }
            ((SurveyHost) getActivity()).skipSurvey(survey);
            return;
        }
        if (getActivity() instanceof SurveyHost) {
            ((SurveyHost) getActivity()).closeSurvey(survey);
        }
    }
}
