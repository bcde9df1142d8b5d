/*
 * Builds PickupPositionFlags for an index by comparing it against the page and category values
 * read from SearchParams.
 */
package app.pickup.usecase

import app.consent2.PickupPositionFlags
import app.inventory4.SearchParams

class PickupPositionFlagsUseCase(
   private val repository: SearchParams,
) {

    fun getPositionFlags(index: Int): PickupPositionFlags {

        val isFirst = isFirstItem(index)

        val isSpecialValue = isSpecialIndex(index)


        val isLastItem = isLastItem(index)


        return PickupPositionFlags(isSpecialValue, isFirst, isLastItem, index)

    }

    /**
     * With a page value of 4, indexes 1 and 5 count as first, while index 4 counts as last.
     */
    private fun isFirstItem(index: Int) = index == 1 || index - 1 == repository.getPage()
    private fun isSpecialIndex(index: Int) = index == repository.getCategory()
    private fun isLastItem(index: Int) = index == repository.getPage()


}
