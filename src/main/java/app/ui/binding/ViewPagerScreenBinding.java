/*
 * Binds the views of the view pager screen layout, either by inflating it or by wrapping an
 * existing tree. It exposes twenty-nine typed public fields plus the root through getRoot. inflate
 * passes the new tree to bind, which makes twenty-eight lookups in a fixed order, each nested
 * inside the success of the previous one, and builds the binding only when all are found. The root
 * ConstraintLayout is used twice, as the root and as containerOne. A missing view ends bind with a
 * NullPointerException naming its id; a view of the wrong class, or a non-ConstraintLayout root,
 * ends it with ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.pelnero.commonwidgets.presentation.widgets.SwipeLayoutViewPager;

import res.LayoutIds;
import res.ViewIds;

/**
 * Fields are assigned once in the private constructor, so a binding cannot be pointed at another
 * tree. Each public field is non-null because bind constructs only after checking every lookup.
 */
public final class ViewPagerScreenBinding implements ViewBinding {
    /**
     * Returned by getRoot and the same object as containerOne, so the screen's root can be reached
     * through either.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Typed ImageView, so an ImageButton or any other ImageView subclass under this id also passes
     * the cast in bind.
     */
    @NonNull
    public final ImageView imageBack;
    @NonNull
    public final ImageView imageClose;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final MaterialButton actionButton;
    /**
     * findChildViewById finds a view at any depth below the root, so these fields say nothing
     * about nesting; bind does not check whether toolbar or tabLayout sit inside appBarLayout.
     */
    @NonNull
    public final AppBarLayout appBarLayout;
    /**
     * Narrower than the image fields above: the view under this id must be an ImageButton, and a
     * plain ImageView there fails the cast.
     */
    @NonNull
    public final ImageButton menuButton;
    @NonNull
    public final MaterialButton confirmButton;
    @NonNull
    public final MaterialButton cancelButton;
    @NonNull
    public final MaterialButton retryButton;
    @NonNull
    public final MaterialButton skipButton;
    @NonNull
    public final ExtendedFloatingActionButton fabAction;
    /**
     * Not looked up by id: bind passes the root here, so a change to containerOne, such as hiding
     * it, is a change to the whole screen's root.
     */
    @NonNull
    public final ConstraintLayout containerOne;
    @NonNull
    public final ConstraintLayout containerTwo;
    @NonNull
    public final ConstraintLayout containerThree;
    @NonNull
    public final ConstraintLayout containerFour;
    /**
     * Found only as a view; bind itself adds no fragment to it.
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final TabLayout tabLayout;
    /**
     * Typed as the androidx.appcompat Toolbar, so the view under this id must be that class or a
     * subclass; a platform android.widget.Toolbar there would fail the cast in bind.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView headerText;
    /**
     * Must be an AppCompatTextView, while the fields typed TextView accept any TextView subclass.
     */
    @NonNull
    public final AppCompatTextView badgeText;
    @NonNull
    public final TextView footerTextOne;
    @NonNull
    public final TextView footerTextTwo;
    @NonNull
    public final TextView footerTextThree;
    @NonNull
    public final SwipeLayoutViewPager viewPager;

