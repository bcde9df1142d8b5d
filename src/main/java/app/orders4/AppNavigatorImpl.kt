package app.orders4

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.orders3.OrdersFragment
import app.ui.ViewByDialogFragment
import app.zenlero.OrderHelpDialog
import app.cydetor.OrderOtpDialog
import filterdialog.FilterDialog
import app.profile.ui.ProfileFragment
import app.shipment.intervals.ShipmentsFragment
import app.sylavex.ui.TaskListFragment
import com.pelnero.adminHome.presentation.ui.AdminHomeActivity
import com.pelnero.belvaRen.presentation.ui.activity.DriverInventoryActivity
import com.pelnero.pickupListV2.presentation.ui.activity.PickupListActivityV2
import com.pelnero.brateTo.presentation.ui.activity.DriverBrateToActivity
import com.pelnero.returnList.presentation.ui.activity.ReturnListActivity
import com.pelnero.driverOrderDetails.presentation.ui.activity.DriverOrderDetailsActivity
import com.pelnero.dropOffOrder.presentation.ui.activity.DropOffActivity
import com.pelnero.operation.ui.search.SearchActivity
import com.pelnero.driverhome.presentation.ui.DriverHomeActivity
import com.pelnero.dralaNix.presentation.ui.activity.SortDriverCarActivity
import com.pelnero.fenviNia.presentation.ui.activity.DriverMoneyWalletActivity
import navigation.NavigationTarget
import valrilix.FeedbackOptionsDialog

/**
 * The program's router. Drivers' home is DriverHomeActivity; operations staff, admins and suppliers
 * share AdminHomeActivity. The screens the other routes lead to join as their jobs come in.
 */
class AppNavigatorImpl : AppNavigator {

    override fun getHomeIntent(context: Context, target: NavigationTarget): Intent = when (target) {
        is NavigationTarget.Home -> Intent(
            context,
            if (target.role.isDriver) DriverHomeActivity::class.java else AdminHomeActivity::class.java
        )
    }

    /**
     * A payload opens the driver home, which opens the dialog the payload names; Empty opens the
     * staff home's shipment search; a wallet balance the driver's wallet; a return task its return
     * list; a pickup task its warehouse pickup (WarehouseSelection: several products picked at once),
     * whose action button (Idle) opens the car sorting; a delivery task (ScheduleSlot) its driver order
     * details; a finished order its done-order details; an inventory preview the driver's in-car
     * inventory.
     */
    override fun getIntent(context: Context, orderEvent: OrderEvent, preselectedItemId: Int?): Intent = when (orderEvent) {
        is OrderEvent.DateSelected -> DriverBrateToActivity.createIntent(context, orderEvent.count, orderEvent.date)
        // Deliver: a delivery past its drop-off opens its deliver screen.
        is OrderEvent.DeliveryScheduled -> com.pelnero.deliverOrder.presentation.ui.activity.DeliverOrderActivity.createIntent(
            context, orderEvent.orderDetails, orderEvent.deliveryDate, orderEvent.primaryFlag, orderEvent.secondaryFlag
        )
        is OrderEvent.PayloadEvent -> DriverHomeActivity.createIntent(context, orderEvent.payload)
        is OrderEvent.Idle -> SortDriverCarActivity.createIntent(context)
        is OrderEvent.Empty -> Intent(context, SearchActivity::class.java)
        is OrderEvent.WalletBalance -> DriverMoneyWalletActivity.createIntent(context, orderEvent.wallet)
        is OrderEvent.ScheduleSlot ->
            DriverOrderDetailsActivity.createIntent(context, orderEvent.slot, orderEvent.flag, orderEvent.active, orderEvent.date)
        is OrderEvent.WarehouseTask -> ReturnListActivity.createIntent(
            context, orderEvent.count, orderEvent.warehouses, orderEvent.active, orderEvent.taskDate
        )
        is OrderEvent.WarehouseSelection ->
            PickupListActivityV2.createIntent(context, orderEvent.count, orderEvent.warehouses, orderEvent.active)
        is OrderEvent.InventoryPreview -> DriverInventoryActivity.createIntent(context, orderEvent.inventory)
        is OrderEvent.OrderLoaded -> DropOffActivity.createIntent(context, orderEvent.orderDetails, orderEvent.isNew)
        else -> throw UnsupportedOperationException("Not routed yet: ${orderEvent.javaClass.simpleName}")
    }

