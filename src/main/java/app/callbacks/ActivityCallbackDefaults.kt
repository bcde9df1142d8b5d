package app.callbacks

import android.app.Activity
import android.os.Bundle

/**
 * Empty default bodies let implementers override only the callbacks they need; the rest do
 * nothing.
 */
interface ActivityCallbackDefaults {

  // Methods for handling activity lifecycle events. Implementations should override as needed.
  fun onActivityStarted(activity: Activity) {}

  fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

  fun onActivityResumed(activity: Activity) {}

  fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

  fun onActivityDestroyed(activity: Activity) {}
}
