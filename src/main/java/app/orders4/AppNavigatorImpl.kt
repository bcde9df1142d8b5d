package app.orders4

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelnero.adminHome.presentation.ui.AdminHomeActivity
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

    override fun getIntent(context: Context, orderEvent: OrderEvent, preselectedItemId: Int?): Intent =
        throw UnsupportedOperationException("Not routed yet: ${orderEvent.javaClass.simpleName}")

    override fun navigate(context: Context, orderEvent: OrderEvent, preselectedItemId: Int?) {
        context.startActivity(getIntent(context, orderEvent, preselectedItemId))
    }

    override fun createFragment(paymentEvent: PaymentEvent): Fragment =
        throw UnsupportedOperationException("Not routed yet: ${paymentEvent.javaClass.simpleName}")

    override fun openDialog(activity: FragmentActivity, action: DeliveryAction, method: String?) =
        throw UnsupportedOperationException("Not routed yet: ${action.javaClass.simpleName}")

    override fun canNavigate(activity: Activity, orderEvent: OrderEvent): Boolean = false

    override fun getTitle(paymentEvent: PaymentEvent): String = ""
}
