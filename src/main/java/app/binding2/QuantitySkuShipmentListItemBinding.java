/*
 * Binds quantity_sku_shipment_list_item: a LinearLayout root with a CheckBox, shipmentCB, and six
 * TextViews. The TextViews are deliveryDateTxt, deliveryTimeTxt, tvClientName, tvOrderStatus,
 * tvShipmentCode and tvSkuQuantity. inflate builds the tree and passes it to bind, which looks up
 * the ids in turn and throws on the first one missing. Otherwise bind hands every view to the
 * private constructor. container is not a separate child but the root itself, so getRoot and
 * container refer to the same LinearLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class QuantitySkuShipmentListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deliveryDateTxt;

  @NonNull
  public final TextView deliveryTimeTxt;

  @NonNull
  public final CheckBox shipmentCB;

  /**
   * This is the same object as rootView; bind takes it from the root cast, not from a lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvClientName;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvShipmentCode;

  @NonNull
  public final TextView tvSkuQuantity;

  /**
   * Private so that every instance comes from bind, which null-checks each child before calling
   * this.
   */
  private QuantitySkuShipmentListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deliveryDateTxt, @NonNull TextView deliveryTimeTxt,
      @NonNull CheckBox shipmentCB, @NonNull LinearLayout container,
      @NonNull TextView tvClientName, @NonNull TextView tvOrderStatus,
      @NonNull TextView tvShipmentCode, @NonNull TextView tvSkuQuantity) {
    this.rootView = rootView;
    this.deliveryDateTxt = deliveryDateTxt;
    this.deliveryTimeTxt = deliveryTimeTxt;
    this.shipmentCB = shipmentCB;
    this.container = container;
    this.tvClientName = tvClientName;
    this.tvOrderStatus = tvOrderStatus;
    this.tvShipmentCode = tvShipmentCode;
    this.tvSkuQuantity = tvSkuQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuantitySkuShipmentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so parent only shapes layout params; the explicit addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.quantity_sku_shipment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuantitySkuShipmentListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.deliveryDateTxt;
      TextView deliveryDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDateTxt == null) {
        break missingId;
      }

      id = R.id.deliveryTimeTxt;
      TextView deliveryTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeTxt == null) {
        break missingId;
      }

      // As a CheckBox local, a view under this id of another class throws ClassCastException
      // rather than reaching the null check.
      id = R.id.shipmentCB;
      CheckBox shipmentCB = ViewBindings.findChildViewById(rootView, id);
      if (shipmentCB == null) {
        break missingId;
      }

      // At this point id still holds R.id.shipmentCB, but no break can follow before id is
      // reassigned, so error reporting is unaffected. The cast itself throws ClassCastException
      // for a root that is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvClientName;
      TextView tvClientName = ViewBindings.findChildViewById(rootView, id);
      if (tvClientName == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvShipmentCode;
      TextView tvShipmentCode = ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentCode == null) {
        break missingId;
      }

      id = R.id.tvSkuQuantity;
      TextView tvSkuQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvSkuQuantity == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as container.
      return new QuantitySkuShipmentListItemBinding((LinearLayout) rootView, deliveryDateTxt,
          deliveryTimeTxt, shipmentCB, container, tvClientName, tvOrderStatus, tvShipmentCode,
          tvSkuQuantity);
    }
    // Example: with tvOrderStatus absent, id holds R.id.tvOrderStatus when the block exits, and
    // tvShipmentCode and tvSkuQuantity are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
