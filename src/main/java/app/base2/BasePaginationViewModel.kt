/*
 * Shared state for view models that load results page by page. Subclasses implement fetchPage,
 * call resetPagination to restart, and pass each response to handlePaginationResponse. That call
 * publishes the page and advances the attempt tracker read by canLoadMore and isLoading2.
 */
package app.base2

import androidx.lifecycle.MutableLiveData
import app.common2.AttemptTracker
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.domaincore.model.base.BasePaginationResponse

@Suppress("PropertyName", "unused")
abstract class BasePaginationViewModel<TYPE> : BaseViewModel() {

    private val paginationHelperLazy = lazy { AttemptTracker() }
    protected val paginationHelper get() = paginationHelperLazy.value

    private val resultsLazy = lazy { MutableLiveData<List<TYPE>>() }
    val results: MutableLiveData<List<TYPE>> get() = resultsLazy.value

    private val paginationLoadingEvent = SingleLiveEvent<Boolean>()

    abstract fun fetchPage()

    val isLoading2 get() = paginationHelper.isFirstAttempt
    private var reachedEnd = false

    protected fun resetPagination() {
        paginationHelper.reset()
    }

    fun canLoadMore() = paginationHelper.canAttempt(null) && !reachedEnd

    protected fun handlePaginationResponse(
        response: BasePaginationResponse<TYPE>,
    ) {
        if (response.status) {
            // Only a successful response changes state: its list replaces the value of results,
            // and the tracker's limit becomes the reported page count. postValue lets any thread
            // call this.
            results.postValue(response.result)
            paginationHelper.recordAttempt()
            paginationHelper.limit = response.num_pages
        }
    }
}
