/*
 * Rebuilds an IdToken from a parcel by walking its tagged fields until the object's end position.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.IdToken;

import safeparcel.ParcelReader;

/** Creates {@link IdToken} instances from a parcel. */
public final class IdTokenCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // n is this object's end offset. Field 1 fills the first string and field 2 the second, and
    // any other id is skipped. A repeated id keeps its last value, and a missing field stays null.
    int n = ParcelReader.validateObjectHeader(parcel);
    String str = null;
    String str2 = null;
    while (parcel.dataPosition() < n) {
      int i2 = ParcelReader.readHeader(parcel);
      int j = ParcelReader.getFieldId(i2);
      if (j == 1) {
        str = ParcelReader.createString(parcel, i2);
      } else if (j != 2) {
        ParcelReader.skipUnknownField(parcel, i2);
      } else {
        str2 = ParcelReader.createString(parcel, i2);
      }
    }
    ParcelReader.ensureAtEnd(parcel, n);
    return new IdToken(str, str2);
  }

  @Override
  public final Object[] newArray(int i) {
    return new IdToken[i];
  }
}
