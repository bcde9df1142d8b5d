/*
 * Shows a live countdown to a deadline as a progress bar, a time text and a unit label.
 * setDeadline sets the whole window in seconds as the bar maximum, the time left as progress, and
 * starts a CountDownTimer that updates all three once per second. The colors move from green to
 * orange as the share of time left shrinks, and on finish the view switches to a red hurry-up
 * state. The timer follows window attachment: it is cancelled on detach and rebuilt from the
 * stored deadline on attach.
 */
package com.pelnero.operation.ui.eta

import android.content.Context
import android.content.res.ColorStateList
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.pelnero.operation.R
import f8.CustomEtaLayoutBinding
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class CustomEtaLayout : FrameLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val binding = CustomEtaLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private var totalDuration: Long = 0L

    private var countDownTimer: CountDownTimer? = null

    private var deadlineEnd: Long? = null

    fun setDeadline(start: Long, end: Long) {
        // Example: start 0 and end 600000 ms give a bar maximum of 600; at now = 300000 the time
        // left is 300 s. Once the end has passed, the time left is negative, and
        // CountDownTimer.start then calls onFinish at once.
        totalDuration = TimeUnit.MILLISECONDS.toSeconds(end - start)
        val timeRemainingInSeconds = TimeUnit.MILLISECONDS.toSeconds(end - Date().time)
        binding.progressEta.max = totalDuration.toInt()
        binding.progressEta.progress = timeRemainingInSeconds.toInt()
        setTimeText(timeRemainingInSeconds)
        deadlineEnd = end
        startCountdown(timeRemainingInSeconds)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val end = deadlineEnd
        // The null check avoids starting a second timer when setDeadline already started one
        // before the view was attached.
        if (end != null && countDownTimer == null) {
            startCountdown(TimeUnit.MILLISECONDS.toSeconds(end - Date().time))
        }
    }

    override fun onDetachedFromWindow() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDetachedFromWindow()
    }

    private fun startCountdown(timeRemainingInSeconds: Long) {
        countDownTimer?.cancel()
        // Interval of 1000 ms, so ticks arrive about once a second, the first right after start.
        countDownTimer = object : CountDownTimer(timeRemainingInSeconds * 1000, 1000) {
            override fun onFinish() {
                binding.progressEta.progressDrawable = ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.progress_bordered_danger_red
                )
                binding.tvEtaTitle.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.colorBrightRed)
                )
                binding.tvEtaTitle.setText(R.string.eta_harry_up)
                binding.tvTimeUnit.text = ""
                binding.tvTime.text = ""
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 4999 ms left shows as 4 s.
                val seconds = millisUntilFinished / 1000
                binding.progressEta.progress = seconds.toInt()
                setTimeText(seconds)
            }
        }.start()
    }

    private fun setTimeText(seconds: Long) {
        // Example: 3725 s gives minutes 62 and hours 1, so the text is "01:02:05" and the unit
        // comes from hours_plural with quantity 1; 125 s gives "02:05" with minutes_plural.
        val minutes = seconds / 60
        val hours = minutes / 60

        val minutesText: String = when {
            hours > 0 -> {
                resources.getQuantityString(R.plurals.hours_plural, hours.toInt())
            }

            minutes > 0 -> {
                resources.getQuantityString(R.plurals.minutes_plural, minutes.toInt())
            }

            else -> {
                resources.getQuantityString(R.plurals.seconds_plural, seconds.toInt())
            }
        }

        var timeText = ""
        if (hours > 0) {
            timeText += String.format(Locale.ENGLISH, "%02d:", hours)
        }
        val remainingMinutes = minutes - (hours * 60)
        val remainingSeconds = seconds - (minutes * 60)
        timeText += String.format(
            Locale.ENGLISH,
            "%02d:%02d",
            remainingMinutes,
            remainingSeconds
        )
        binding.tvTime.text = timeText

        binding.tvTimeUnit.text = minutesText

        setTimeTextColor(seconds)
    }

    private fun setTimeTextColor(timeRemainingInSeconds: Long) {
        // The share of total time left in percent, truncated. Out of 600 s, 450 left gives 75,
        // which is green; 449 gives 74 and 150 gives 25, both orange; under 25 gives fire orange.
        val progress = (timeRemainingInSeconds / totalDuration.toFloat() * 100).toInt()

        val color = when (progress) {
            in 75..100 -> {
                ContextCompat.getColor(context, R.color.colorGreenPrimary)
            }

            in 25..74 -> {
                ContextCompat.getColor(context, R.color.colorOrangeNormal)
            }

            else -> {
                ContextCompat.getColor(context, R.color.colorFireOrange)
            }
        }
        binding.tvTime.setTextColor(color)
        binding.tvTimeUnit.setTextColor(color)
        binding.progressEta.progressTintList = ColorStateList.valueOf(color)
    }
}
