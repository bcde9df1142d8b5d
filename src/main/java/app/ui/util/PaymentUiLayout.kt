/*
 * Carries where a payment UI is placed, as separate horizontal and vertical values from the SDK
 * enums, along with its Arabic and English prompt texts. The companion PositionMapper splits one
 * combined UIPosition into these two axes. toHorizontalUi keeps the horizontal part and
 * toVerticalUi keeps the vertical part, so calling both on the same value gives the pair the
 * constructor needs.
 */
package app.ui.util

import io.weldaria.sdk.utils.enums.HorizontalUI
import io.weldaria.sdk.utils.enums.UIPosition
import io.weldaria.sdk.utils.enums.VerticalUI

class PaymentUiLayout(
    val horizontalUi: HorizontalUI,
    val verticalUi: VerticalUI,
    val paymentTextAr: String,
    val paymentTextEn: String,
) {

    companion object PositionMapper {

        /**
         * Example: BOTTOM_END gives END, and TOP_LEFT gives LEFT.
         */
        fun toHorizontalUi(uiPosition: UIPosition): HorizontalUI {
            // The when is an expression with no else, so every UIPosition constant must appear
            // here; a new constant stops compilation until it is mapped.
            return when (uiPosition) {
                UIPosition.CENTER -> HorizontalUI.CENTER

                UIPosition.CENTER_END,
                UIPosition.TOP_END,
                UIPosition.BOTTOM_END -> HorizontalUI.END

                UIPosition.CENTER_START,
                UIPosition.TOP_START,
                UIPosition.BOTTOM_START -> HorizontalUI.START

                UIPosition.CENTER_RIGHT,
                UIPosition.TOP_RIGHT,
                UIPosition.BOTTOM_RIGHT -> HorizontalUI.RIGHT

                UIPosition.CENTER_LEFT,
                UIPosition.TOP_LEFT,
                UIPosition.BOTTOM_LEFT -> HorizontalUI.LEFT

                // For CENTER_TOP and CENTER_BOTTOM, CENTER is the horizontal part and the second
                // word names the vertical side.
                UIPosition.CENTER_TOP -> HorizontalUI.CENTER
                UIPosition.CENTER_BOTTOM -> HorizontalUI.CENTER

                // DEFAULT maps to DEFAULT on both axes.
                UIPosition.DEFAULT -> HorizontalUI.DEFAULT
            }
        }

        /**
         * Example: TOP_LEFT gives TOP and CENTER_LEFT gives CENTER, so TOP_LEFT splits into LEFT
         * with TOP.
         */
        fun toVerticalUi(uiPosition: UIPosition): VerticalUI {
            return when (uiPosition) {
                UIPosition.CENTER -> VerticalUI.CENTER
                // For these side positions, the leading CENTER means the vertical middle.
                UIPosition.CENTER_END,
                UIPosition.CENTER_START,
                UIPosition.CENTER_RIGHT,
                UIPosition.CENTER_LEFT -> VerticalUI.CENTER

                UIPosition.TOP_END,
                UIPosition.TOP_START,
                UIPosition.TOP_RIGHT,
                UIPosition.TOP_LEFT -> VerticalUI.TOP

                UIPosition.CENTER_TOP -> VerticalUI.TOP

                UIPosition.BOTTOM_END,
                UIPosition.BOTTOM_START,
                UIPosition.BOTTOM_RIGHT,
                UIPosition.BOTTOM_LEFT -> VerticalUI.BOTTOM

                UIPosition.CENTER_BOTTOM -> VerticalUI.BOTTOM

                UIPosition.DEFAULT -> VerticalUI.DEFAULT
            }
        }

    }
}
