package com.ironsource.adqualitysdk.sdk.init;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class CacheEntry {

  public final String key;
  public final byte[] data;
  public final long timestamp;

  public CacheEntry(String key, byte[] data, long timestamp) {
    this.key = key;
    this.data = data;
    this.timestamp = timestamp;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CacheEntry)) {
      return false;
    }
    CacheEntry that = (CacheEntry) o;
    return key.equals(that.key);
  }

  @Override
  public final int hashCode() {
    return key.hashCode();
  }

  @Override
  public final String toString() {
    return new StringBuilder()
        .append(StringFog.decrypt("", "")).append(key)
        .append('\'')
        .append(StringFog.decrypt("", "")).append(1)
        .append(StringFog.decrypt("", "")).append(2)
        .append(StringFog.decrypt("", ""))
        .append(timestamp)
        .append('}')
        .toString();
  }
}
