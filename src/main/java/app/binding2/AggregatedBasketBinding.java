/*
 * Gives typed access to the views of the activity_aggregated_basket layout. The inflate overloads
 * build the view tree and hand its root to bind. bind looks up each required child by id, stops at
 * the first one it cannot find, and passes the found views to the private constructor. As a
 * result, a binding exists only when every field is non-null. The root must be a RelativeLayout
 * and is stored both as the private root and as the public contentRoot. The emptyView child is
 * wrapped by EmptyViewBinding.bind rather than stored as a raw view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.pelnero.commonwidgets.presentation.widgets.EmptyRecyclerView;
import com.pelnero.operation.R;

/**
 * Immutable once built: every field is final and set once from the views found by bind.
 */
public final class AggregatedBasketBinding implements ViewBinding {
    /**
     * Same object as contentRoot; this is what getRoot returns.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Bound to R.id.arrowDownImg, so the field name and the layout id differ; search the layout by
     * the id, not by this name.
     */
    @NonNull
    public final ImageView arrowDownImage;

    @NonNull
    public final ImageView arrowDownImageBasket;

    /**
     * Bound to R.id.assignMainView, not to an id matching this field's name.
     */
    @NonNull
    public final LinearLayout assignMainLayout;

    @NonNull
    public final ImageButton backBtn;

    @NonNull
    public final RelativeLayout basketInfoRL;

    /**
     * Not found by a child lookup: it is the root view itself cast to RelativeLayout, so
     * contentRoot and getRoot() are the same object.
     */
    @NonNull
    public final RelativeLayout contentRoot;

    @NonNull
    public final AppCompatTextView deliveryDateTxt;

    @NonNull
    public final TextView detailsTitleTxt;

    /**
     * A nested binding over the emptyView child, not the child view itself; that child's own views
     * are reached through it.
     */
    @NonNull
    public final EmptyViewBinding emptyView;

    @NonNull
    public final LinearLayout groupDetails;

    @NonNull
    public final EmptyRecyclerView rvAggregatedBasket;

    @NonNull
    public final AppBarLayout selectFilterPAB;

    @NonNull
    public final Toolbar selectFilterTB;

    @NonNull
    public final RelativeLayout statusRL;

    @NonNull
    public final TextView statusTitleTxt;

    @NonNull
    public final TextView statusTxt;

    @NonNull
    public final RelativeLayout toolbarTitleLayout;

    @NonNull
    public final Chip totalShipmentsChip;

    @NonNull
    public final TextView tvToolbarTitle;

