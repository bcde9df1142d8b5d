/*
 * Binds the radioChoice layout, rooted in a LinearLayout, to an action button, two radio options,
 * their RadioGroup and two text views. inflate produces the tree from ResLayout.radioChoice and
 * passes it to bind, which finds each child by id and throws naming the first id it cannot find.
 * The lookups are independent, so the options and the group are located separately by id wherever
 * they sit under the root.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

import app.resources.ResId;
import app.resources.ResLayout;

public final class RadioChoiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final MaterialButton actionButton;

    /**
     * firstOption and secondOption come from ResId.radioChoiceFirstOption and
     * ResId.radioChoiceSecondOption; they share a type, so the id order alone decides which is
     * which.
     */
    @NonNull
    public final MaterialRadioButton firstOption;

    @NonNull
    public final MaterialRadioButton secondOption;

    @NonNull
    public final RadioGroup optionGroup;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    /**
     * Both option parameters and both text parameters share types, so bind must pass them in this
     * exact order.
     */
    private RadioChoiceBinding(@NonNull LinearLayout rootLayout,
                                @NonNull MaterialButton actionButton, @NonNull MaterialRadioButton firstOption,
                                @NonNull MaterialRadioButton secondOption, @NonNull RadioGroup optionGroup,
                                @NonNull TextView firstText, @NonNull TextView secondText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.optionGroup = optionGroup;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RadioChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps root as the LinearLayout itself; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(ResLayout.radioChoice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioChoiceBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the lookup that failed; the lookups after it are skipped.
        missingId: {
            id = ResId.radioChoiceButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResId.radioChoiceFirstOption;
            MaterialRadioButton firstOption = ViewBindings.findChildViewById(rootView, id);
            if (firstOption == null) {
                break missingId;
            }

            id = ResId.radioChoiceSecondOption;
            MaterialRadioButton secondOption = ViewBindings.findChildViewById(rootView, id);
            if (secondOption == null) {
                break missingId;
            }

            id = ResId.radioChoiceGroup;
            // Looked up after both options rather than first, so a layout missing an option
            // reports that option's id even if the group is also absent.
            RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
            if (optionGroup == null) {
                break missingId;
            }

            id = ResId.radioChoiceFirstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ResId.radioChoiceSecondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // The root is cast last, so a root that is not a LinearLayout throws
            // ClassCastException only after all six children are found.
            return new RadioChoiceBinding((LinearLayout) rootView, actionButton, firstOption, secondOption,
                    optionGroup, firstText, secondText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
