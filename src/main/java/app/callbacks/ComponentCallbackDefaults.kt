package app.callbacks

import android.content.res.Configuration

/**
 * Both callbacks default to no-ops, so implementers override only what they use.
 */
interface ComponentCallbackDefaults {

  // Methods for handling component callbacks. Implementations should override as needed.
  fun onLowMemory() {}

  fun onConfigurationChanged(newConfig: Configuration) {}
}