    @NonNull
    public final PhotoView zoomImageView;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; it stores its
     * arguments without further checks.
     */
    private AggregatedBasketBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView arrowDownImage, @NonNull ImageView arrowDownImageBasket,
            @NonNull LinearLayout assignMainLayout, @NonNull ImageButton backBtn,
            @NonNull RelativeLayout basketInfoRL, @NonNull RelativeLayout contentRoot,
            @NonNull AppCompatTextView deliveryDateTxt, @NonNull TextView detailsTitleTxt,
            @NonNull EmptyViewBinding emptyView, @NonNull LinearLayout groupDetails,
            @NonNull EmptyRecyclerView rvAggregatedBasket, @NonNull AppBarLayout selectFilterPAB,
            @NonNull Toolbar selectFilterTB, @NonNull RelativeLayout statusRL,
            @NonNull TextView statusTitleTxt, @NonNull TextView statusTxt,
            @NonNull RelativeLayout toolbarTitleLayout, @NonNull Chip totalShipmentsChip,
            @NonNull TextView tvToolbarTitle, @NonNull PhotoView zoomImageView) {
        this.rootView = rootView;
        this.arrowDownImage = arrowDownImage;
        this.arrowDownImageBasket = arrowDownImageBasket;
        this.assignMainLayout = assignMainLayout;
        this.backBtn = backBtn;
        this.basketInfoRL = basketInfoRL;
        this.contentRoot = contentRoot;
        this.deliveryDateTxt = deliveryDateTxt;
        this.detailsTitleTxt = detailsTitleTxt;
        this.emptyView = emptyView;
        this.groupDetails = groupDetails;
        this.rvAggregatedBasket = rvAggregatedBasket;
        this.selectFilterPAB = selectFilterPAB;
        this.selectFilterTB = selectFilterTB;
        this.statusRL = statusRL;
        this.statusTitleTxt = statusTitleTxt;
        this.statusTxt = statusTxt;
        this.toolbarTitleLayout = toolbarTitleLayout;
        this.totalShipmentsChip = totalShipmentsChip;
        this.tvToolbarTitle = tvToolbarTitle;
        this.zoomImageView = zoomImageView;
    }

    /**
     * Returns the root narrowed to RelativeLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the view is built without a parent and left
     * unattached, so the caller must place getRoot() in a window or container itself.
     */
    @NonNull
    public static AggregatedBasketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is used to call addView.
     */
    @NonNull
    public static AggregatedBasketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent. Passing parent still lets the root get layout params suited to it. The
        // manual addView below does the attaching when asked.
        View root = inflater.inflate(R.layout.activity_aggregated_basket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on a view tree that is already inflated. It throws NullPointerException naming the
     * first required id it cannot find. If all five leading lookups succeed but the root is not a
     * RelativeLayout, the cast below throws ClassCastException instead.
     */
    @NonNull
    public static AggregatedBasketBinding bind(@NonNull View rootView) {
        // Holds the id currently being searched; each step assigns it before the lookup, so after
        // a break it still names the missing view.
        int id;
        // The labeled block lets any failed lookup jump straight to the error code after it; only
        // a full pass reaches the return.
        missingId: {
            id = R.id.arrowDownImg;
            ImageView arrowDownImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowDownImage == null) {
                break missingId;
            }

            id = R.id.arrowDownImgBasket;
            ImageView arrowDownImageBasket = ViewBindings.findChildViewById(rootView, id);
            if (arrowDownImageBasket == null) {
                break missingId;
            }

            id = R.id.assignMainView;
            LinearLayout assignMainLayout = ViewBindings.findChildViewById(rootView, id);
            if (assignMainLayout == null) {
                break missingId;
            }

            id = R.id.backBtn;
            ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.basketInfoRL;
            RelativeLayout basketInfoRL = ViewBindings.findChildViewById(rootView, id);
            if (basketInfoRL == null) {
                break missingId;
            }

            // The cast runs only after the five lookups above succeed. With a wrong root type, a
            // missing earlier child is therefore reported first, as a NullPointerException.
            RelativeLayout contentRoot = (RelativeLayout) rootView;

            id = R.id.deliveryDateTxt;
            AppCompatTextView deliveryDateTxt = ViewBindings.findChildViewById(rootView, id);
            if (deliveryDateTxt == null) {
                break missingId;
            }

            id = R.id.detailsTitleTxt;
            TextView detailsTitleTxt = ViewBindings.findChildViewById(rootView, id);
            if (detailsTitleTxt == null) {
                break missingId;
            }

            id = R.id.emptyView;
            // Found as a plain View because only its presence is checked here; its inner views are
            // resolved by EmptyViewBinding.bind on the next step.
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            EmptyViewBinding binding_emptyView = EmptyViewBinding.bind(emptyView);

            id = R.id.groupDetails;
            LinearLayout groupDetails = ViewBindings.findChildViewById(rootView, id);
            if (groupDetails == null) {
                break missingId;
            }

            id = R.id.rvAggregatedBasket;
            EmptyRecyclerView rvAggregatedBasket = ViewBindings.findChildViewById(rootView, id);
            if (rvAggregatedBasket == null) {
                break missingId;
            }

            id = R.id.selectFilterPAB;
            AppBarLayout selectFilterPAB = ViewBindings.findChildViewById(rootView, id);
            if (selectFilterPAB == null) {
                break missingId;
            }

            id = R.id.selectFilterTB;
            Toolbar selectFilterTB = ViewBindings.findChildViewById(rootView, id);
            if (selectFilterTB == null) {
                break missingId;
            }

            id = R.id.statusRL;
            RelativeLayout statusRL = ViewBindings.findChildViewById(rootView, id);
            if (statusRL == null) {
                break missingId;
            }

            id = R.id.statusTitleTxt;
            TextView statusTitleTxt = ViewBindings.findChildViewById(rootView, id);
            if (statusTitleTxt == null) {
                break missingId;
            }

            id = R.id.statusTxt;
            TextView statusTxt = ViewBindings.findChildViewById(rootView, id);
            if (statusTxt == null) {
                break missingId;
            }

            id = R.id.toolbarTitleLayout;
            RelativeLayout toolbarTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitleLayout == null) {
                break missingId;
            }

            id = R.id.totalShipmentsChip;
            Chip totalShipmentsChip = ViewBindings.findChildViewById(rootView, id);
            if (totalShipmentsChip == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            id = R.id.zoomImageView;
            PhotoView zoomImageView = ViewBindings.findChildViewById(rootView, id);
            if (zoomImageView == null) {
                break missingId;
            }

            // contentRoot is passed twice: once for the private root and once for the public
            // contentRoot field.
            return new AggregatedBasketBinding(contentRoot, arrowDownImage, arrowDownImageBasket, assignMainLayout, backBtn, basketInfoRL, contentRoot, deliveryDateTxt, detailsTitleTxt, binding_emptyView, groupDetails, rvAggregatedBasket, selectFilterPAB, selectFilterTB, statusRL, statusTitleTxt, statusTxt, toolbarTitleLayout, totalShipmentsChip, tvToolbarTitle, zoomImageView);
        }
        // getResourceName turns the integer id into its full name. For example, a failed statusTxt
        // lookup gives a message ending in id/statusTxt rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
