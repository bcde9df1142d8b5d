/*
 * Options type for the hint picker client; DEFAULT comes from a builder with none of its settings
 * changed.
 */
package app.auth;

import androidx.annotation.NonNull;

import auth.AuthApis;

public final class HintClientOptions extends AuthApis.CredentialsOptions {

  @NonNull
  public static final HintClientOptions DEFAULT = new Builder().build();

  public static final class Builder extends AuthApis.CredentialsOptions.Builder {

    @NonNull
    public HintClientOptions build() {
      return new HintClientOptions(this, null);
    }
  }

  /**
   * The marker argument is unused; only the builder reaches the parent options.
   */
  HintClientOptions(Builder builder, ConstructorMarker constructorMarker) {
    super(builder);
  }
}
