/*
 * Specializes the reporting screen for feedback: the factory stores the bug message in the
 * fragment arguments, the overrides supply feedback-specific strings and accessibility
 * descriptions, and createPresenter binds a FeedbackPresenter to this fragment, which later reads
 * its default title and hint from here.
 */
package feedback;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.instabug.bug.R;
import com.instabug.bug.view.reporting.ResultData;

import report.Presenter;

public class FeedbackFragment extends ResultData {
    
    @Nullable
    public static final String TAG = "yd.a";
    
    /**
     * The message goes through the arguments Bundle, which Android restores when the fragment is
     * re-created, unlike constructor fields.
     */
    public static FeedbackFragment newInstance(@Nullable String bugMessage) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bug_message", bugMessage);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    protected int getCloseButtonContentDescription() {
        return R.string.ibg_core_ic_close_suggest_improvement_content_description;
    }
    
    @Override
    protected int getSendButtonContentDescription() {
        return R.string.ibg_suggestion_send_content_description;
    }
    
    /**
     * The presenter uses this only as the fallback when no custom hint placeholder is set.
     */
    @Override
    public String getDefaultCommentHint() {
        return getLocalizedString(R.string.IBGSuggestImprovementHint);
    }
    
    @Override
    public String getDefaultTitle() {
        return getLocalizedString(R.string.instabug_str_feedback_header);
    }
    
    @Override
    protected Presenter createPresenter() {
        return new FeedbackPresenter(this);
    }
}
