/*
 * Supplies feedback-specific text and settings to the shared reporting flow: title and hint come
 * from custom placeholders with the view's localized strings as defaults, and the report is typed
 * feedback.
 */
package feedback;

import com.instabug.library.CustomTextPlaceHolder;

import extended.ExtendedReportState;

import placeholder.PlaceHolderUtils;

import report.BasePresenter;
import report.PresenterView;

import settings.BugSettings;

public class FeedbackPresenter extends BasePresenter {
    
    FeedbackPresenter(PresenterView view) {
        super(view);
    }
    
    @Override
    public String getTitle() {
        // The view reference may be absent or cleared; then an empty default is passed on instead
        // of failing.
        PresenterView view = viewReference != null ? (PresenterView) viewReference.get() : null;
        String title = view != null ? view.getDefaultTitle() : "";
        return PlaceHolderUtils.getPlaceHolder(CustomTextPlaceHolder.Key.REPORT_FEEDBACK, title);
    }
    
    @Override
    public String getCommentHint() {
        PresenterView view = viewReference != null ? (PresenterView) viewReference.get() : null;
        String description = view != null ? view.getDefaultCommentHint() : "";
        return PlaceHolderUtils.getPlaceHolder(CustomTextPlaceHolder.Key.COMMENT_FIELD_HINT_FOR_FEEDBACK, description);
    }
    
    @Override
    public boolean shouldShowExtendedReport() {
        // Shows the extended report when any extra field is configured or the state is anything
        // but DISABLED, e.g. no fields with a non-DISABLED state still shows it.
        return !BugSettings.getInstance().getExtraReportFields().isEmpty()
                || BugSettings.getInstance().getExtendedReportState() != ExtendedReportState.DISABLED;
    }
    
    @Override
    protected String getReportType() {
        // Fixed type string for every report from this presenter.
        return "feedback";
    }
}
