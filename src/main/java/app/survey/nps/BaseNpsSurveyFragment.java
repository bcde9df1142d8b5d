/*
 * Fragment showing one NPS survey question with a score picker. newInstance puts the
 * container-height flag and the serialized question into the arguments and hands the listener to
 * U0. onCreate reads the question back into c, and onViewCreated shows its text and any stored
 * score. Q0 finds the NpsView and registers this fragment for selections. Each chosen score is
 * written into the question as text and passed to d.m0.
 */
package app.survey.nps;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.instabug.survey.R;
import com.instabug.survey.ui.custom.NpsView;

import pm.c_2;

import survey2.d_2;
import survey2.o_2;

public abstract class BaseNpsSurveyFragment extends d_2 implements com.instabug.survey.ui.custom.d_2 {
    @Nullable
    protected NpsView npsView;

    public static NpsSurveyFragment newInstance(
            boolean shouldChangeContainerHeight,
            c_2 question,
            o_2 listener) {

        NpsSurveyFragment npsSurveyFragment = new NpsSurveyFragment();
        Bundle args = new Bundle();
        args.putBoolean("should_change_container_height", shouldChangeContainerHeight);
        args.putSerializable("question", question);
        npsSurveyFragment.setArguments(args);
        // The listener does not go into the bundle; it is set directly on the new instance.
        npsSurveyFragment.U0(listener);
        return npsSurveyFragment;
    }

    @Override
    protected int N0() {
        return R.layout.instabug_dialog_nps_survey;
    }

    @Override
    @CallSuper
    protected void Q0(View view, @Nullable Bundle savedInstanceState) {
        super.Q0(view, savedInstanceState);
        npsView = view.findViewById(R.id.instabug_survey_nps_layout);

        if (pl.a_2.b()) {
            // Screen readers also announce what both ends of the scale mean.
            if (e != null && e.getContentDescription() != null) {

                // The question's description is followed by a space and the less-likely text, then
                // a period, a space and the very-likely text.
                String questionText = e.getContentDescription() + " "
                        + getString(R.string.ibg_surveys_nps_less_likely_content_description) + ". "
                        + getString(R.string.ibg_surveys_nps_very_likely_content_description);
                if (e != null) {
                    e.setContentDescription(questionText);
                }
            }
        }

        if (npsView != null) npsView.setOnSelectionListener(this);
    }

    @Override
    @Nullable
    public String V0() {
        return c == null ? null : c.a();
    }

    protected String formatQuestionText(String text) {
        return text;
    }

    @Override
    public void d(int score) {
        // With no question, the score is dropped. Otherwise a score of 8 is stored as "8" before
        // the question is passed on.
        if (c == null) return;
        c.g(String.valueOf(score));
        if (d != null) {
            d.m0(c);
        }
    }

    void bindQuestion(@Nullable c_2 question) {
        if (question == null) return;
        if (e != null) {
            if (question.p() != null) {
                e.setText(formatQuestionText(question.p()));
            }
        }

        if (npsView != null) {
            // A null or empty answer leaves the picker unset, and a stored "7" restores score 7.
            // Non-numeric text would make parseInt throw NumberFormatException.
            if (question.a() != null && question.a().length() > 0)
                npsView.setScore(Integer.parseInt(question.a()));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields such as c and the listener set by U0 across
        // configuration changes, instead of rebuilding the fragment.
        setRetainInstance(true);

        if (getArguments() != null) {
            c = (c_2) getArguments().getSerializable("question");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindQuestion(c);
    }
}
