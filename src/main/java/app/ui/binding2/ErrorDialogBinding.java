/*
 * Binds a MotionLayout-rooted layout and exposes its eleven required children: two cards, two
 * ConstraintLayout containers, a LinearLayoutCompat, an image and five text views. bind walks
 * those ids one at a time in field order. The first null lookup jumps out of the labeled block
 * with its id still set, and the method throws a NullPointerException carrying that id's resource
 * name. When every lookup succeeds, the root is cast to MotionLayout and passed with the children
 * to the private constructor, so each instance has all eleven references set.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.weldaria.sdk.R;

/**
 * View binding for a layout whose root is a {@link MotionLayout}; every child view listed here
 * is required.
 */
public final class ErrorDialogBinding implements ViewBinding {
    /**
     * Kept private and surfaced through getRoot with its MotionLayout type, so callers need no
     * cast.
     */
    @NonNull
    private final MotionLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView codeText;

    @NonNull
    public final ConstraintLayout dialogHeader;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final LinearLayoutCompat expandIcon;

    /**
     * Filled from the id imageView2, not from an id matching the field name.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout solutionContainer;

    @NonNull
    public final TextView solutionText;

    @NonNull
    public final TextView solutionTv;

    @NonNull
    public final CardView sourceCard;

    @NonNull
    public final TextView sourceText;

    /**
     * Only bind calls this, after all eleven lookups have returned non-null.
     */
    private ErrorDialogBinding(@NonNull MotionLayout rootView, @NonNull CardView cardView,
            @NonNull TextView codeText, @NonNull ConstraintLayout dialogHeader,
            @NonNull TextView errorText, @NonNull LinearLayoutCompat expandIcon,
            @NonNull ImageView imageView, @NonNull ConstraintLayout solutionContainer,
            @NonNull TextView solutionText, @NonNull TextView solutionTv,
            @NonNull CardView sourceCard, @NonNull TextView sourceText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.codeText = codeText;
        this.dialogHeader = dialogHeader;
        this.errorText = errorText;
        this.expandIcon = expandIcon;
        this.imageView = imageView;
        this.solutionContainer = solutionContainer;
        this.solutionText = solutionText;
        this.solutionTv = solutionTv;
        this.sourceCard = sourceCard;
        this.sourceText = sourceText;
    }

    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorDialogBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so the first missing view can be reported by name.
        int id;
        missingId: {
            // The order of these lookups decides which id an error reports: with both cardView and
            // source_text absent, the break happens here and source_text is never checked.
            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.code_text;
            TextView codeText = ViewBindings.findChildViewById(rootView, id);
            if (codeText == null) {
                break missingId;
            }

            id = R.id.dialog_header;
            ConstraintLayout dialogHeader = ViewBindings.findChildViewById(rootView, id);
            if (dialogHeader == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.expand_icon;
            // A view with this id that is not a LinearLayoutCompat makes this assignment fail with
            // ClassCastException.
            LinearLayoutCompat expandIcon = ViewBindings.findChildViewById(rootView, id);
            if (expandIcon == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.solution_container;
            ConstraintLayout solutionContainer = ViewBindings.findChildViewById(rootView, id);
            if (solutionContainer == null) {
                break missingId;
            }

            id = R.id.solution_text;
            TextView solutionText = ViewBindings.findChildViewById(rootView, id);
            if (solutionText == null) {
                break missingId;
            }

            id = R.id.solution_tv;
            TextView solutionTv = ViewBindings.findChildViewById(rootView, id);
            if (solutionTv == null) {
                break missingId;
            }

            id = R.id.source_card;
            CardView sourceCard = ViewBindings.findChildViewById(rootView, id);
            if (sourceCard == null) {
                break missingId;
            }

            id = R.id.source_text;
            TextView sourceText = ViewBindings.findChildViewById(rootView, id);
            if (sourceText == null) {
                break missingId;
            }

            // The MotionLayout cast happens only here, after all lookups, so a root of another
            // type that has all children present throws ClassCastException rather than the named
            // error.
            return new ErrorDialogBinding((MotionLayout) rootView, cardView, codeText, dialogHeader, errorText, expandIcon, imageView, solutionContainer, solutionText, solutionTv, sourceCard, sourceText);
        }
        // getResourceName turns the numeric id into its package:type/entry name; if the id has no
        // resource entry it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
