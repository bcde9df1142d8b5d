/*
 * Static helpers for announcement screens: opening a link in an external activity and swapping the
 * shown fragment by announcement type. showQuestion picks the fragment from the type, each picker
 * takes the first survey item, and showFragment replaces the contents of the shared container with
 * it. Link failures surface as a localized toast rather than an exception.
 */
package survey;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import announcements.Announcement;
import announcements.Survey;

import com.instabug.survey.R;

import state.FeatureConfig;

import app.announcement.AnnouncementLayout;

import pages.RatingPageFragment;

import util.LocaleUtils;
import util.UrlUtils;

public abstract class SurveyNavigator {

    public static void openUrl(Context context, String url) {
        if (context == null) {
            return;
        }

        // The URL is normalized first; a null result goes straight to the error toast.
        String resolvedUrl = UrlUtils.getValidUrl(url);
        boolean opened = false;

        if (resolvedUrl != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(resolvedUrl));

            // Only starts the intent when some activity can handle it, which avoids
            // ActivityNotFoundException.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                opened = true;
            }
        }

        if (!opened) {
            showToast(context, LocaleUtils.getLocalizedString(FeatureConfig.getLocale(context), R.string.ib_announcement_redirect_error, context));
        }
    }

    private static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private static void replaceWithAnimatedQuestion(FragmentManager fragmentManager, Announcement question, int enterAnimationResId, int exitAnimationResId) {
        // A null or empty item list shows nothing; only the first item is used.
        if (question.getItems() == null || question.getItems().isEmpty()) {
            return;
        }

        Survey survey = question.getItems().get(0);

        Fragment fragment = AnnouncementLayout.newInstance(survey);
        showFragment(fragmentManager, fragment, enterAnimationResId, exitAnimationResId);
    }

    private static void replaceWithRatingQuestion(FragmentManager fragmentManager, Announcement question) {
        if (question.getItems() == null || question.getItems().isEmpty()) {
            return;
        }

        Survey survey = question.getItems().get(0);

        Fragment fragment = RatingPageFragment.newInstance(survey);
        // Zero animation ids mean the rating page replaces the old fragment without custom
        // animations.
        showFragment(fragmentManager, fragment, 0, 0);
    }

    public static void showFragment(FragmentManager fragmentManager, Fragment fragment, int enterAnimationResId, int exitAnimationResId) {
        // commit runs asynchronously, and like any commit it throws if the manager's state is
        // already saved.
        fragmentManager
                .beginTransaction()
                .setCustomAnimations(enterAnimationResId, exitAnimationResId)
                .replace(R.id.instabug_fragment_container, fragment)
                .commit();
    }

    public static void showQuestion(FragmentManager fragmentManager, Announcement question) {
        // Type 100 slides in from the bottom, type 101 shows the rating page, and any other type
        // is ignored.
        switch (question.getType()) {
            case 100:
                replaceWithAnimatedQuestion(fragmentManager, question, R.anim.instabug_anim_flyin_from_bottom, R.anim.instabug_anim_flyout_to_bottom);
                break;
            case 101:
                replaceWithRatingQuestion(fragmentManager, question);
                break;
        }
    }
}
