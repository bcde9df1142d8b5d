/*
 * Turns touch input on the announcement screen into gestures and acts on two of them. Raw events
 * arrive in onTouch and go to TouchHelper and to a lazily created GestureDetector, whose callback
 * reports back to this presenter as swipe, tap and long-press calls. A swipe down or right
 * dismisses the view, and the other gestures do nothing. Each action first fetches the view from
 * the base-class reference and skips its work when that returns null.
 */
package app.announcement;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import gesture.GestureCallback;
import gesture.SwipeListener;
import gesture.TouchHelper;
import gesture.ViewEventListener;
import model.Survey;
import mvp.BasePresenter;

public class AnnouncementPresenter extends BasePresenter implements ViewEventListener, SwipeListener {
    /**
     * Stays null until the first touch, because building it needs the Context of the touched view;
     * it is reused after that.
     */
    @Nullable
    private GestureDetector gestureDetector;

    public AnnouncementPresenter(AnnouncementView view) {
        super(view);
    }

    /**
     * The survey is marked shown only when a view exists to show it, so a call made after the view
     * is gone leaves the survey unmarked.
     */
    public void openSurvey(Survey survey) {
        final AnnouncementView announcementView = (AnnouncementView) viewReference.get();
        if (announcementView != null) {
            survey.markShown();
            announcementView.showSurvey(survey);
        }
    }

    @Override
    public void onSwipeUp() {

    }

    @Override
    public void onLongPress() {

    }

    @Override
    public void onSwipeDown() {
        dismissView();
    }

    private void dismissView() {
        final AnnouncementView announcementView = (AnnouncementView) viewReference.get();
        if (announcementView != null) {
            announcementView.dismiss();
        }
    }

    /**
     * Every event goes to both handlers, TouchHelper first.
     */
    public void onTouch(final View v, MotionEvent event) {
        TouchHelper.handleTouchEvent(v, event, this);

        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(v.getContext(), new GestureCallback(this));
        }

        gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onSingleTap() {
    }

    @Override
    public void onSwipeLeft() {
    }

    /**
     * Has the same effect as onSwipeDown, written inline rather than through dismissView.
     */
    @Override
    public void onSwipeRight() {
        final AnnouncementView announcementView = (AnnouncementView) viewReference.get();
        if (announcementView != null) {
            announcementView.dismiss();
        }
    }

}
