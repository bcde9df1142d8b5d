/*
 * Fragment that shows one survey question with a rating bar and keeps the question's answer in
 * step with it. onCreate restores the question from the arguments written by newInstance.
 * onContentViewCreated finds the bar and registers this fragment for its changes, and
 * onViewCreated shows the title and restores any saved rating. Each rating change is stored on the
 * question as a whole-number string and reported to the listener.
 */
package rating;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.instabug.survey.R;
import com.instabug.survey.ui.custom.h_2;
import com.instabug.survey.ui.custom.l_2;

import questions.Question;

import survey2.FragmentListener;
import survey2.QuestionFragment;

public abstract class RatingQuestionFragment extends QuestionFragment implements h_2 {

    protected @Nullable l_2 ratingBar;

    @Override
    protected int getLayoutId() {
        return R.layout.instabug_star_rating_question;
    }

    @Override
    @CallSuper
    protected void onContentViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onContentViewCreated(rootView, savedInstanceState);
        // The bar can be absent from the inflated view, so every later use checks for null.
        ratingBar = rootView.findViewById(R.id.ib_ratingbar);
        if (ratingBar != null) {
            ratingBar.setOnRatingBarChangeListener(this);
        }
    }

    private void restoreRating(Question question) {
        String answer = question.getAnswer();

        // A null or empty answer leaves the bar as it is; otherwise the answer must parse as a
        // float, or Float.valueOf throws.
        if (answer != null && !answer.isEmpty()) {
            if (ratingBar != null) {
                ratingBar.i(Float.valueOf(answer), false);
            }
        }
    }

    @Nullable
    @Override
    public String getAnswerText() {
        // The cast truncates, so a rating of 3.5 is reported as "3".
        return ratingBar == null ? null : String.valueOf((int) ratingBar.getRating());
    }

    protected String formatAnswer(String answer) {
        return answer;
    }

    @Override
    public void d0(l_2 ratingBar, float rating, boolean fromUser) {
        if (question != null) {
            // Ratings below 1 clear the answer: 0.5 stores null, and 4.0 stores "4".
            question.setAnswer(rating >= 1 ? String.valueOf((int) rating) : null);
            if (listener != null) {
                listener.onAnswerChanged(question);
            }
        }
    }

    protected void bindQuestion(@Nullable Question question) {
        // A question without a title skips both the text and the rating restore.
        if (questionText != null && question != null && question.getTitle() != null) {
            questionText.setText(formatAnswer(question.getTitle()));
            restoreRating(question);
        }
    }

    public static RatingQuestionFragment newInstance(boolean shouldChangeLayoutHeight, Question firstQuestion, FragmentListener survey) {
        RatingQuestionFragment fragment = new StarRatingQuestionFragment();

        Bundle arguments = new Bundle();
        // The "question" key must match the one read back in onCreate.
        arguments.putSerializable("question", firstQuestion);
        arguments.putSerializable("should_change_container_height", shouldChangeLayoutHeight);

        fragment.setArguments(arguments);
        fragment.setListener(survey);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        if (getArguments() != null) {
            question = (Question) getArguments().getSerializable("question");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindQuestion(question);
    }
}
