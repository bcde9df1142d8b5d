package app.orderdelivery

import app.featureflags2.FeatureFlagClient
import app.order2.ChangeOrderStatusDeliveredUseCase
import app.orderdelivery.repository.DeliverOrderRepository
import app.otp.OtpStorage
import app.pelnelin.model.PaymentType
import app.time4.DateOnly
import com.pelnero.datacore.data.model.OrderDetails
import kotlin.math.roundToLong

/** The deliver screen's rules over the order it delivers (DeliverOrderRepository). */
class OrderDeliverySaver(private val repository: DeliverOrderRepository) {
    fun saveDelivery(details: OrderDetails?, date: DateOnly?, validSequence: Boolean, finishedPickup: Boolean) =
        repository.save(details, date, validSequence, finishedPickup)
}

class DeliveryEnabledChecker(private val repository: DeliverOrderRepository) {
    fun isDeliveryEnabled() = repository.finishedPickup
}

class PendingSyncChecker(private val repository: DeliverOrderRepository) {
    fun isPendingSync() = repository.validSequence
}

/** The delivered order's date, which the status change and the order questionnaire carry. */
class PaymentStateProvider(private val repository: DeliverOrderRepository) {
    fun getPaymentState(): DateOnly? = repository.deliveryDate
}

/** Whether the backend named another order of the day as the driver's next one. */
class DeliveryDateChangeChecker(private val repository: DeliverOrderRepository) {
    fun isDeliveryDateChanged(nextOrderId: Int?) = nextOrderId != null && nextOrderId != repository.getOrderDetails()?.id
}

/** Amounts to cents, so what is shown and what is checked agree. */
class PaymentAmountRounder(private val repository: DeliverOrderRepository) {
    fun roundAmounts() {
        repository.getOrderDetails()?.dayPayment?.apply {
            calc_grand_total = (calc_grand_total * 100).roundToLong() / 100.0
            remaining_cash = (remaining_cash * 100).roundToLong() / 100.0
        }
    }
}

/** The page the order is delivered with: credit, nothing left to pay, pay later, or payment on delivery. */
class DeliveryStatusResolver(private val repository: DeliverOrderRepository) {
    fun resolveDeliveryStatus(): PaymentType {
        val details = repository.getOrderDetails()
        return when {
            details?.isCredit == true -> PaymentType.Credit
            (details?.dayPayment?.remaining_cash ?: 0.0) <= 0.0 -> PaymentType.FullyPaid
            details?.canDeliverWithoutCollection == true -> PaymentType.WithoutCollection
            else -> PaymentType.OnDelivery
        }
    }
}

/** The invoice can be shared once nothing is left to pay. */
class PaymentCompleteChecker(private val repository: DeliverOrderRepository) {
    fun isPaymentComplete() = (repository.getOrderDetails()?.dayPayment?.remaining_cash ?: 0.0) <= 0.0
}

/** A delivered order's delivery code is no longer kept. */
class OrderStateResetter(private val otpStorage: OtpStorage, private val repository: DeliverOrderRepository) {
    fun resetState() = otpStorage.removeOtp(repository.getOrderDetails()?.id)
}

/** Whether the order's questionnaire follows its delivery (on unless the flag turns it off). */
class ReadyToDeliverChecker(private val flags: FeatureFlagClient) {
    fun isReadyToDeliver() = flags.getBooleanFlag("enable-order-feedback", true)
}

/** Marks the order delivered, with the cash collected when there was some. */
class DeliverOrderUseCase(private val repository: DeliverOrderRepository, private val changeStatus: ChangeOrderStatusDeliveredUseCase) {
    suspend fun deliver(amount: Double? = null) = changeStatus(repository.getOrderDetails()?.id, repository.deliveryDate, amount)
}
