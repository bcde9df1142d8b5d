package app.orders4

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import navigation.NavigationTarget

/**
 * Ekranlara yönlendirme işlemleri için arayüz.
 */
interface AppNavigator {

    /**
     * preselectedItemId may be null, and calls that leave it out pass null.
     */
    fun getIntent(context: Context, orderEvent: OrderEvent, preselectedItemId: Int? = null): Intent

    fun navigate(context: Context, orderEvent: OrderEvent, preselectedItemId: Int? = null)

    fun createFragment(paymentEvent: PaymentEvent): Fragment

    /** Calls that leave out the method pass null. */
    fun openDialog(activity: FragmentActivity, action: DeliveryAction, method: String? = null)

    fun canNavigate(activity: Activity, orderEvent: OrderEvent): Boolean

    fun getTitle(paymentEvent: PaymentEvent): String

    fun getHomeIntent(context: Context, target: NavigationTarget): Intent
}
