/*
 * Opens a supplier request by handing OneSignal a payload of type 3, and asserts that the intent
 * it yields targets the request details screen. The request is then answered through the
 * confirmation dialog. Request 701 is accepted in time and shows its accepted status without its
 * accept button. Request 702 is past its countdown, so the answer brings a timed-out toast and
 * leaves the screen as it was.
 */
package com.pelnero.operation

import android.view.View
import android.widget.TextView
import com.onesignal.OneSignal
import com.pelnero.operation.ui.supplierNewRequestDetails.SupplierNewRequestDetailsActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A tap on a supplier-request push (type 3) opens the request; an answer before its countdown
 * ends takes effect, one after it is refused and the request stays open to no avail.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SupplierRequestTest {

    @After
    fun tearDown() = stopKoin()

    private fun openFromPush(request: Int): SupplierNewRequestDetailsActivity {
        AppTestHost.backend
        AppTestHost.logIn("0500000001")
        // Fails if openNotification reports the payload as not handled.
        assertTrue(OneSignal.openNotification(JSONObject("""{"type":3,"request":$request}""")))
        val intent = AppTestHost.awaitStartedActivity()!!
        assertEquals(SupplierNewRequestDetailsActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(SupplierNewRequestDetailsActivity::class.java, intent).setup().get()
        AppTestHost.settle(2000)
        return activity
    }

    /** Taps the answer's button and confirms it in the dialog. */
    private fun answer(activity: SupplierNewRequestDetailsActivity, button: Int) {
        activity.findViewById<View>(button).performClick()
        // The latest dialog is the confirmation the button just opened; okBtn confirms it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okBtn).performClick()
        AppTestHost.settle(2000)
    }

    @Test
    fun aRequestAcceptedBeforeItsCountdownEndsIsAccepted() {
        val activity = openFromPush(701)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.acceptNewRequestTxt).visibility)

        answer(activity, R.id.acceptNewRequestTxt)

        val status = activity.findViewById<TextView>(R.id.NewRequestStatusTxt)
        assertEquals(View.VISIBLE, status.visibility)
        // Compared with the string resource rather than a literal, so the check follows the app's
        // resources.
        assertEquals(activity.getString(R.string.request_accepted), status.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.acceptNewRequestTxt).visibility)
    }

    @Test
    fun aRequestAnsweredAfterItsCountdownIsRefused() {
        val activity = openFromPush(702)
        // A timed-out request keeps both buttons, as a pending one does.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cancelNewRequestTxt).visibility)

        answer(activity, R.id.cancelNewRequestTxt)

        assertEquals("This request has timed out.", ShadowToast.getTextOfLatestToast())
        // The status stays hidden and the cancel button stays visible, since the refused answer
        // changed nothing.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.NewRequestStatusTxt).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cancelNewRequestTxt).visibility)
    }
}
