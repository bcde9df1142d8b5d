/*
 * Runs the end-of-day feedback flow. loadFeedbackOptions fetches the form and stores its id and
 * first question id. submitFeedback2 then sends one chosen answer for a date using those stored
 * ids. saveFeedbackDate records a date and schedules its removal a day later through WorkManager.
 * submitFeedback2 depends on a prior successful load; otherwise feedbackId and questionId are
 * still null when the request is built.
 */
package meltetra

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.base2.BaseViewModel
import app.common.CommonUtils
import app.dispatchers.SchedulerProvider
import app.shipment.model.LocalizedText
import app.time4.DateOnly
import app.repository.DordeRoClient
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.datacore.data.model.melteTra.FeedbackDetailsResponse
import com.pelnero.datacore.data.model.melteTra.SelectedChoice
import com.pelnero.datacore.data.model.melteTra.SubmitFeedbackRequest
import com.pelnero.operation.R
import com.pelnero.operation.ui.melteTra.worker.RemoveSavedFeedbackDatesWorker
import java.util.concurrent.TimeUnit

class FeedbackViewModel(
    private val application: Application,
    private val dataManger: DordeRoClient,
    private val scheduler: SchedulerProvider
) : BaseViewModel() {
    private val detailsEvent by lazy { SingleLiveEvent<FeedbackDetailsResponse>() }
    private val selectedChoiceEvent by lazy { SingleLiveEvent<Int>() }
    /**
     * Public and mutable; set from the loaded form and read when the submit request is built.
     */
    var feedbackId: Int? = null
    /**
     * Only the first question of the form is kept, so a submission carries exactly one answer.
     */
    private var questionId: Int? = null

    // Removes the saved feedback date again after 24 hours.
    private fun scheduleFeedbackDateRemoval(date: String) {
        // The work request carries the date under SAVED_DATE for RemoveSavedFeedbackDatesWorker.
        val workerFactory = OneTimeWorkRequest.Builder(RemoveSavedFeedbackDatesWorker::class.java)
        workerFactory
            .setInputData(
                workDataOf(
                    "SAVED_DATE" to date
                )

            )
            .setInitialDelay(24, TimeUnit.HOURS)
        // The unique work is named by the date with REPLACE, so saving the same date again cancels
        // the pending removal and restarts the 24-hour delay.
        WorkManager.getInstance(application)
            .beginUniqueWork(
                date,
                ExistingWorkPolicy.REPLACE,
                workerFactory.build()
            )
            .enqueue()
    }

    fun loadFeedbackOptions() {
        dismissEvent.clearValue()
        addDisposable {
            dataManger.getEndOfDayFeedback()
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.main())
                .doFinally {
                    finishEvent.clearValue()
                }
                .subscribe({ response ->
                    if (response.isSuccess) {
                        feedbackId = response.result?.id
                        // getOrNull keeps an empty or absent question list from throwing;
                        // questionId stays null then.
                        questionId = response.result?.questions?.getOrNull(0)?.id
                        detailsEvent.value = response.result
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

    fun submitFeedback2(choiceId: Int, date: String) {
        dismissEvent.clearValue()
        addDisposable {
            // DateOnly.parse turns the date string into the request's date, and the single choice
            // pairs the stored questionId with the chosen choiceId.
            val submitFeedbackRequest =
                SubmitFeedbackRequest(
                    feedbackId,
                    date = DateOnly.parse(date),
                    choices = listOf(
                        SelectedChoice(questionId, choiceId)
                    )
                )
            dataManger.submitFeedback(submitFeedbackRequest)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.main())
                .doFinally {
                    finishEvent.clearValue()
                }
                .subscribe({ response ->
                    if (response.isSuccess) {
                        // Emits the id from the submission result, or null when the result is
                        // absent.
                        selectedChoiceEvent.value = response.result?.id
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

    fun saveFeedbackDate(date: String) {
        // Saves the date first, then schedules its removal, so the saved date is dropped again
        // after 24 hours.
        dataManger.saveFeedbackDate(date)
        scheduleFeedbackDateRemoval(date)
    }

    fun observeFeedbackDetails(): LiveData<FeedbackDetailsResponse> = detailsEvent
    fun observeSelectedChoice(): LiveData<Int> = selectedChoiceEvent
}
