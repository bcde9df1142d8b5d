/*
 * Holds direct references to the views of the order customer-info fragment layout. These are a
 * FrameLayout root, thirty text views, three RelativeLayout containers and a nested binding for an
 * included view. inflate creates the layout detached, attaches it to the parent only when asked,
 * and hands the root to bind. bind resolves 32 children by id in a fixed order and wraps the
 * included view in its own binding. It then builds the instance, or it throws a
 * NullPointerException naming the first id it could not find. Callers read the public fields
 * directly and place the view with getRoot.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class OrderCustomerInfoBinding implements ViewBinding {
  /**
   * Holds the same object that was passed to bind. It is private and reachable only through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final TextView bvHeadTxt;

  @NonNull
  public final TextView bvStatusHeaderTxt;

  @NonNull
  public final TextView bvStatusTxt;

  @NonNull
  public final TextView bvTypeHeaderTxt;

  @NonNull
  public final TextView bvTypeTxt;

  @NonNull
  public final TextView userRefererHeadTxt;

  @NonNull
  public final RelativeLayout businessVerificationRL;

  @NonNull
  public final TextView customerInfoHeadTxt;

  @NonNull
  public final TextView customerNameHeaderTxt;

  @NonNull
  public final TextView customerNameTxt;

  @NonNull
  public final TextView customerNoteHeaderTxt;

  @NonNull
  public final TextView customerNoteTxt;

  @NonNull
  public final TextView customerPhoneHeaderTxt;

  @NonNull
  public final TextView customerPhoneTxt;

  @NonNull
  public final TextView customerPromoCodeHeaderTxt;

  @NonNull
  public final TextView customerPromoCodeTxt;

  @NonNull
  public final TextView facilityNameHeaderTxt;

  @NonNull
  public final TextView facilityNameTxt;

  @NonNull
  public final TextView keyAccountHeaderTxt;

  @NonNull
  public final TextView keyAccountTxt;

  @NonNull
  public final RelativeLayout orderPromoterRL;

  @NonNull
  public final TextView promoterHeadTxt;

  @NonNull
  public final TextView promoterNameHeaderTxt;

  @NonNull
  public final TextView promoterNameORTxt;

  @NonNull
  public final TextView promoterPhoneHeaderTxt;

  @NonNull
  public final TextView promoterPhoneORTxt;

  @NonNull
  public final TextView userRefererNameHeaderTxt;

  @NonNull
  public final TextView userRefererNameSHTxt;

  @NonNull
  public final TextView userRefererPhoneHeaderTxt;

  @NonNull
  public final TextView userRefererPhoneSHTxt;

  @NonNull
  public final RelativeLayout userRefererRL;

  /**
   * This field holds a nested binding, not a view. It is built by SupportContactBinding.bind from
   * the child with id viewNeedHelp, and that child view is not stored as a field of its own here.
   */
  @NonNull
  public final SupportContactBinding needHelpBinding;

  /**
   * The constructor is private, so instances come only from bind, which calls it after every
   * lookup has succeeded. The parameter order must match the call at the end of bind exactly. Most
   * parameters share the TextView type, so a swapped argument would still compile but would wire a
   * field to the wrong view.
   */
  private OrderCustomerInfoBinding(@NonNull FrameLayout rootLayout, @NonNull TextView bvHeadTxt,
      @NonNull TextView bvStatusHeaderTxt, @NonNull TextView bvStatusTxt,
      @NonNull TextView bvTypeHeaderTxt, @NonNull TextView bvTypeTxt,
      @NonNull TextView userRefererHeadTxt, @NonNull RelativeLayout businessVerificationRL,
      @NonNull TextView customerInfoHeadTxt, @NonNull TextView customerNameHeaderTxt,
      @NonNull TextView customerNameTxt, @NonNull TextView customerNoteHeaderTxt,
      @NonNull TextView customerNoteTxt, @NonNull TextView customerPhoneHeaderTxt,
      @NonNull TextView customerPhoneTxt, @NonNull TextView customerPromoCodeHeaderTxt,
      @NonNull TextView customerPromoCodeTxt, @NonNull TextView facilityNameHeaderTxt,
      @NonNull TextView facilityNameTxt, @NonNull TextView keyAccountHeaderTxt,
      @NonNull TextView keyAccountTxt, @NonNull RelativeLayout orderPromoterRL,
      @NonNull TextView promoterHeadTxt, @NonNull TextView promoterNameHeaderTxt,
      @NonNull TextView promoterNameORTxt, @NonNull TextView promoterPhoneHeaderTxt,
      @NonNull TextView promoterPhoneORTxt, @NonNull TextView userRefererNameHeaderTxt,
      @NonNull TextView userRefererNameSHTxt, @NonNull TextView userRefererPhoneHeaderTxt,
      @NonNull TextView userRefererPhoneSHTxt, @NonNull RelativeLayout userRefererRL,
      @NonNull SupportContactBinding needHelpBinding) {
    // Every field is final and is set once here, so a binding never changes which views it points
    // to. Binding a different root needs a new bind call.
    this.rootLayout = rootLayout;
    this.bvHeadTxt = bvHeadTxt;
    this.bvStatusHeaderTxt = bvStatusHeaderTxt;
    this.bvStatusTxt = bvStatusTxt;
    this.bvTypeHeaderTxt = bvTypeHeaderTxt;
    this.bvTypeTxt = bvTypeTxt;
    this.userRefererHeadTxt = userRefererHeadTxt;
    this.businessVerificationRL = businessVerificationRL;
    this.customerInfoHeadTxt = customerInfoHeadTxt;
    this.customerNameHeaderTxt = customerNameHeaderTxt;
    this.customerNameTxt = customerNameTxt;
    this.customerNoteHeaderTxt = customerNoteHeaderTxt;
    this.customerNoteTxt = customerNoteTxt;
    this.customerPhoneHeaderTxt = customerPhoneHeaderTxt;
    this.customerPhoneTxt = customerPhoneTxt;
    this.customerPromoCodeHeaderTxt = customerPromoCodeHeaderTxt;
    this.customerPromoCodeTxt = customerPromoCodeTxt;
    this.facilityNameHeaderTxt = facilityNameHeaderTxt;
    this.facilityNameTxt = facilityNameTxt;
    this.keyAccountHeaderTxt = keyAccountHeaderTxt;
    this.keyAccountTxt = keyAccountTxt;
    this.orderPromoterRL = orderPromoterRL;
    this.promoterHeadTxt = promoterHeadTxt;
    this.promoterNameHeaderTxt = promoterNameHeaderTxt;
    this.promoterNameORTxt = promoterNameORTxt;
    this.promoterPhoneHeaderTxt = promoterPhoneHeaderTxt;
    this.promoterPhoneORTxt = promoterPhoneORTxt;
    this.userRefererNameHeaderTxt = userRefererNameHeaderTxt;
    this.userRefererNameSHTxt = userRefererNameSHTxt;
    this.userRefererPhoneHeaderTxt = userRefererPhoneHeaderTxt;
    this.userRefererPhoneSHTxt = userRefererPhoneSHTxt;
    this.userRefererRL = userRefererRL;
    this.needHelpBinding = needHelpBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static OrderCustomerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with the parent for layout params but is not attached yet, so the
    // attach decision below stays separate from inflation.
    View root = inflater.inflate(R.layout.fragment_order_customer_info, parent, false);
    // If attachToParent is true with a null parent, this call throws before any view lookup
    // happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view may already have been added. A missing child therefore throws while
    // the inflated view remains inside parent.
    return bind(root);
  }

  /**
   * bind also works on a view inflated elsewhere, as long as that view is a FrameLayout holding
   * every required id.
   */
  @NonNull
  public static OrderCustomerInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The labeled block allows any failed lookup to jump straight to the error path below. The
    // fields then stay unassigned, and no instance is built.
    missingId: {
      // The layout ids in this group start with capital letters (BVHeadTxt, UserRefererHeadTxt),
      // unlike the field names they fill. Renaming a field does not change which id it is looked
      // up by.
      id = R.id.BVHeadTxt;
      TextView bvHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (bvHeadTxt == null) {
        break missingId;
      }

      id = R.id.BVStatusHeaderTxt;
      TextView bvStatusHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (bvStatusHeaderTxt == null) {
        break missingId;
      }

      id = R.id.BVStatusTxt;
      TextView bvStatusTxt = ViewBindings.findChildViewById(rootView, id);
      if (bvStatusTxt == null) {
        break missingId;
      }

      id = R.id.BVTypeHeaderTxt;
      TextView bvTypeHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (bvTypeHeaderTxt == null) {
        break missingId;
      }

      id = R.id.BVTypeTxt;
      TextView bvTypeTxt = ViewBindings.findChildViewById(rootView, id);
      if (bvTypeTxt == null) {
        break missingId;
      }

      // UserRefererHeadTxt is checked here among the BV ids, well before the other userReferer
      // views near the end. The order only decides which id is reported when several are missing.
      id = R.id.UserRefererHeadTxt;
      TextView userRefererHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (userRefererHeadTxt == null) {
        break missingId;
      }

      // Container lookups follow the same rule as the text views. A layout that lacks one of these
      // sections fails to bind even if the section would never be shown.
      id = R.id.businessVerificationRL;
      RelativeLayout businessVerificationRL = ViewBindings.findChildViewById(rootView, id);
      if (businessVerificationRL == null) {
        break missingId;
      }

      id = R.id.customerInfoHeadTxt;
      TextView customerInfoHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (customerInfoHeadTxt == null) {
        break missingId;
      }

      id = R.id.customerNameHeaderTxt;
      TextView customerNameHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (customerNameHeaderTxt == null) {
        break missingId;
      }

      id = R.id.customerNameTxt;
      TextView customerNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (customerNameTxt == null) {
        break missingId;
      }

      id = R.id.customerNoteHeaderTxt;
      TextView customerNoteHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (customerNoteHeaderTxt == null) {
        break missingId;
      }

      id = R.id.customerNoteTxt;
      TextView customerNoteTxt = ViewBindings.findChildViewById(rootView, id);
      if (customerNoteTxt == null) {
        break missingId;
      }

      id = R.id.customerPhoneHeaderTxt;
      TextView customerPhoneHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (customerPhoneHeaderTxt == null) {
        break missingId;
      }

      id = R.id.customerPhoneTxt;
      TextView customerPhoneTxt = ViewBindings.findChildViewById(rootView, id);
      if (customerPhoneTxt == null) {
        break missingId;
      }

      id = R.id.customerPromoCodeHeaderTxt;
      TextView customerPromoCodeHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (customerPromoCodeHeaderTxt == null) {
        break missingId;
      }

      id = R.id.customerPromoCodeTxt;
      TextView customerPromoCodeTxt = ViewBindings.findChildViewById(rootView, id);
      if (customerPromoCodeTxt == null) {
        break missingId;
      }

      id = R.id.facilityNameHeaderTxt;
      TextView facilityNameHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (facilityNameHeaderTxt == null) {
        break missingId;
      }

      id = R.id.facilityNameTxt;
      TextView facilityNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (facilityNameTxt == null) {
        break missingId;
      }

      id = R.id.keyAccountHeaderTxt;
      TextView keyAccountHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (keyAccountHeaderTxt == null) {
        break missingId;
      }

      id = R.id.keyAccountTxt;
      TextView keyAccountTxt = ViewBindings.findChildViewById(rootView, id);
      if (keyAccountTxt == null) {
        break missingId;
      }

      // The RL containers are typed RelativeLayout. If the view under this id has another type,
      // the assignment from the generic lookup throws ClassCastException instead of the
      // missing-view error.
      id = R.id.orderPromoterRL;
      RelativeLayout orderPromoterRL = ViewBindings.findChildViewById(rootView, id);
      if (orderPromoterRL == null) {
        break missingId;
      }

      id = R.id.promoterHeadTxt;
      TextView promoterHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (promoterHeadTxt == null) {
        break missingId;
      }

      id = R.id.promoterNameHeaderTxt;
      TextView promoterNameHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (promoterNameHeaderTxt == null) {
        break missingId;
      }

      id = R.id.promoterNameORTxt;
      TextView promoterNameORTxt = ViewBindings.findChildViewById(rootView, id);
      if (promoterNameORTxt == null) {
        break missingId;
      }

      id = R.id.promoterPhoneHeaderTxt;
      TextView promoterPhoneHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (promoterPhoneHeaderTxt == null) {
        break missingId;
      }

      id = R.id.promoterPhoneORTxt;
      TextView promoterPhoneORTxt = ViewBindings.findChildViewById(rootView, id);
      if (promoterPhoneORTxt == null) {
        break missingId;
      }

      id = R.id.userRefererNameHeaderTxt;
      TextView userRefererNameHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (userRefererNameHeaderTxt == null) {
        break missingId;
      }

      id = R.id.userRefererNameSHTxt;
      TextView userRefererNameSHTxt = ViewBindings.findChildViewById(rootView, id);
      if (userRefererNameSHTxt == null) {
        break missingId;
      }

      id = R.id.userRefererPhoneHeaderTxt;
      TextView userRefererPhoneHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (userRefererPhoneHeaderTxt == null) {
        break missingId;
      }

      id = R.id.userRefererPhoneSHTxt;
      TextView userRefererPhoneSHTxt = ViewBindings.findChildViewById(rootView, id);
      if (userRefererPhoneSHTxt == null) {
        break missingId;
      }

      // This is the last plain view lookup. Reaching it means the 30 lookups before it all
      // returned non-null.
      id = R.id.userRefererRL;
      RelativeLayout userRefererRL = ViewBindings.findChildViewById(rootView, id);
      if (userRefererRL == null) {
        break missingId;
      }

      // The included layout is found by its own id, like any other child, and it must be present
      // too.
      id = R.id.viewNeedHelp;
      View viewNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (viewNeedHelp == null) {
        break missingId;
      }
      // The nested binding receives viewNeedHelp rather than rootView. It is created only after
      // the null check above has passed.
      SupportContactBinding needHelpBinding = SupportContactBinding.bind(viewNeedHelp);

      // This cast happens only after all 32 lookups. A root that is not a FrameLayout throws
      // ClassCastException here rather than the missing-view error.
      return new OrderCustomerInfoBinding((FrameLayout) rootView, bvHeadTxt, bvStatusHeaderTxt,
          bvStatusTxt, bvTypeHeaderTxt, bvTypeTxt, userRefererHeadTxt, businessVerificationRL,
          customerInfoHeadTxt, customerNameHeaderTxt, customerNameTxt, customerNoteHeaderTxt,
          customerNoteTxt, customerPhoneHeaderTxt, customerPhoneTxt, customerPromoCodeHeaderTxt,
          customerPromoCodeTxt, facilityNameHeaderTxt, facilityNameTxt, keyAccountHeaderTxt,
          keyAccountTxt, orderPromoterRL, promoterHeadTxt, promoterNameHeaderTxt, promoterNameORTxt,
          promoterPhoneHeaderTxt, promoterPhoneORTxt, userRefererNameHeaderTxt, userRefererNameSHTxt,
          userRefererPhoneHeaderTxt, userRefererPhoneSHTxt, userRefererRL, needHelpBinding);
    }
    // Example: if only promoterPhoneORTxt is missing, then 25 lookups succeed and id equals
    // R.id.promoterPhoneORTxt. The message becomes "Missing required view with ID: " followed by
    // its name in package:id/promoterPhoneORTxt form. getResourceName throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
