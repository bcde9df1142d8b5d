/*
 * Builds a HintPickerClient bound to the given activity, always configured with the shared
 * HintClientOptions.DEFAULT.
 */
package app.auth;

import android.app.Activity;

import androidx.annotation.NonNull;

public class CredentialsClient {
  @NonNull
  public static HintPickerClient getCredentialsClient(@NonNull Activity activity) {
    HintClientOptions options = HintClientOptions.DEFAULT;
    return new HintPickerClient(activity, options);
  }
}
