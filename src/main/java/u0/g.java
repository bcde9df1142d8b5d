package u0;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

/**
 * An immutable key/value pair whose equality and hash code depend only on the key.
 *
 * @param <T> The type of the value.
 */
public final class g<T> {
  public interface b_2<T> {
    /**
     * Adds the given value to the digest.
     *
     * @param keyBytes The bytes of the owning option's key.
     * @param value The current value of the option.
     * @param messageDigest A message digest.
     */
    void a(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
  }

  // Updater that leaves the digest untouched.
  private static final b_2<Object> e = new b_2<Object>() {
    @Override
    public void a(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
    }
  };

  private final T a;
  private final String c;
  private final b_2<T> b;
  /**
   * Cached key bytes. Volatile makes the stored array visible to other threads; a race only
   * computes equal bytes twice.
   */
  private volatile byte[] d;

  @NonNull
  private byte[] d() {
    if (d == null) {
      d = c.getBytes(f_2.a);
    }
    return d;
  }

  @Override
  public boolean equals(Object o) {
    // Only the key counts, so options with one key but different values or updaters are equal and
    // collide as map keys.
    if (o instanceof g) {
      g<?> other = (g<?>) o;
      return c.equals(other.c);
    }
    return false;
  }

  @NonNull
  public static <T> g<T> a(@NonNull String key, @Nullable T value, @NonNull b_2<T> updater) {
    return new g<>(key, value, updater);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  private static <T> b_2<T> b() {
    // The no-op updater never touches the value, so the unchecked cast works for any T.
    return (b_2<T>) e;
  }

  @NonNull
  public static <T> g<T> e(@NonNull String key) {
    // No default value, and the no-op updater leaves the digest unchanged.
    return new g<>(key, /*value=*/ null, g.<T>b());
  }

  @NonNull
  public static <T> g<T> f(@NonNull String key, @NonNull T value) {
    return new g<>(key, value, g.<T>b());
  }

  private g(@NonNull String key, @Nullable T value, @NonNull b_2<T> updater) {
    this.c = q1.j.b(key);
    this.a = value;
    this.b = q1.j.d(updater);
  }

  @Nullable
  public T c() {
    return a;
  }

  /**
   * Feeds the key bytes and the value into the digest through this option's updater.
   */
  public void g(@NonNull T value, @NonNull MessageDigest messageDigest) {
    b.a(d(), value, messageDigest);
  }

  @Override
  public int hashCode() {
    return c.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + c + '\'' + '}';
  }
}
