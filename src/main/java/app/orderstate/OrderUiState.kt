package app.orderstate

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.datacore.data.model.ShipmentDetails
import java.util.ArrayList

/**
 * Represents the different UI states of the order screen
 */
sealed class OrderUiState {
    /**
     * Represents the state of the items
     * @property items list of order items
     * @property note the note of the order
     */
    class ItemsState(
        val items: ArrayList<ShipmentDetails.ItemData>,
        val note: String?
    ): OrderUiState()

    /**
     * Represents the state of the order
     * @property orderDetails the order's details
     */
    class OrderState(val orderDetails: OrderDetails): OrderUiState()

    /**
     * Represents the state when displaying the resource
     * @property titleRes the resource's string title
     * @property iconRes the resource's drawable icon
     * @property colorRes the resource's color value
     */
    class ResourceState(
        @StringRes val titleRes: Int,
        @DrawableRes val iconRes: Int,
        @ColorRes val colorRes: Int
    ): OrderUiState()

    /**
     * Represents the state when a toggle is being used
     * @property enabled whether the component is enabled/disabled
     * @property label the component's label text
     */
    class ToggleState(
        val enabled: Boolean,
        val label: String? = null
    ): OrderUiState()

    /**
     * Represents a state when text is required
     * @property text the text to use for the subtitle
     */
    class SubtitleText(
        val text: String
    ): OrderUiState()

    /**
     * Represents a state when text is required
     * @property text the text to display
     */
    class InfoText(
        val text: String
    ): OrderUiState()

    /**
     * Represents a state when text is required
     * @property text the text to display
     */
    class ErrorText(
        val text: String
    ): OrderUiState()

    /**
     * Represents a state when text is required
     * @property text the text to display
     */
    class WarningText(
        val text: String
    ): OrderUiState()

    /**
     * Represents a state when text is required
     * @property text the text to display
     */
    class HintText(
        val text: String
    ): OrderUiState()

    /**
     *  Represents the state of the collected cash message
     * @property collectedCashText the collected cash text
     */
    class CollectedCashText(
        val collectedCashText: String
    ): OrderUiState()

    /**
     *  Represents the state of the collected cash message
     * @property collectedCashText the collected cash text
     */
    class CollectedCashNote(
        val collectedCashText: String
    ): OrderUiState()

    /**
     * Represents when the data is being loaded
     */
    object Loading : OrderUiState()

    /**
     * Represents when the Orders is empty
     */
    object Empty : OrderUiState()

    /**
     * Represents when the Order is closed
     */
    object Closed : OrderUiState()
}
