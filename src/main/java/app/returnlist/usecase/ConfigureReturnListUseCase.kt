/*
 * Stores the return list's settings in the repository in this order: return id, date, filter flag
 * and warehouse list. A null date is passed through unchanged.
 */
package app.returnlist.usecase

import app.returnlist.repository.ReturnRepository
import app.time4.DateOnly
import com.pelnero.datacore.data.model.Warehouse

class ConfigureReturnListUseCase(
    private val returnListRepository: ReturnRepository,
) {
    fun configure(
        returnId: Int,
        warehouses: ArrayList<Warehouse>,
        filtersEnabled: Boolean,
        date: DateOnly?,
    ) {
        returnListRepository.setListReturnId(returnId)
        returnListRepository.setDate(date)
        returnListRepository.setFiltersEnabled(filtersEnabled)
        returnListRepository.setWarehouses(warehouses)

    }
}
