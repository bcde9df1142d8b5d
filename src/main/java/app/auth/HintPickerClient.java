package app.auth;

import android.app.Activity;
import android.app.PendingIntent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApi;

import apierrors.DefaultErrorMapper;
import auth.AuthApis;
import hints.HintIntents;

public class HintPickerClient extends GoogleApi<AuthApis.CredentialsOptions> {

  /**
   * Gets an {@link android.app.PendingIntent} that may be started to show a prompt
   * containing a list of hints to choose from.
   *
   * @param hintRequest The request configuration to use for the hint picker activity.
   */
  @NonNull
  public PendingIntent getHintPickerIntent(@NonNull HintRequest hintRequest) {
    return HintIntents.createHintPickerIntent(m(), l(), hintRequest,
            l().getSessionId());
  }

  /**
   * Package-private constructor; outside callers obtain instances through
   * CredentialsClient.getCredentialsClient.
   */
  HintPickerClient(@NonNull Activity activity, @NonNull AuthApis.CredentialsOptions clientOptions) {
    // Binds to AuthApis.CREDENTIALS_API with the given options and a new DefaultErrorMapper for
    // each client.
    super(activity, AuthApis.CREDENTIALS_API, clientOptions, new DefaultErrorMapper());
  }
}
