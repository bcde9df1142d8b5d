/*
 * Binds the mainLayout layout to typed fields for an inner ConstraintLayout, an image, a fragment
 * container and a text view, plus the root. inflate produces the tree and bind resolves each child
 * by id in a fixed order, throwing on the first id with no matching view. The root is stored
 * twice: as the private root returned by getRoot and as the public mainLayout.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResId;
import app.resources.ResLayout;

public final class MainLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout innerLayout;

    /**
     * Same object as the root returned by getRoot, not a separate child view.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final TextView textView;

    private MainLayoutBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout innerLayout,
                                @NonNull ConstraintLayout mainLayout, @NonNull ImageView imageView,
                                @NonNull FragmentContainerView fragmentContainer, @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.innerLayout = innerLayout;
        this.mainLayout = mainLayout;
        this.imageView = imageView;
        this.fragmentContainer = fragmentContainer;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching by hand after inflating with attachToParent false keeps root as the inflated
        // view; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(ResLayout.mainLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the failed lookup, which the message below turns into a resource
        // name.
        missingId: {
            id = ResId.mainInnerLayout;
            ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
            if (innerLayout == null) {
                break missingId;
            }

            // Casting here rather than at the end means a root that is not a ConstraintLayout
            // throws ClassCastException after innerLayout is found but before the image is looked
            // up.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            id = ResId.mainImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResId.mainFragmentContainer;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = ResId.mainText;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new MainLayoutBinding((ConstraintLayout) rootView, innerLayout, mainLayout, imageView,
                    fragmentContainer, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
