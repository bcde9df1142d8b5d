/*
 * Lists the states an inventory preview screen can be in. States without data are singletons,
 * while Loaded, ImageGallery, Message2, Progress and Visibility are classes that carry a payload.
 */
package app.ui.state

import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse

sealed class PreviewState {
    object Idle : PreviewState()
    object Loading : PreviewState()
    object Error : PreviewState()
    object Empty : PreviewState()
    object Hidden : PreviewState()

    /**
     * Carries the whole inventory response to render once loading succeeds.
     */
    class Loaded(val inventory: InventoryPreviewResponse) : PreviewState()
    class ImageGallery(val images: ArrayList<String>, val index: Int) : PreviewState()
    class Message2(val text: String) : PreviewState()
    class Progress(val value: Int) : PreviewState()
    class Visibility(val enabled: Boolean) : PreviewState()
}
