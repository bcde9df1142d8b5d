/*
 * Gives typed access to the views of the fragment_profile layout: user name and phone texts,
 * language, history and support rows, two plain button views and a version text. inflate builds
 * the tree without attaching it, optionally adds it to a parent, and passes the root to bind. bind
 * checks ten child ids in turn and throws on the first one it cannot find. Only after all ten
 * succeed does it cast the root to RelativeLayout and call the private constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

/**
 * All ten child fields are final and non-null once bind returns.
 */
public final class ProfileBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout historyLayout;

    @NonNull
    public final LinearLayout languageLayout;

    /**
     * Typed as plain View, so any view class carrying this id passes the lookup; anything beyond
     * View methods needs a cast.
     */
    @NonNull
    public final View profileBtnView;

    /**
     * Bound to R.id.profile_details_layout: the id uses underscores while the field uses camel
     * case.
     */
    @NonNull
    public final LinearLayout profileDetailsLayout;

    @NonNull
    public final View supportBtnView;

    /**
     * Bound to R.id.support_layout, with the same naming difference as profileDetailsLayout.
     */
    @NonNull
    public final LinearLayout supportLayout;

    @NonNull
    public final TextView tvLanguageLabel;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvUserPhone;

    @NonNull
    public final TextView versionTxt;

    /**
     * Private, so a ProfileBinding can only come from bind with every view already found.
     */
    private ProfileBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout historyLayout,
            @NonNull LinearLayout languageLayout, @NonNull View profileBtnView,
            @NonNull LinearLayout profileDetailsLayout, @NonNull View supportBtnView,
            @NonNull LinearLayout supportLayout, @NonNull TextView tvLanguageLabel,
            @NonNull TextView tvUserName, @NonNull TextView tvUserPhone,
            @NonNull TextView versionTxt) {
        this.rootView = rootView;
        this.historyLayout = historyLayout;
        this.languageLayout = languageLayout;
        this.profileBtnView = profileBtnView;
        this.profileDetailsLayout = profileDetailsLayout;
        this.supportBtnView = supportBtnView;
        this.supportLayout = supportLayout;
        this.tvLanguageLabel = tvLanguageLabel;
        this.tvUserName = tvUserName;
        this.tvUserPhone = tvUserPhone;
        this.versionTxt = versionTxt;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true requires a non-null parent. The inflater itself is never told to attach,
     * so the returned root is always the layout's own.
     */
    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the listed order and the first missing id ends the search, so fixing one
     * missing view may reveal the next one.
     */
    @NonNull
    public static ProfileBinding bind(@NonNull View rootView) {
        int id;
        // A break from any lookup skips the return and lands on the error code with id still set.
        missingId: {
            id = R.id.historyLayout;
            LinearLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
            if (historyLayout == null) {
                break missingId;
            }

            id = R.id.languageLayout;
            LinearLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
            if (languageLayout == null) {
                break missingId;
            }

            id = R.id.profileBtnView;
            View profileBtnView = ViewBindings.findChildViewById(rootView, id);
            if (profileBtnView == null) {
                break missingId;
            }

            id = R.id.profile_details_layout;
            LinearLayout profileDetailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (profileDetailsLayout == null) {
                break missingId;
            }

            id = R.id.supportBtnView;
            View supportBtnView = ViewBindings.findChildViewById(rootView, id);
            if (supportBtnView == null) {
                break missingId;
            }

            id = R.id.support_layout;
            LinearLayout supportLayout = ViewBindings.findChildViewById(rootView, id);
            if (supportLayout == null) {
                break missingId;
            }

            id = R.id.tvLanguageLabel;
            TextView tvLanguageLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguageLabel == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.tvUserPhone;
            TextView tvUserPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvUserPhone == null) {
                break missingId;
            }

            id = R.id.versionTxt;
            TextView versionTxt = ViewBindings.findChildViewById(rootView, id);
            if (versionTxt == null) {
                break missingId;
            }

            // The RelativeLayout cast runs only here, after every lookup; a root of another type
            // throws ClassCastException at this point.
            return new ProfileBinding((RelativeLayout) rootView, historyLayout, languageLayout, profileBtnView, profileDetailsLayout, supportBtnView, supportLayout, tvLanguageLabel, tvUserName, tvUserPhone, versionTxt);
        }
        // Turns the integer id into its full name. For example, a missing versionTxt yields a
        // message ending in id/versionTxt.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
