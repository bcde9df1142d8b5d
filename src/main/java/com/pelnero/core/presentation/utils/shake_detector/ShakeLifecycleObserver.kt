/*
 * Ties a shake detector to a lifecycle owner. The listener is attached on create, and the detector
 * receives accelerometer events at UI rate only between resume and pause. Registration is undone
 * on every pause, so no sensor events arrive while the owner is paused.
 */
package com.pelnero.core.presentation.utils.shake_detector

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.core.content.getSystemService
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ShakeLifecycleObserver(
    mContext: Context ,
    private val mListener : ShakeDetector.ShakeListener
) : DefaultLifecycleObserver{
    /**
     * Null when the service is unavailable, in which case every register and unregister call is
     * skipped.
     */
    private val sensorManager = mContext.getSystemService<SensorManager>()
    private var sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private var shakeDetector : ShakeDetector? = ShakeDetector()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        shakeDetector?.setListener(mListener)
    }

    override fun onPause(owner: LifecycleOwner) {
        sensorManager?.unregisterListener(shakeDetector)
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        sensorManager?.registerListener(shakeDetector , sensor , SensorManager.SENSOR_DELAY_UI )
    }

}