    /**
     * Positional and thirty parameters long, with five MaterialButton, five ConstraintLayout and
     * seven TextView parameters. Swapping two arguments of the same type still compiles but binds
     * the wrong views, so the argument order in bind must follow this declaration.
     */
    private ViewPagerScreenBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView imageBack,
            @NonNull ImageView imageClose, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView captionText,
            @NonNull MaterialButton actionButton,
            @NonNull AppBarLayout appBarLayout, @NonNull ImageButton menuButton,
            @NonNull MaterialButton confirmButton,
            @NonNull MaterialButton cancelButton,
            @NonNull MaterialButton retryButton,
            @NonNull MaterialButton skipButton,
            @NonNull ExtendedFloatingActionButton fabAction,
            @NonNull ConstraintLayout containerOne,
            @NonNull ConstraintLayout containerTwo,
            @NonNull ConstraintLayout containerThree,
            @NonNull ConstraintLayout containerFour,
            @NonNull FragmentContainerView fragmentContainer,
            @NonNull FrameLayout frameContainer,
            @NonNull View dividerTop,
            @NonNull View dividerBottom,
            @NonNull TabLayout tabLayout,
            @NonNull Toolbar toolbar,
            @NonNull TextView headerText,
            @NonNull AppCompatTextView badgeText,
            @NonNull TextView footerTextOne,
            @NonNull TextView footerTextTwo,
            @NonNull TextView footerTextThree,
            @NonNull SwipeLayoutViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.imageBack = imageBack;
        this.imageClose = imageClose;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.actionButton = actionButton;
        this.appBarLayout = appBarLayout;
        this.menuButton = menuButton;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.retryButton = retryButton;
        this.skipButton = skipButton;
        this.fabAction = fabAction;
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
        this.containerThree = containerThree;
        this.containerFour = containerFour;
        this.fragmentContainer = fragmentContainer;
        this.frameContainer = frameContainer;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.headerText = headerText;
        this.badgeText = badgeText;
        this.footerTextOne = footerTextOne;
        this.footerTextTwo = footerTextTwo;
        this.footerTextThree = footerTextThree;
        this.viewPager = viewPager;
    }

    /**
     * Returns rootLayout, the view that bind received, typed as ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * parent may be null only when attachToParent is false, because attaching calls parent.addView
     * without a check.
     */
    @NonNull
    public static ViewPagerScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the new root instead of parent,
        // which is what bind needs; a non-null parent still supplies the root's layout parameters.
        View view = inflater.inflate(LayoutIds.viewPagerScreen, parent, false);
        if (attachToParent) {
            // Attaching before binding means a tree that then fails bind remains a child of
            // parent.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Works on any tree holding these ids, such as one inflated elsewhere, and only reads the
     * tree. Because the lookups are nested, their order decides which id the exception reports
     * when several views are missing. With both imageClose and viewPager missing, the message
     * names imageClose and viewPager is never searched for.
     */
    @NonNull
    public static ViewPagerScreenBinding bind(@NonNull View view) {
        // id is overwritten before each lookup and left untouched on failure, so after any null
        // result it still names the view that was not found.
        int id = ViewIds.imageBack;
        // findChildViewById returns null when view is not a ViewGroup, so such a root fails right
        // here, with imageBack reported as missing.
        ImageView imageBackView = ViewBindings.findChildViewById(view, id);
        if (imageBackView != null) {
            id = ViewIds.imageClose;
            ImageView imageCloseView = ViewBindings.findChildViewById(view, id);
            if (imageCloseView != null) {
                id = ViewIds.titleText;
                // When an id occurs more than once, the lookup returns the first match in a
                // depth-first walk of the root's children in child order, and later views with
                // that id are never bound.
                TextView titleTextView = ViewBindings.findChildViewById(view, id);
                if (titleTextView != null) {
                    id = ViewIds.subtitleText;
                    TextView subtitleTextView = ViewBindings.findChildViewById(view, id);
                    if (subtitleTextView != null) {
                        id = ViewIds.captionText;
                        TextView captionTextView = ViewBindings.findChildViewById(view, id);
                        if (captionTextView != null) {
                            id = ViewIds.actionButton;
                            // As with every lookup here, the found view is cast to the declared
                            // type, so a plain Button under this id throws ClassCastException
                            // instead of being reported as missing.
                            MaterialButton actionButton =
                                    ViewBindings.findChildViewById(view, id);
                            if (actionButton != null) {
                                id = ViewIds.appBarLayout;
                                AppBarLayout appBarLayout =
                                        ViewBindings.findChildViewById(view, id);
                                if (appBarLayout != null) {
                                    id = ViewIds.menuButton;
                                    ImageButton menuButton =
                                            ViewBindings.findChildViewById(view, id);
                                    if (menuButton != null) {
                                        id = ViewIds.confirmButton;
                                        MaterialButton confirmButton =
                                                ViewBindings.findChildViewById(view, id);
                                        if (confirmButton != null) {
                                            id = ViewIds.cancelButton;
                                            MaterialButton cancelButton =
                                                    ViewBindings.findChildViewById(view, id);
                                            if (cancelButton != null) {
                                                id = ViewIds.retryButton;
                                                MaterialButton retryButton =
                                                        ViewBindings.findChildViewById(view, id);
                                                if (retryButton != null) {
                                                    id = ViewIds.skipButton;
                                                    MaterialButton skipButton =
                                                            ViewBindings.findChildViewById(view, id);
                                                    if (skipButton != null) {
                                                        id = ViewIds.fabAction;
                                                        ExtendedFloatingActionButton fabAction =
                                                                ViewBindings.findChildViewById(view, id);
                                                        if (fabAction != null) {
                                                            // The root cast comes after the thirteenth lookup,
                                                            // not at the end. With a root that is not a
                                                            // ConstraintLayout, a missing view among the first
                                                            // thirteen still gives the NullPointerException.
                                                            // Once fabAction is found, though, the cast throws
                                                            // ClassCastException before the remaining fifteen
                                                            // ids are checked.
                                                            ConstraintLayout rootLayout =
                                                                    (ConstraintLayout) view;
                                                            // The container lookups start at containerTwo
                                                            // because containerOne is the root, which
                                                            // findChildViewById cannot return since it searches
                                                            // only below view.
                                                            id = ViewIds.containerTwo;
                                                            ConstraintLayout containerTwo =
                                                                    ViewBindings.findChildViewById(view, id);
                                                            if (containerTwo != null) {
                                                                id = ViewIds.containerThree;
                                                                ConstraintLayout containerThree =
                                                                        ViewBindings.findChildViewById(view, id);
                                                                if (containerThree != null) {
                                                                    id = ViewIds.containerFour;
                                                                    ConstraintLayout containerFour =
                                                                            ViewBindings.findChildViewById(view, id);
                                                                    if (containerFour != null) {
                                                                        id = ViewIds.fragmentContainer;
                                                                        FragmentContainerView fragmentContainerView =
                                                                                ViewBindings.findChildViewById(view, id);
                                                                        if (fragmentContainerView != null) {
                                                                            id = ViewIds.frameContainer;
                                                                            // FragmentContainerView extends FrameLayout, so the
                                                                            // fragment container would also satisfy this cast.
                                                                            // Lookups go by id, not by type, so each field gets
                                                                            // the view under its own id.
                                                                            FrameLayout frameContainer =
                                                                                    ViewBindings.findChildViewById(view, id);
                                                                            if (frameContainer != null) {
                                                                                id = ViewIds.dividerTop;
                                                                                // Both dividers are typed as plain View, so these
                                                                                // two lookups can fail only because the id is
                                                                                // absent, never because of a cast.
                                                                                View dividerTopView = ViewBindings.findChildViewById(view, id);
                                                                                if (dividerTopView != null) {
                                                                                    id = ViewIds.dividerBottom;
                                                                                    View dividerBottomView = ViewBindings.findChildViewById(view, id);
                                                                                    if (dividerBottomView != null) {
                                                                                        id = ViewIds.tabLayout;
                                                                                        // bind makes no connection between tabLayout and
                                                                                        // viewPager; each is only a found view.
                                                                                        TabLayout tabLayout =
                                                                                                ViewBindings.findChildViewById(view, id);
                                                                                        if (tabLayout != null) {
                                                                                            id = ViewIds.toolbar;
                                                                                            Toolbar toolbar =
                                                                                                    ViewBindings.findChildViewById(view, id);
                                                                                            if (toolbar != null) {
                                                                                                id = ViewIds.headerText;
                                                                                                TextView headerTextView = ViewBindings.findChildViewById(view, id);
                                                                                                if (headerTextView != null) {
                                                                                                    id = ViewIds.badgeText;
                                                                                                    // Fails with ClassCastException, not the
                                                                                                    // missing-view message, if the view under the
                                                                                                    // badgeText id is a TextView but not an
                                                                                                    // AppCompatTextView.
                                                                                                    AppCompatTextView badgeTextView = ViewBindings.findChildViewById(view, id);
                                                                                                    if (badgeTextView != null) {
                                                                                                        id = ViewIds.footerTextOne;
                                                                                                        TextView footerTextOneView = ViewBindings.findChildViewById(view, id);
                                                                                                        if (footerTextOneView != null) {
                                                                                                            id = ViewIds.footerTextTwo;
                                                                                                            TextView footerTextTwoView = ViewBindings.findChildViewById(view, id);
                                                                                                            if (footerTextTwoView != null) {
                                                                                                                id = ViewIds.footerTextThree;
                                                                                                                TextView footerTextThreeView = ViewBindings.findChildViewById(view, id);
                                                                                                                if (footerTextThreeView != null) {
                                                                                                                    id = ViewIds.viewPager;
                                                                                                                    // Last of the twenty-eight lookups; if it returns
                                                                                                                    // null, the views already found are dropped and the
                                                                                                                    // exception names ViewIds.viewPager.
                                                                                                                    SwipeLayoutViewPager viewPager = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (viewPager != null) {
                                                                                                                        // The root layout also serves as containerOne.
                                                                                                                        return new ViewPagerScreenBinding(rootLayout,
                                                                                                                                imageBackView, imageCloseView,
                                                                                                                                titleTextView, subtitleTextView,
                                                                                                                                captionTextView, actionButton,
                                                                                                                                appBarLayout, menuButton,
                                                                                                                                confirmButton, cancelButton,
                                                                                                                                retryButton, skipButton,
                                                                                                                                fabAction, rootLayout,
                                                                                                                                containerTwo, containerThree,
                                                                                                                                containerFour,
                                                                                                                                fragmentContainerView,
                                                                                                                                frameContainer, dividerTopView,
                                                                                                                                dividerBottomView, tabLayout,
                                                                                                                                toolbar, headerTextView,
                                                                                                                                badgeTextView,
                                                                                                                                footerTextOneView,
                                                                                                                                footerTextTwoView,
                                                                                                                                footerTextThreeView,
                                                                                                                                viewPager);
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
        // Reached only after a null lookup, since success returns from inside the deepest if;
        // getResourceName expands the stored id to its full package, type and entry name for the
        // message.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
