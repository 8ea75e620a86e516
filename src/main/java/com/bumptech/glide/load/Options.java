/*
 * Maps each Option to a value given through set or putAll; get falls back to the option's default
 * when no entry exists. Equality, hash and disk cache key all derive from that one map.
 */
package com.bumptech.glide.load;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
  private final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  /**
   * indexOfKey tells a key stored with null, which yields null, apart from a key never set, which
   * yields the option's default.
   */
  public <T> T get(Option<T> option) {
    return values.indexOfKey(option) >= 0 ? (T) values.getOrDefault(option, null)
        : option.getDefaultValue();
  }

  public <T> Options set(Option<T> option, T value) {
    //noinspection WrongConstant
    values.put(option, value);
    return this;
  }

  public void putAll(Options other) {
    values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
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

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The raw cast lets each Option write its own value into the digest, whatever that option's
    // value type is.
    for (int i = 0; i < values.size(); i++) {
      ((Option) values.keyAt(i)).update(values.valueAt(i), messageDigest);
    }
  }
}
