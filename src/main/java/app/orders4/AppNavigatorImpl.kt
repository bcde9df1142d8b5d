package app.orders4

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelnero.adminHome.presentation.ui.AdminHomeActivity
import com.pelnero.brateTo.presentation.ui.activity.DriverBrateToActivity
import com.pelnero.driverOrderDetails.presentation.ui.activity.DriverOrderDetailsActivity
import com.pelnero.pickupList.presentation.ui.activity.PickupListActivity
import com.pelnero.pickupListV2.presentation.ui.activity.PickupListActivityV2
import com.pelnero.returnList.presentation.ui.activity.ReturnListActivity
import valrilix.MelteTraDialog2
import com.pelnero.driverhome.presentation.ui.DriverHomeActivity
import navigation.NavigationTarget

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
     * The driver's screens: a finished order opens its done-order details, any other order its
     * driver order details; a pickup task its warehouse pickup (V2 when several products are picked
     * at once), a return task its return list; a payload the driver home, which opens the dialog the
     * payload names.
     */
    override fun getIntent(context: Context, orderEvent: OrderEvent, preselectedItemId: Int?): Intent = when (orderEvent) {
        is OrderEvent.DateSelected -> DriverBrateToActivity.createIntent(context, orderEvent.count, orderEvent.date)
        is OrderEvent.ScheduleSlot ->
            DriverOrderDetailsActivity.createIntent(context, orderEvent.slot, orderEvent.flag, orderEvent.active, orderEvent.date)
        is OrderEvent.WarehouseList ->
            PickupListActivity.createIntent(context, orderEvent.count, orderEvent.warehouses, orderEvent.active)
        is OrderEvent.WarehouseSelection ->
            PickupListActivityV2.createIntent(context, orderEvent.count, orderEvent.warehouses, orderEvent.active)
        is OrderEvent.WarehouseTask -> ReturnListActivity.createIntent(
            context, orderEvent.count, orderEvent.warehouses, orderEvent.active, orderEvent.taskDate
        )
        is OrderEvent.PayloadEvent -> DriverHomeActivity.createIntent(context, orderEvent.payload)
        else -> throw UnsupportedOperationException("Not routed yet: ${orderEvent.javaClass.simpleName}")
    }

    override fun navigate(context: Context, orderEvent: OrderEvent, preselectedItemId: Int?) {
        context.startActivity(getIntent(context, orderEvent, preselectedItemId))
    }

    override fun createFragment(paymentEvent: PaymentEvent): Fragment =
        throw UnsupportedOperationException("Not routed yet: ${paymentEvent.javaClass.simpleName}")

    /** A changed delivery day asks the driver to rate that day. */
    override fun openDialog(activity: FragmentActivity, action: DeliveryAction, method: String?) = when (action) {
        is DeliveryAction.DateChanged -> MelteTraDialog2.newInstance(action.date).show(activity.supportFragmentManager, method)
        else -> throw UnsupportedOperationException("Not routed yet: ${action.javaClass.simpleName}")
    }

    override fun canNavigate(activity: Activity, orderEvent: OrderEvent): Boolean = false

    override fun getTitle(paymentEvent: PaymentEvent): String = ""
}
