/*
 * Turns accelerometer readings into a running shake count passed to a listener. Events are ignored
 * until a listener is set; each kept reading is scaled to multiples of gravity, and strong
 * readings update the shared last-shake time and count.
 */
package com.pelnero.core.presentation.utils.shake_detector

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

class ShakeDetector : SensorEventListener{
    private var listener: ShakeListener? = null
    private var lastShakeTime : Long = 0
    private var shakeCount = 0

    override fun onSensorChanged(event: SensorEvent) {
        listener?.let {

            val gX = event.values[0] / SensorManager.GRAVITY_EARTH
            val gY = event.values[1] / SensorManager.GRAVITY_EARTH
            val gZ = event.values[2] / SensorManager.GRAVITY_EARTH

            // gForce will be close to 1 when there is no movement.
            val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)

            // Only magnitudes above 2.7 g count, while a device at rest reads about 1 g.
            if (gForce > 2.7f) {
                val now = System.currentTimeMillis()
                // ignore shake events too close to each other (500ms)
                if (lastShakeTime  + 500 > now) {
                    return
                }

                // reset the shake count after 5 seconds of no shakes
                if (lastShakeTime + 5000 < now) {
                    shakeCount = 0
                }

                // Example: shakes 600 ms apart give counts 1 and then 2, but a shake more than
                // 5000 ms after the previous one restarts the count at 1.
                lastShakeTime = now
                shakeCount++

                listener!!.onShake(shakeCount)

            }
        }
    }

    fun setListener(l: ShakeListener?) {
        listener = l
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

    }

    interface ShakeListener {
        fun onShake(count: Int)
    }

    companion object
}
