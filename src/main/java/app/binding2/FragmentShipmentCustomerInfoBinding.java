/*
 * Binds the views of one layout, whose root is a scroll view, to typed final fields so callers can
 * reach each child without repeated id lookups. Callers either call inflate, which builds the view
 * tree from the layout resource and may add it to a parent, or call bind on a tree that already
 * exists. inflate always ends by delegating to bind. bind looks up each required child by id
 * beneath the root, stops and throws at the first id that is absent, and otherwise hands every
 * view it found to the private constructor. The finished object holds the root as a ScrollView and
 * holds the help section as its own SupportContactBinding rather than as a bare view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

/**
 * Instances never change after construction, and the only constructor is private, so every
 * instance comes from bind, which has already checked that no reference is null.
 */
public final class FragmentShipmentCustomerInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView BVHeadTxt;

  @NonNull
  public final TextView BVStatusHeaderTxt;

  @NonNull
  public final TextView BVStatusTxt;

  @NonNull
  public final TextView BVTypeHeaderTxt;

  @NonNull
  public final TextView BVTypeTxt;

  @NonNull
  public final TextView UserRefererHeadTxt;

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
  public final TextView deliveryCostEditTxt;

  @NonNull
  public final TextView deliveryCostHeaderTxt;

  @NonNull
  public final TextView deliveryCostTxt;

  @NonNull
  public final RelativeLayout deliveryFeesRL;

  @NonNull
  public final TextView deliveryIncentiveEditTxt;

  @NonNull
  public final TextView deliveryIncentiveHeaderTxt;

  @NonNull
  public final TextView deliveryIncentiveTxt;

  @NonNull
  public final TextView driverHeadTxt;

  @NonNull
  public final TextView driverNameHeaderTxt;

  @NonNull
  public final TextView driverNameTxt;

  @NonNull
  public final TextView driverPhoneHeaderTxt;

  @NonNull
  public final TextView driverPhoneTxt;

  @NonNull
  public final RelativeLayout driverRL;

  @NonNull
  public final TextView facilityNameHeaderTxt;

  @NonNull
  public final TextView facilityNameTxt;

  @NonNull
  public final TextView keyAccountHeaderTxt;

  @NonNull
  public final TextView keyAccountTxt;

  @NonNull
  public final RelativeLayout orderPromoteRL;

  @NonNull
  public final TextView promoterHeadTxt;

  @NonNull
  public final TextView promoterNameHeaderTxt;

  @NonNull
  public final TextView promoterNameSHTxt;

  @NonNull
  public final TextView promoterPhoneHeaderTxt;

  @NonNull
  public final TextView promoterPhoneSHTxt;

  @NonNull
  public final TextView shopperHeadTxt;

  @NonNull
  public final TextView shopperNameHeaderTxt;

  @NonNull
  public final TextView shopperNameTxt;

  @NonNull
  public final TextView shopperPhoneHeaderTxt;

  @NonNull
  public final TextView shopperPhoneTxt;

  @NonNull
  public final RelativeLayout shopperRL;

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

  @NonNull
  public final SupportContactBinding viewNeedHelp;

  /**
   * Stores each argument unchanged. The parameters are positional and must match the argument
   * order of the call at the end of bind; most share the TextView type, so a swap would still
   * compile but would wire the wrong view to a field.
   */
  private FragmentShipmentCustomerInfoBinding(@NonNull ScrollView rootView,
      @NonNull TextView BVHeadTxt, @NonNull TextView BVStatusHeaderTxt,
      @NonNull TextView BVStatusTxt, @NonNull TextView BVTypeHeaderTxt, @NonNull TextView BVTypeTxt,
      @NonNull TextView UserRefererHeadTxt, @NonNull RelativeLayout businessVerificationRL,
      @NonNull TextView customerInfoHeadTxt, @NonNull TextView customerNameHeaderTxt,
      @NonNull TextView customerNameTxt, @NonNull TextView customerNoteHeaderTxt,
      @NonNull TextView customerNoteTxt, @NonNull TextView customerPhoneHeaderTxt,
      @NonNull TextView customerPhoneTxt, @NonNull TextView customerPromoCodeHeaderTxt,
      @NonNull TextView customerPromoCodeTxt, @NonNull TextView deliveryCostEditTxt,
      @NonNull TextView deliveryCostHeaderTxt, @NonNull TextView deliveryCostTxt,
      @NonNull RelativeLayout deliveryFeesRL, @NonNull TextView deliveryIncentiveEditTxt,
      @NonNull TextView deliveryIncentiveHeaderTxt, @NonNull TextView deliveryIncentiveTxt,
      @NonNull TextView driverHeadTxt, @NonNull TextView driverNameHeaderTxt,
      @NonNull TextView driverNameTxt, @NonNull TextView driverPhoneHeaderTxt,
      @NonNull TextView driverPhoneTxt, @NonNull RelativeLayout driverRL,
      @NonNull TextView facilityNameHeaderTxt, @NonNull TextView facilityNameTxt,
      @NonNull TextView keyAccountHeaderTxt, @NonNull TextView keyAccountTxt,
      @NonNull RelativeLayout orderPromoteRL, @NonNull TextView promoterHeadTxt,
      @NonNull TextView promoterNameHeaderTxt, @NonNull TextView promoterNameSHTxt,
      @NonNull TextView promoterPhoneHeaderTxt, @NonNull TextView promoterPhoneSHTxt,
      @NonNull TextView shopperHeadTxt, @NonNull TextView shopperNameHeaderTxt,
      @NonNull TextView shopperNameTxt, @NonNull TextView shopperPhoneHeaderTxt,
      @NonNull TextView shopperPhoneTxt, @NonNull RelativeLayout shopperRL,
      @NonNull TextView userRefererNameHeaderTxt, @NonNull TextView userRefererNameSHTxt,
      @NonNull TextView userRefererPhoneHeaderTxt, @NonNull TextView userRefererPhoneSHTxt,
      @NonNull RelativeLayout userRefererRL, @NonNull SupportContactBinding viewNeedHelp) {
    // No checks happen here; the fields are non-null only because bind refuses to reach this call
    // with a null.
    this.rootView = rootView;
    this.BVHeadTxt = BVHeadTxt;
    this.BVStatusHeaderTxt = BVStatusHeaderTxt;
    this.BVStatusTxt = BVStatusTxt;
    this.BVTypeHeaderTxt = BVTypeHeaderTxt;
    this.BVTypeTxt = BVTypeTxt;
    this.UserRefererHeadTxt = UserRefererHeadTxt;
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
    this.deliveryCostEditTxt = deliveryCostEditTxt;
    this.deliveryCostHeaderTxt = deliveryCostHeaderTxt;
    this.deliveryCostTxt = deliveryCostTxt;
    this.deliveryFeesRL = deliveryFeesRL;
    this.deliveryIncentiveEditTxt = deliveryIncentiveEditTxt;
    this.deliveryIncentiveHeaderTxt = deliveryIncentiveHeaderTxt;
    this.deliveryIncentiveTxt = deliveryIncentiveTxt;
    this.driverHeadTxt = driverHeadTxt;
    this.driverNameHeaderTxt = driverNameHeaderTxt;
    this.driverNameTxt = driverNameTxt;
    this.driverPhoneHeaderTxt = driverPhoneHeaderTxt;
    this.driverPhoneTxt = driverPhoneTxt;
    this.driverRL = driverRL;
    this.facilityNameHeaderTxt = facilityNameHeaderTxt;
    this.facilityNameTxt = facilityNameTxt;
    this.keyAccountHeaderTxt = keyAccountHeaderTxt;
    this.keyAccountTxt = keyAccountTxt;
    this.orderPromoteRL = orderPromoteRL;
    this.promoterHeadTxt = promoterHeadTxt;
    this.promoterNameHeaderTxt = promoterNameHeaderTxt;
    this.promoterNameSHTxt = promoterNameSHTxt;
    this.promoterPhoneHeaderTxt = promoterPhoneHeaderTxt;
    this.promoterPhoneSHTxt = promoterPhoneSHTxt;
    this.shopperHeadTxt = shopperHeadTxt;
    this.shopperNameHeaderTxt = shopperNameHeaderTxt;
    this.shopperNameTxt = shopperNameTxt;
    this.shopperPhoneHeaderTxt = shopperPhoneHeaderTxt;
    this.shopperPhoneTxt = shopperPhoneTxt;
    this.shopperRL = shopperRL;
    this.userRefererNameHeaderTxt = userRefererNameHeaderTxt;
    this.userRefererNameSHTxt = userRefererNameSHTxt;
    this.userRefererPhoneHeaderTxt = userRefererPhoneHeaderTxt;
    this.userRefererPhoneSHTxt = userRefererPhoneSHTxt;
    this.userRefererRL = userRefererRL;
    this.viewNeedHelp = viewNeedHelp;
  }

  /**
   * Narrows the interface's View return type to ScrollView, which holds because bind casts the
   * root to ScrollView before constructing.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Creates the view tree and binds it in one step; attachToParent decides whether the new root is
   * added to parent.
   */
  @NonNull
  public static FragmentShipmentCustomerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted. With false, inflate returns
    // the layout's own root rather than parent, so bind receives the scroll view; parent is still
    // passed so that the root gets layout params that suit it.
    View root = inflater.inflate(R.layout.fragment_shipment_customer_info, parent, false);
    // When this is false, the new root has no parent after this method returns, and placing it in
    // a view hierarchy is left to the caller.
    if (attachToParent) {
      // addView with no index appends the root after the parent's existing children.
      parent.addView(root);
    }
    // Binding happens after attaching, so the returned object refers to the same views that are
    // now inside the parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ScrollView holding all 51 required children, whether
   * the tree came from inflate or from elsewhere. A root of another type gets through every lookup
   * and then fails with ClassCastException at the cast in the constructor call.
   */
  @NonNull
  public static FragmentShipmentCustomerInfoBinding bind(@NonNull View rootView) {
    // Looks up every required child in order; the first missing one is reported by its id.
    int id;
    // The labeled block gives one exit for all failures. Each null check breaks out to the code
    // after the block, and the block ends in a return, so that code runs only through a break.
    missingId: {
      // id is reassigned before each lookup, so at a break it names exactly the child that was not
      // found. The lookups run in field order, which fixes which id is reported when several are
      // absent: if both BVStatusTxt and driverRL are missing, BVStatusTxt is named.
      id = R.id.BVHeadTxt;
      // findChildViewById returns null when no view under rootView has this id. Its result is
      // generic, so a view of another type with this id fails at this assignment with
      // ClassCastException instead of reaching the null check.
      TextView BVHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (BVHeadTxt == null) {
        break missingId;
      }

      id = R.id.BVStatusHeaderTxt;
      TextView BVStatusHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (BVStatusHeaderTxt == null) {
        break missingId;
      }

      id = R.id.BVStatusTxt;
      TextView BVStatusTxt = ViewBindings.findChildViewById(rootView, id);
      if (BVStatusTxt == null) {
        break missingId;
      }

      id = R.id.BVTypeHeaderTxt;
      TextView BVTypeHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (BVTypeHeaderTxt == null) {
        break missingId;
      }

      id = R.id.BVTypeTxt;
      TextView BVTypeTxt = ViewBindings.findChildViewById(rootView, id);
      if (BVTypeTxt == null) {
        break missingId;
      }

      id = R.id.UserRefererHeadTxt;
      TextView UserRefererHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (UserRefererHeadTxt == null) {
        break missingId;
      }

      id = R.id.businessVerificationRL;
      // Container views are looked up the same way as text views and are just as required; a
      // layout without this one fails the whole bind even if every other id is present.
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

      id = R.id.deliveryCostEditTxt;
      TextView deliveryCostEditTxt = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCostEditTxt == null) {
        break missingId;
      }

      id = R.id.deliveryCostHeaderTxt;
      TextView deliveryCostHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCostHeaderTxt == null) {
        break missingId;
      }

      id = R.id.deliveryCostTxt;
      TextView deliveryCostTxt = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCostTxt == null) {
        break missingId;
      }

      id = R.id.deliveryFeesRL;
      RelativeLayout deliveryFeesRL = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeesRL == null) {
        break missingId;
      }

      id = R.id.deliveryIncentiveEditTxt;
      TextView deliveryIncentiveEditTxt = ViewBindings.findChildViewById(rootView, id);
      if (deliveryIncentiveEditTxt == null) {
        break missingId;
      }

      id = R.id.deliveryIncentiveHeaderTxt;
      TextView deliveryIncentiveHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (deliveryIncentiveHeaderTxt == null) {
        break missingId;
      }

      id = R.id.deliveryIncentiveTxt;
      TextView deliveryIncentiveTxt = ViewBindings.findChildViewById(rootView, id);
      if (deliveryIncentiveTxt == null) {
        break missingId;
      }

      id = R.id.driverHeadTxt;
      TextView driverHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (driverHeadTxt == null) {
        break missingId;
      }

      id = R.id.driverNameHeaderTxt;
      TextView driverNameHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (driverNameHeaderTxt == null) {
        break missingId;
      }

      id = R.id.driverNameTxt;
      TextView driverNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (driverNameTxt == null) {
        break missingId;
      }

      id = R.id.driverPhoneHeaderTxt;
      TextView driverPhoneHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (driverPhoneHeaderTxt == null) {
        break missingId;
      }

      id = R.id.driverPhoneTxt;
      TextView driverPhoneTxt = ViewBindings.findChildViewById(rootView, id);
      if (driverPhoneTxt == null) {
        break missingId;
      }

      id = R.id.driverRL;
      RelativeLayout driverRL = ViewBindings.findChildViewById(rootView, id);
      if (driverRL == null) {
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

      id = R.id.orderPromoteRL;
      RelativeLayout orderPromoteRL = ViewBindings.findChildViewById(rootView, id);
      if (orderPromoteRL == null) {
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

      id = R.id.promoterNameSHTxt;
      TextView promoterNameSHTxt = ViewBindings.findChildViewById(rootView, id);
      if (promoterNameSHTxt == null) {
        break missingId;
      }

      id = R.id.promoterPhoneHeaderTxt;
      TextView promoterPhoneHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (promoterPhoneHeaderTxt == null) {
        break missingId;
      }

      id = R.id.promoterPhoneSHTxt;
      TextView promoterPhoneSHTxt = ViewBindings.findChildViewById(rootView, id);
      if (promoterPhoneSHTxt == null) {
        break missingId;
      }

      id = R.id.shopperHeadTxt;
      TextView shopperHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (shopperHeadTxt == null) {
        break missingId;
      }

      id = R.id.shopperNameHeaderTxt;
      TextView shopperNameHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (shopperNameHeaderTxt == null) {
        break missingId;
      }

      id = R.id.shopperNameTxt;
      TextView shopperNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (shopperNameTxt == null) {
        break missingId;
      }

      id = R.id.shopperPhoneHeaderTxt;
      TextView shopperPhoneHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (shopperPhoneHeaderTxt == null) {
        break missingId;
      }

      id = R.id.shopperPhoneTxt;
      TextView shopperPhoneTxt = ViewBindings.findChildViewById(rootView, id);
      if (shopperPhoneTxt == null) {
        break missingId;
      }

      id = R.id.shopperRL;
      RelativeLayout shopperRL = ViewBindings.findChildViewById(rootView, id);
      if (shopperRL == null) {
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

      id = R.id.userRefererRL;
      RelativeLayout userRefererRL = ViewBindings.findChildViewById(rootView, id);
      if (userRefererRL == null) {
        break missingId;
      }

      id = R.id.viewNeedHelp;
      // Typed as a plain View because the field stores a SupportContactBinding, not this view; the
      // view serves only as the input to the nested bind on the next line.
      View viewNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (viewNeedHelp == null) {
        break missingId;
      }
      // The nested bind runs only after every lookup in this class has succeeded, so a missing
      // child of this layout is reported before SupportContactBinding.bind is ever called.
      SupportContactBinding binding_viewNeedHelp = SupportContactBinding.bind(viewNeedHelp);

      // Reached only when every lookup returned non-null, which is what lets the fields be
      // declared NonNull. The arguments must match the constructor's parameters one for one.
      return new FragmentShipmentCustomerInfoBinding((ScrollView) rootView, BVHeadTxt,
          BVStatusHeaderTxt, BVStatusTxt, BVTypeHeaderTxt, BVTypeTxt, UserRefererHeadTxt,
          businessVerificationRL, customerInfoHeadTxt, customerNameHeaderTxt, customerNameTxt,
          customerNoteHeaderTxt, customerNoteTxt, customerPhoneHeaderTxt, customerPhoneTxt,
          customerPromoCodeHeaderTxt, customerPromoCodeTxt, deliveryCostEditTxt,
          deliveryCostHeaderTxt, deliveryCostTxt, deliveryFeesRL, deliveryIncentiveEditTxt,
          deliveryIncentiveHeaderTxt, deliveryIncentiveTxt, driverHeadTxt, driverNameHeaderTxt,
          driverNameTxt, driverPhoneHeaderTxt, driverPhoneTxt, driverRL, facilityNameHeaderTxt,
          facilityNameTxt, keyAccountHeaderTxt, keyAccountTxt, orderPromoteRL, promoterHeadTxt,
          promoterNameHeaderTxt, promoterNameSHTxt, promoterPhoneHeaderTxt, promoterPhoneSHTxt,
          shopperHeadTxt, shopperNameHeaderTxt, shopperNameTxt, shopperPhoneHeaderTxt,
          shopperPhoneTxt, shopperRL, userRefererNameHeaderTxt, userRefererNameSHTxt,
          userRefererPhoneHeaderTxt, userRefererPhoneSHTxt, userRefererRL, binding_viewNeedHelp);
    }
    // Turns the numeric id left by the failed lookup into its resource name, so the message shows
    // a readable name ending in id/customerNoteTxt, for example, rather than a number. id always
    // holds a real id here, because it was set just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying that name. Callers of bind and inflate never get
    // a partial binding: either every field is set or the method throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
