/*
 * Gives typed, final references to the fifteen child views of a detail layout plus its
 * ConstraintLayout root. inflate inflates the layout and delegates to bind. bind resolves every
 * child by id in a fixed order and either builds the binding with all of them or throws on the
 * first one that is absent. Callers then read the public fields directly instead of searching the
 * view tree again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resources.IdRes;
import resources.LayoutRes;

public final class DetailPanelBinding implements ViewBinding {
    /**
     * All fifteen child fields are final and non-null, and they are set once in the private
     * constructor, which only bind calls after every lookup has succeeded.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final MaterialButton actionButton;
    @NonNull public final FrameLayout imageContainer;
    @NonNull public final ImageView thumbnailImage;
    @NonNull public final LinearLayout primaryRow;
    @NonNull public final LinearLayout secondaryRow;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView priceText;
    @NonNull public final TextView oldPriceText;
    @NonNull public final TextView ratingText;
    @NonNull public final TextView reviewCountText;
    @NonNull public final TextView stockText;
    @NonNull public final TextView shippingText;
    @NonNull public final TextView discountText;
    @NonNull public final TextView descriptionText;

    private DetailPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton actionButton, @NonNull FrameLayout imageContainer,
            @NonNull ImageView thumbnailImage, @NonNull LinearLayout primaryRow,
            @NonNull LinearLayout secondaryRow, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView priceText,
            @NonNull TextView oldPriceText, @NonNull TextView ratingText,
            @NonNull TextView reviewCountText, @NonNull TextView stockText,
            @NonNull TextView shippingText, @NonNull TextView discountText,
            @NonNull TextView descriptionText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.imageContainer = imageContainer;
        this.thumbnailImage = thumbnailImage;
        this.primaryRow = primaryRow;
        this.secondaryRow = secondaryRow;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.oldPriceText = oldPriceText;
        this.ratingText = ratingText;
        this.reviewCountText = reviewCountText;
        this.stockText = stockText;
        this.shippingText = shippingText;
        this.discountText = discountText;
        this.descriptionText = descriptionText;
    }

    /**
     * The return type narrows ViewBinding's View to ConstraintLayout; the result is the same
     * object that was passed to bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        int $resource = LayoutRes.c;
        // The parent supplies layout params but attachToRoot is false; attaching is done by the
        // addView below only when asked, and that path needs a non-null parent.
        View root =  inflater.inflate($resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailPanelBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below with its id.
        int id;
        missingId: {
            // Lookups run in field order, from the action button down to the description text. If
            // several views are absent, only the first one in this sequence is reported, so
            // reordering these blocks changes which name appears in the error.
            id = IdRes.r;
            // findChildViewById is generic, and its result is cast to the declared type at this
            // assignment. A view that has the right id but a different class therefore throws
            // ClassCastException here rather than being reported as missing.
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = IdRes.z;
            FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = IdRes.B;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = IdRes.C;
            LinearLayout primaryRow = ViewBindings.findChildViewById(rootView, id);
            if (primaryRow == null) {
                break missingId;
            }

            id = IdRes.D;
            LinearLayout secondaryRow = ViewBindings.findChildViewById(rootView, id);
            if (secondaryRow == null) {
                break missingId;
            }

            id = IdRes.N;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.Z;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = IdRes.P;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = IdRes.Q;
            TextView oldPriceText = ViewBindings.findChildViewById(rootView, id);
            if (oldPriceText == null) {
                break missingId;
            }

            id = IdRes.R;
            TextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }

            // The review count uses a different id constant from its neighbours, but it is still
            // checked in field position, between ratingText and stockText.
            id = IdRes.a0;
            TextView reviewCountText = ViewBindings.findChildViewById(rootView, id);
            if (reviewCountText == null) {
                break missingId;
            }

            id = IdRes.V;
            TextView stockText = ViewBindings.findChildViewById(rootView, id);
            if (stockText == null) {
                break missingId;
            }

            id = IdRes.W;
            TextView shippingText = ViewBindings.findChildViewById(rootView, id);
            if (shippingText == null) {
                break missingId;
            }

            id = IdRes.X;
            TextView discountText = ViewBindings.findChildViewById(rootView, id);
            if (discountText == null) {
                break missingId;
            }

            id = IdRes.Y;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            // The root cast happens only after every child was found; a root that is not a
            // ConstraintLayout throws ClassCastException at this point.
            return new DetailPanelBinding((ConstraintLayout) rootView, actionButton, imageContainer,
                    thumbnailImage, primaryRow, secondaryRow, titleText, subtitleText, priceText,
                    oldPriceText, ratingText, reviewCountText, stockText, shippingText,
                    discountText, descriptionText);
        }
        // The id holds the failed lookup's value here, because each block assigns id before it
        // searches and nothing changes it after the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
