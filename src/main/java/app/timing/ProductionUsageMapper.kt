/*
 * Copies the six production-usage fields of a ProductionUsageProvider into a new
 * ProductionUsageState. Each field is read once at this call, so the state holds the values as
 * they were at that moment.
 */
package app.timing

import app.foreground.ProductionUsageProvider

object ProductionUsageMapper {
    fun fromUsageProvider(productionUsageProvider: ProductionUsageProvider): ProductionUsageState {
        return ProductionUsageState(
            dropNumber = productionUsageProvider.dropNumber,
            isProQuerySelected = productionUsageProvider.isProQuerySelected,
            isInProductionMode = productionUsageProvider.isInProductionMode,
            isPusiClient = productionUsageProvider.isPusiClient,
            isPlugged = productionUsageProvider.isPlugged,
            forceKeepAliveModeDisabled = productionUsageProvider.forceKeepAliveModeDisabled,
        )
    }
}
