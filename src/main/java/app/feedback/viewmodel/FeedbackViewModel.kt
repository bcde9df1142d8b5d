/*
 * Drives a feedback survey screen: fetchFeedback loads the survey, with the device location when
 * one is found, and keeps its id and questions; selectAnswer records one option per question and
 * enables submit once every question has an answer; submit sends the chosen options with the
 * comment, except that a first attempt holding a negative score only raises the retry event.
 * Results reach the screen through LiveData getters over lazily created events.
 */
package app.feedback.viewmodel

import android.app.Application
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import app.common.CommonUtils
import app.dispatchers.SchedulerProvider
import app.location.LocationHelper
import app.repository.DordeRoClient
import app.time4.DateOnly
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.datacore.data.model.melteTra.FeedbackDetailsResponse
import com.pelnero.datacore.data.model.melteTra.FeedbackOption
import com.pelnero.datacore.data.model.melteTra.SelectedChoice
import com.pelnero.datacore.data.model.melteTra.SubmitFeedbackRequest
import com.pelnero.datacore.data.model.orderFeedback.FeedbackQuestion

class FeedbackViewModel(
    private val application: Application,
    private val dataManger: DordeRoClient,
    private val schedulerProvider: SchedulerProvider,
) :
    BaseViewModel() {
    private lateinit var questions: ArrayList<FeedbackQuestion>
    /**
     * Keyed by question id, so answering the same question again replaces the earlier option and
     * the key count equals the number of answered questions.
     */
    private val selectedOptions = HashMap<Int, FeedbackOption>()
    /**
     * Set once the retry prompt has been raised; from then on every submit sends without checking
     * scores.
     */
    private var dialogShown = false
    private var feedbackId: Int? = null
    private fun sendGetFeedback(id: Int?, date: DateOnly?, location: Location? = null) {
        addDisposable {
            dataManger.getOrderFeedback(id, location?.latitude, location?.longitude, date)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .doFinally { finishEvent.clearValue() }
                .subscribe({ response ->
                    response.result?.let {
                        // A response without a result, or not marked successful, leaves the stored
                        // id and questions unchanged and posts nothing.
                        if (response.isSuccess) {
                            feedbackId = it.id
                            // questions is lateinit, so selectAnswer must not run before a
                            // successful fetch has set it.
                            questions = it.questions
                            detailsEvent.postValue(it)
                        }
                    }

                }, { throwable ->
                    CommonUtils.handleApiError(throwable, this@FeedbackViewModel)
                    throwable.printStackTrace()
                })
        }
    }

    private fun submitFeedback(id: Int?, comment: String) {
        dismissEvent.clearValue()
        addDisposable {
            // Each entry becomes a question id and option id pair, e.g. {3→option 12, 5→option 7}
            // gives choices (3,12) and (5,7), in the map's iteration order.
            val choices = selectedOptions.entries.toList().map { entry ->
                SelectedChoice(entry.key, entry.value.id)
            }

            val request = SubmitFeedbackRequest(
                surveyId = feedbackId,
                orderId = id,
                comment = comment,
                choices = ArrayList(choices)
            )

            dataManger.submitFeedback(request)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .doFinally {
                    finishEvent.clearValue()
                }
                .subscribe({
                    if (it.isSuccess) submitEvent.clearValue()
                }, { throwable ->
                    CommonUtils.handleApiError(throwable, this@FeedbackViewModel)
                    throwable.printStackTrace()
                })
        }
    }

    private val submitEvent: SingleLiveEvent<Unit> by lazy { SingleLiveEvent<Unit>() }

    private val canSubmitLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    private val detailsEvent: SingleLiveEvent<FeedbackDetailsResponse> by lazy { SingleLiveEvent<FeedbackDetailsResponse>() }

    private val retryEvent: SingleLiveEvent<Unit> by lazy { SingleLiveEvent<Unit>() }

    fun getSubmitEventLiveData(): LiveData<Unit> = submitEvent

    fun getCanSubmitLiveData(): LiveData<Boolean> = canSubmitLiveData

    fun getDetailsLiveData(): LiveData<FeedbackDetailsResponse> = detailsEvent

    fun getRetryLiveData(): LiveData<Unit> = retryEvent

    fun fetchFeedback(id: Int?, date: DateOnly?) {
        dismissEvent.clearValue()
        val helper = LocationHelper(application)
        // A location failure still fetches, only without coordinates, so the survey loads either
        // way.
        helper.requestCurrentLocation(
            onSuccess = { location ->
                sendGetFeedback(id, date, location)
            },
            onFailure = {
                sendGetFeedback(id, date)
            }
        )
    }


    fun submit(id: Int?, comment: String) {
        if (dialogShown) {
            submitFeedback(id, comment)
        } else if (hasNegativeScore()) {
            // First submission with a negative score → show retry
            retryEvent.clearValue()
            dialogShown = true
        } else {
            // Positive first attempt submits normally
            submitFeedback(id, comment)
        }
    }

    private fun hasNegativeScore(): Boolean {
        // A missing score counts as 0 and so is never negative.
        return selectedOptions.values.any { (it.score ?: 0) < 0 }
    }

    fun selectAnswer(questionId: Int, answer: FeedbackOption) {
        selectedOptions[questionId] = answer
        // E.g. with three questions, after two answers this is false, and the third answer makes
        // it true.
        canSubmitLiveData.value = selectedOptions.keys.size == questions.size
    }
}
