package com.ironsource.adqualitysdk.sdk.init;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ErrorReport {

  public final String title;
  public final String details;
  public final String summary;
  public final int level;
  public final String extra;

  public ErrorReport(String title, String details, String summary, int level, String extra) {
    this.title = title;
    this.details = details;
    this.summary = summary;
    this.level = level;
    this.extra = extra;
  }

  @Override
  public final String toString() {

    StringBuilder builder = new StringBuilder();

    builder.append(this.title).append(StringFog.decrypt("", ""));
    builder.append(this.details).append(StringFog.decrypt("", ""));
    builder.append(this.summary).append(StringFog.decrypt("", ""));
    String result = builder.append(this.level).append(StringFog.decrypt("", "")).toString();

    if (extra != null) {
      return new StringBuilder(result)
          .append(StringFog.decrypt("", "")).append(extra)
          .append(StringFog.decrypt("", ""))
          .toString();
    }

    return result;
  }
}
