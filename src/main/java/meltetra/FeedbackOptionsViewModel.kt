/*
 * Loads the options for one feedback entry and submits extra tags and a comment for it. Each
 * request runs on the io scheduler and delivers its result on main. Each call clears dismissEvent
 * first and clears finishEvent when the request ends either way. Failures go to errorEvent or to
 * CommonUtils.handleApiError. Results reach observers through single-shot events exposed as
 * LiveData.
 */
package meltetra

import androidx.lifecycle.LiveData
import app.base2.BaseViewModel
import app.common.CommonUtils
import app.dispatchers.SchedulerProvider
import app.shipment.model.LocalizedText
import app.repository.DordeRoClient
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.datacore.data.model.melteTra.OptionDetailsResponse
import com.pelnero.datacore.data.model.melteTra.SubmitFeedbackRequest
import com.pelnero.operation.R

class FeedbackOptionsViewModel(
    private val dataManger: DordeRoClient,
    private val scheduler: SchedulerProvider
) : BaseViewModel() {
    /**
     * Created on first access; it receives the result of each successful loadFeedbackOptions call.
     */
    private val optionDetailsEvent by lazy { SingleLiveEvent<OptionDetailsResponse>() }
    /**
     * Carries no payload; submitAdditionalFeedback fires it through clearValue only when the
     * server reports success.
     */
    private val submitEvent by lazy { SingleLiveEvent<Void>() }

    fun submitAdditionalFeedback(
        entryId: Int,
        feedbackId: Int,
        tags: List<Int>?,
        comment: String?
    ) {
        dismissEvent.clearValue()
        addDisposable {
            // feedbackId is passed by position, while tags and comment are named and may be null
            // as given.
            val submitFeedbackRequest =
                SubmitFeedbackRequest(
                    feedbackId,
                    tags = tags,
                    comment = comment
                )
            dataManger.updateFeedback(entryId, submitFeedbackRequest)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.main())
                .doFinally {
                    // doFinally runs after success, error or disposal, so finishEvent fires
                    // however the request ends.
                    finishEvent.clearValue()
                }
                .subscribe({ response ->
                    if (response.isSuccess) {
                        submitEvent.clearValue()
                    } else {
                        // A null server message falls back to the generic string resource, for
                        // example a failed response without a message shows
                        // R.string.something_went_wrong.
                        errorEvent.value = LocalizedText(
                            response.message ?: R.string.something_went_wrong
                        )
                    }
                }, { throwable ->
                    CommonUtils.handleApiError(throwable, this)
                })
        }
    }

    fun loadFeedbackOptions(optionId: Int) {
        dismissEvent.clearValue()
        addDisposable {
            dataManger.getFeedbackOption(optionId)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.main())
                .doFinally {
                    finishEvent.clearValue()
                }
                .subscribe({ response ->
                    if (response.isSuccess) {
                        // response.result is passed on as is, so observers may receive null.
                        optionDetailsEvent.value = response.result
                    } else {
                        errorEvent.value = LocalizedText(
                            response.message ?: R.string.something_went_wrong
                        )
                    }
                }, { throwable ->
                    CommonUtils.handleApiError(throwable, this)
                })
        }

    }

    fun observeOptionDetails(): LiveData<OptionDetailsResponse> = optionDetailsEvent
    fun observeSubmit(): LiveData<Void> = submitEvent
}
