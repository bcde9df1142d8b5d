/*
 * Shows the details of one past order: createIntent puts an order id and an optional delivery date
 * into extras, and onCreate reads them back and places a HistoryOrderDetailsFragment built from
 * them into flContainer. The extra keys must match on both sides.
 */
package com.pelnero.operation.ui.historyOrderDetails.activity

import ac.DeliveryDate
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.pelnero.operation.R
import f8.ActivityHistoryOrderDetailsBinding
import k8.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import p9.HistoryOrderDetailsFragment
import q9.HistoryOrderDetailsViewModel

class HistoryOrderDetailsActivity :
    BaseActivity<HistoryOrderDetailsViewModel, ActivityHistoryOrderDetailsBinding>() {

    override val bindingInflater: (LayoutInflater) -> ActivityHistoryOrderDetailsBinding =
        ActivityHistoryOrderDetailsBinding::inflate

    override val viewModel: HistoryOrderDetailsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val orderId = intent?.getIntExtra("order_id", 0)
        // getIntExtra returns the default 0 when the extra is absent, so an id of 0 counts as no
        // order and the activity closes without showing anything.
        if (orderId != null && orderId != 0) {
            // This is null when no date was stored, and null is passed on to the fragment.
            val deliveryDate = intent?.getParcelableExtra<DeliveryDate>("delivery_date")
            supportFragmentManager.beginTransaction().replace(
                R.id.flContainer,
                HistoryOrderDetailsFragment.newInstance(orderId, deliveryDate)
            ).commit()
        } else {
            finish()
        }

    }

    companion object {
        fun createIntent(context: Context, orderId: Int, pendingSchedule: DeliveryDate?): Intent {
            val intent = Intent(context, HistoryOrderDetailsActivity::class.java)
            intent.putExtra("order_id", orderId)
            // pendingSchedule may be null and is stored under the key that onCreate reads as the
            // delivery date.
            intent.putExtra("delivery_date", pendingSchedule)
            return intent
        }

    }
}