    override fun navigate(context: Context, orderEvent: OrderEvent, preselectedItemId: Int?) {
        context.startActivity(getIntent(context, orderEvent, preselectedItemId))
    }

    /**
     * The home tabs' lists: CountSet(n) is the shipment list and AmountSet(n) the order list of tab
     * type n (1 new, 2 in preparation, 3 delivered, 4 and 5 staff's current and past, 6 and 7
     * suppliers' current and past). PaymentRequest is the driver's task list: its request the dialog
     * to open, enabled to show the return tasks only.
     */
    override fun createFragment(paymentEvent: PaymentEvent): Fragment = when (paymentEvent) {
        is PaymentEvent.CountSet -> ShipmentsFragment.newInstance(paymentEvent.count)
        is PaymentEvent.AmountSet -> OrdersFragment.newInstance(paymentEvent.amount)
        is PaymentEvent.PaymentRequest -> TaskListFragment.newInstance(paymentEvent.request, paymentEvent.enabled)
        is PaymentEvent.Opened -> ProfileFragment.newInstance()
        is PaymentEvent.Unset -> gallarel.ui.WalletTabFragment.newInstance()
        else -> throw UnsupportedOperationException("Not routed yet: ${paymentEvent.javaClass.simpleName}")
    }

    /**
     * The staff home's sheets: ItemSelected opens the filters with the applied ones, Cancelled the
     * view-by choice (orders or shipments). A changed delivery day asks the driver to rate that day;
     * DatePicker2 asks the questionnaire of a delivered order; SkipPrompt opens the driver's help sheet
     * for an order (skip it, when skippable, or call support); OtpVerified asks the order's delivery
     * code before it is delivered.
     */
    override fun openDialog(activity: FragmentActivity, action: DeliveryAction, method: String?) = when (action) {
        is DeliveryAction.ItemSelected -> FilterDialog.create(action.item).show(activity.supportFragmentManager, method)
        is DeliveryAction.Cancelled -> ViewByDialogFragment.newInstance().show(activity.supportFragmentManager, ViewByDialogFragment.tag)
        is DeliveryAction.DateChanged -> FeedbackOptionsDialog.newInstance(action.date).show(activity.supportFragmentManager, method)
        is DeliveryAction.DatePicker2 -> app.ui.feedback.FeedbackDialog.newInstance(action.index, action.deliveryDate, action.onDismiss)
            .show(activity.supportFragmentManager, method)
        is DeliveryAction.SkipPrompt ->
            OrderHelpDialog.newInstance(action.skippable, action.details, action.onSkipped).show(activity.supportFragmentManager, method)
        is DeliveryAction.OtpVerified ->
            OrderOtpDialog.newInstance(action.details, action.onOtpValidationSuccess).show(activity.supportFragmentManager, method)
        else -> throw UnsupportedOperationException("Not routed yet: ${action.javaClass.simpleName}")
    }

    override fun canNavigate(activity: Activity, orderEvent: OrderEvent): Boolean = false

    /** Also the tag of the fragment in the home's container. */
    override fun getTitle(paymentEvent: PaymentEvent): String = when (paymentEvent) {
        is PaymentEvent.CountSet -> "ShipmentFragment"
        is PaymentEvent.AmountSet -> "OrdersFragment"
        is PaymentEvent.PaymentRequest -> "TaskListFragment"
        is PaymentEvent.Opened -> "ProfileFragment"
        is PaymentEvent.Unset -> "WalletTabFragment"
        else -> ""
    }
}
