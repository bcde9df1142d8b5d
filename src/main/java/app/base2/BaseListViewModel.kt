/*
 * Adds paged list loading to BaseViewModel: a subclass implements loadRecords, passes each
 * response to handlePaginationResponse and calls setLoading around requests. Successful pages go
 * to recordsLiveData and update the shared AttemptTracker. The tracker's state and the loading
 * flag decide canLoadPage and which event setLoading fires.
 */
package app.base2

import androidx.lifecycle.MutableLiveData
import app.common2.AttemptTracker
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.datacore.data.remote.apiResponse.MultiBasePaginationResponse

abstract class BaseListViewModel<TYPE> : BaseViewModel() {


    /**
     * Set only through setLoading; while it is true, canLoadPage returns false whatever the
     * tracker reports.
     */
    private var loading = false
    protected val pagingHelper by lazy {
        AttemptTracker()
    }

    /**
     * A false status changes nothing; a null input keeps the previous lastInput.
     */
    protected fun handlePaginationResponse(input : String?, response: MultiBasePaginationResponse<TYPE>) {
        if (response.status) {
            recordsLiveData.postValue(response.result)
            pagingHelper.recordAttempt()
            pagingHelper.limit = response.num_pages
            input?.let {
                pagingHelper.lastInput = input
            }
        }

    }


    val recordsLiveData: MutableLiveData<List<TYPE>> by lazy {
        MutableLiveData()
    }
    val progressEvent: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()

    /**
     * On the initial page this clears dismissEvent when starting or finishEvent when done; later,
     * finishing while hasMorePages is true clears finishEvent, and every other case posts the flag
     * to progressEvent.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        if (pagingHelper.isInitial) {
           if(loading)
               dismissEvent.clearValue()
            else finishEvent.clearValue()
        } else if (hasMorePages() && !loading) {
            finishEvent.clearValue()
        } else {
            progressEvent.postValue(loading)
        }
    }

    open fun reload() {
        pagingHelper.reset()
        loadRecords()
    }

    abstract fun loadRecords(anchor: String? = null)

    fun hasMorePages() = pagingHelper.isFirstAttempt

    fun canLoadPage(input : String?): Boolean {
        return pagingHelper.canAttempt(input) && !loading
    }

}
