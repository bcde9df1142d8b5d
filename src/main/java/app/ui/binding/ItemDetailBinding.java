/*
 * Gives typed access to the views of the item detail layout, either by inflating that layout or by
 * wrapping a view tree that already exists. inflate creates the tree and passes it to bind. bind
 * looks up each required child in a fixed order and moves to the next one only after the previous
 * one was found. Only when all of them exist does it call the private constructor, so each public
 * field of a returned binding refers to a real view. The first missing view ends the call with a
 * NullPointerException whose message names that view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import res.LayoutIds;
import res.ViewIds;

public final class ItemDetailBinding implements ViewBinding {
    /**
     * Root of the bound tree, reachable only through getRoot; bind obtains it by casting the view
     * it was given, so the layout's root must be a ConstraintLayout or a subclass.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final FrameLayout mediaFrame;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final Group group;
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final TextView textFour;
    @NonNull
    public final TextView textFive;
    @NonNull
    public final TextView textSix;
    @NonNull
    public final TextView textSeven;
    @NonNull
    public final TextView textEight;

    /**
     * Private, so instances come only from bind, which passes views it has already checked for
     * null; the constructor adds no checks of its own. Eight arguments share the TextView type, so
     * swapping two of them still compiles but binds the wrong views.
     */
    private ItemDetailBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull MaterialButton actionButton,
            @NonNull FrameLayout mediaFrame,
            @NonNull Guideline guideline,
            @NonNull Group group,
            @NonNull Barrier barrier,
            @NonNull ImageView imageView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ProgressBar progressBar,
            @NonNull View divider,
            @NonNull TextView textOne,
            @NonNull TextView textTwo,
            @NonNull TextView textThree,
            @NonNull TextView textFour,
            @NonNull TextView textFive,
            @NonNull TextView textSix,
            @NonNull TextView textSeven,
            @NonNull TextView textEight) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.mediaFrame = mediaFrame;
        this.guideline = guideline;
        this.group = group;
        this.barrier = barrier;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.divider = divider;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * parent may be null only when attachToParent is false; with attachToParent true a null parent
     * reaches parent.addView and throws NullPointerException.
     */
    @NonNull
    public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so the parent only supplies layout
        // parameters for the new root, and the call returns that root rather than the parent,
        // which is the view bind must receive.
        View view = inflater.inflate(LayoutIds.itemDetail, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind then throws, the incomplete view
            // stays attached to parent.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Accepts any tree that contains these ids, not only one made by inflate. Each lookup sits
     * inside the null check of the one before, so the order below decides which id is reported
     * when several views are missing.
     */
    @NonNull
    public static ItemDetailBinding bind(@NonNull View view) {
        // id is reassigned before every lookup, so when a lookup returns null it still holds that
        // lookup's id for the message at the end. For example, if actionButton and mediaFrame are
        // found but guideline is not, control falls out of the nested ifs with id equal to
        // ViewIds.guideline.
        int id = ViewIds.itemActionButton;
        // findChildViewById searches the children of view and their descendants, never view
        // itself, and returns null when view is not a ViewGroup. Its generic result is cast to the
        // variable's type, so a view of another class under this id throws ClassCastException
        // rather than being treated as missing.
        MaterialButton actionButton =
                ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            id = ViewIds.mediaFrame;
            FrameLayout mediaFrame = ViewBindings.findChildViewById(view, id);
            if (mediaFrame != null) {
                id = ViewIds.guideline;
                Guideline guideline =
                        ViewBindings.findChildViewById(view, id);
                if (guideline != null) {
                    id = ViewIds.group;
                    Group group = ViewBindings.findChildViewById(view, id);
                    if (group != null) {
                        id = ViewIds.barrier;
                        Barrier barrier = ViewBindings.findChildViewById(view, id);
                        if (barrier != null) {
                            id = ViewIds.imageView;
                            ImageView imageView =
                                    ViewBindings.findChildViewById(view, id);
                            if (imageView != null) {
                                id = ViewIds.contentLayout;
                                ConstraintLayout contentLayout =
                                        ViewBindings.findChildViewById(view, id);
                                if (contentLayout != null) {
                                    id = ViewIds.itemProgressBar;
                                    ProgressBar progressBar =
                                            ViewBindings.findChildViewById(view, id);
                                    if (progressBar != null) {
                                        id = ViewIds.divider;
                                        View divider = ViewBindings.findChildViewById(view, id);
                                        if (divider != null) {
                                            id = ViewIds.textOne;
                                            TextView textOne =
                                                    ViewBindings.findChildViewById(view, id);
                                            if (textOne != null) {
                                                id = ViewIds.textTwo;
                                                TextView textTwo = ViewBindings.findChildViewById(view, id);
                                                if (textTwo != null) {
                                                    id = ViewIds.textThree;
                                                    TextView textThree = ViewBindings.findChildViewById(view, id);
                                                    if (textThree != null) {
                                                        id = ViewIds.textFour;
                                                        TextView textFour = ViewBindings.findChildViewById(view, id);
                                                        if (textFour != null) {
                                                            id = ViewIds.textFive;
                                                            TextView textFive = ViewBindings.findChildViewById(view, id);
                                                            if (textFive != null) {
                                                                id = ViewIds.textSix;
                                                                TextView textSix = ViewBindings.findChildViewById(view, id);
                                                                if (textSix != null) {
                                                                    id = ViewIds.textSeven;
                                                                    TextView textSeven = ViewBindings.findChildViewById(view, id);
                                                                    if (textSeven != null) {
                                                                        id = ViewIds.footerTextThree;
                                                                        TextView textEight = ViewBindings.findChildViewById(view, id);
                                                                        if (textEight != null) {
                                                                            // The cast of view happens only here, after all
                                                                            // seventeen lookups have succeeded. A root of
                                                                            // another type that still holds every id therefore
                                                                            // fails with ClassCastException at this point, not
                                                                            // with the missing-view message.
                                                                            return new ItemDetailBinding((ConstraintLayout) view,
                                                                                    actionButton, mediaFrame, guideline,
                                                                                    group, barrier,
                                                                                    imageView, contentLayout, progressBar, divider,
                                                                                    textOne, textTwo, textThree, textFour,
                                                                                    textFive, textSix, textSeven, textEight);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, since the successful path returns from the
        // innermost if; getResourceName turns the stored id into its full resource name for the
        // message.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
