/*
 * A countdown widget that shows the time left until an end timestamp as text, a unit label and a
 * progress bar. updateEta records the end, takes the whole span as the bar maximum, draws the
 * current remainder and starts a one-second CountDownTimer. Each tick passes the remaining seconds
 * to setTimeText, which formats them and then calls setTimeTextColor to pick a colour band. When
 * the timer finishes, the view switches to an expired look. Detaching cancels the timer, and
 * reattaching starts a new one from the stored end time.
 */
package com.pelnero.driverOrderDetails.presentation.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import orderdetailsbinding.CustomEtaBinding
import orderdetailsres.ColorResIds
import app.resourceids.DrawableResIds
import orderdetailsres.PluralResIds
import app.resources.StringRes2
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class CustomEtaLayout
constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private val binding = CustomEtaBinding.inflate(LayoutInflater.from(context), this, true)
    // Full span from start to end in seconds; it is the denominator for the colour percentage and
    // the progress bar maximum.
    private var totalSeconds = 0L
    // End timestamp kept so onAttachedToWindow can compute a fresh remainder.
    private var endMillis = 0L
    private var countDownTimer: CountDownTimer? = null

    @SuppressLint("DefaultLocale")
    private fun setTimeText(durationInSeconds: Long) {
        // Example: 3725 s gives tempVal 62, hours 1, minutes 2 and seconds 3725 - (120 + 3600) =
        // 5, shown as "01:02:05".
        var tempVal: Long = durationInSeconds / 60
        val hours = tempVal / 60
        tempVal %= 60
        val minutes = tempVal
        val seconds = durationInSeconds - (minutes * 60 + hours * 3600)
        // The unit label follows the largest nonzero part, so 01:02:05 is labelled with the hours
        // plural for 1.
        val unit: String =
            when {
                hours > 0 -> {
                    context.resources.getQuantityString(PluralResIds.hours, hours.toInt())
                }
                minutes > 0 -> {
                    context.resources.getQuantityString(PluralResIds.minutes_eta, minutes.toInt())
                }
                else -> {
                    context.resources.getQuantityString(PluralResIds.seconds, seconds.toInt())
                }
            }

        val text: String =
            (if (hours > 0) {
                String.format(Locale.ENGLISH, "%02d:", hours)
            } else "") +
                String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds)
        // setting values to UI

        binding.timeText.text = text
        binding.unitText.text = unit
        setTimeTextColor(durationInSeconds)
    }

    private fun setTimeTextColor(duration: Long) {
        // Remaining time as a share of the whole span, for example 900 of 1200 seconds gives 75
        // and the high colour; anything outside 25..100 uses the low colour.
        val percent: Int = ((duration / totalSeconds.toFloat()) * 100).toInt()
        val color: Int =
            when (percent) {
                in 75..100 -> ContextCompat.getColor(context, ColorResIds.etaHigh)
                in 25..74 -> ContextCompat.getColor(context, ColorResIds.etaMedium)
                else -> ContextCompat.getColor(context, ColorResIds.etaLow)
            }
        binding.timeText.setTextColor(color)
        binding.unitText.setTextColor(color)
        // Apply tint to the progress bar
        binding.progressBar.progressTintList = ColorStateList.valueOf(color)
    }

    private fun startCountdown(countdownDuration: Long) {
        // Cancelling the previous timer keeps repeated updateEta calls from leaving two timers
        // writing to the same views.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(countdownDuration * 1000, 1000) {
                @SuppressLint("DefaultLocale")
                override fun onTick(millisUntilFinished: Long) {
                    // Whole seconds remaining, rounded down, so 4999 ms becomes 4.
                    val elapsedSeconds = millisUntilFinished / 1000
                    binding.progressBar.progress = elapsedSeconds.toInt()
                    setTimeText(elapsedSeconds)
                }

                // Replaces the bar drawable and blanks the time and unit text so only the expired
                // status stays visible.
                override fun onFinish() {
                    binding.progressBar.progressDrawable =
                        ContextCompat.getDrawable(binding.root.context, DrawableResIds.etaExpiredProgress)
                    binding.statusText.setTextColor(
                        ContextCompat.getColor(binding.root.context, ColorResIds.etaExpired)
                    )
                    binding.statusText.setText(StringRes2.etaExpired)
                    binding.unitText.text = ""
                    binding.timeText.text = ""
                }
            }
            .start()
    }

    // Both arguments are used as epoch milliseconds: they are subtracted from each other and from
    // Date().time, then converted to seconds.
    fun updateEta(startSeconds: Long, endSeconds: Long) {
        endMillis = endSeconds
        totalSeconds =
            TimeUnit.MILLISECONDS.toSeconds(endSeconds - startSeconds) // convert milliseconds to
        // seconds
        val countdownDuration =
            TimeUnit.MILLISECONDS.toSeconds(endSeconds - Date().time) // convert milliseconds to
        // seconds
        binding.progressBar.max = totalSeconds.toInt()
        binding.progressBar.progress = countdownDuration.toInt()
        setTimeText(countdownDuration)
        startCountdown(countdownDuration)
    }

    // A timer exists only after updateEta has run; the remainder is recomputed from the clock, so
    // time spent detached is skipped.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (countDownTimer != null) {
            startCountdown(TimeUnit.MILLISECONDS.toSeconds(endMillis - Date().time))
        }
    }

    override fun onDetachedFromWindow() {
        // Stops ticks from updating the views while the widget is off screen.
        countDownTimer?.cancel()
        super.onDetachedFromWindow()
    }
}
