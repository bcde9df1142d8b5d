/*
 * Chooses the banner text for the delivery screen from the arrival and confirmation flags.
 */
package app.delivery.status

import app.resourceids.Strings
import app.shipment.model.LocalizedText
import app.tracking.state.DriverOrderState

class GetSelfDeliveryBannerUseCase(
    private val repository: DriverOrderState,
    private val applySelfDeliveryViewUseCase: IsSelfDeliveryUseCase
) {
    fun getSelfDeliveryBanner(hasArrived: Boolean, isConfirmed: Boolean): LocalizedText? {
        return when {
            // Order matters: an unconfirmed self-delivery wins over not-arrived, so a
            // self-delivery with both flags false shows the not-confirmed text.
            applySelfDeliveryViewUseCase.shouldApplySelfDeliveryView() && !isConfirmed ->
                LocalizedText(Strings.selfDeliveryNotConfirmed)
            !hasArrived -> LocalizedText(Strings.driverNotArrived)
            else -> null
        }
    }
}
