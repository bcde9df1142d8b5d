/*
 * Stores option values in an array map keyed by g. Because g compares by key string, putting an
 * option with an existing key replaces the earlier value. Lookups fall back to the option's own
 * default. a() passes each stored pair through that option's updater into a digest, so equal
 * option sets can yield equal digests.
 */
package u0;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

/**
 * A map from options to their values that feeds every entry into a message digest.
 */
public final class h_2 implements f_2 {
  private final ArrayMap<g<?>, Object> b = new q1.b_2<>();

  @Override
  public void a(@NonNull MessageDigest messageDigest) {
    // Walks entries by index, so the digest follows the map's internal entry order.
    for (int i = 0; i < b.size(); i++) {
      g<?> option = b.keyAt(i);
      Object value = b.valueAt(i);

      f(option, value, messageDigest);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof h_2) {
      h_2 other = (h_2) o;
      return b.equals(other.b);
    }
    return false;
  }

  @SuppressWarnings("unchecked")
  private static <T> void f(
      @NonNull g<T> option, @NonNull Object value, @NonNull MessageDigest md) {
    // The cast holds because e() only stores a value of the option's own type under that option.
    option.g((T) value, md);
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public <T> T c(@NonNull g<T> option) {
    // containsKey comes first so a missing option returns its default from option.c() rather than
    // the map's null.
    return b.containsKey(option) ? (T) b.get(option) : option.c();
  }

  public void d(@NonNull h_2 options) {
    // Copies every entry across; where both sets share a key, the incoming value overwrites this
    // one.
    b.putAll((SimpleArrayMap<g<?>, Object>) options.b);
  }

  @NonNull
  public <T> h_2 e(
      @NonNull g<T> option, @NonNull T value) {
    // Returns this so several puts can be chained.
    b.put(option, value);
    return this;
  }

  @Override
  public int hashCode() {
    return b.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + b + '}';
  }
}
