package com.bumptech.glide.load;

import java.security.MessageDigest;

/**
 * Keyed option values; equality and hashCode come from the stored map alone.
 */
public final class Options implements f_2 {
  private final b.e.a_2<g<?>, Object> values = new c.c.a.v.b_2<>();

  /**
   * A stored key returns its value, even null; an absent key falls back to the option's own
   * default.
   */
  public <T> T a(g<T> option) {
    return values.a(option) >= 0 ? (T) values.getOrDefault(option, null)
        : option.a();
  }

  public <T> Options a(g<T> option, T value) {
    //noinspection WrongConstant
    values.put(option, value);
    return this;
  }

  /**
   * Copies every entry of the other Options in, and the other's values overwrite matching keys.
   */
  public void a(Options other) {
    values.a(other.values);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }

    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{"
        + "values=" + values +
        '}';
  }

  /**
   * Each key is called with its value and the digest, in map order, so equal maps feed the same
   * bytes.
   */
  @Override
  public void a(MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      ((g) values.b(i)).a(values.d(i), messageDigest);
    }
  }
}
