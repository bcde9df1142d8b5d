/*
 * Delegates to DriverOrderState.resolveContent, handing over the caller's default model and
 * returning whatever the state resolves.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState
import com.pelnero.datacore.data.model.launchDarklyModels.ContentAndTitleModel

class GetContentAndTitleUseCase(
    private val repository: DriverOrderState
) {
    fun getContentAndTitle(defaultModel: ContentAndTitleModel): ContentAndTitleModel {
        return repository.resolveContent(defaultModel)
    }
}
