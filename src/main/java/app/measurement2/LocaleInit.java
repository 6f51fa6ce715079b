/*
 * Captures the device's current UTC offset in minutes and a lower-case language-country tag once
 * at initialization; getters require initialize to have run first.
 */
package app.measurement2;

import java.util.Calendar;
import java.util.Locale;
import text.TextJoiner;

public final class LocaleInit extends ComponentInit {
   public long offsetMinutes;
   public String localeTag;

   @Override
   public final boolean attemptInit() {
      Calendar calendar = Calendar.getInstance();
      // Fields 15 and 16 are Calendar.ZONE_OFFSET and DST_OFFSET, both in milliseconds; e.g.
      // 3600000 + 3600000 gives 120 minutes.
      int zoneOffset = calendar.get(15);
      int dstOffset = calendar.get(16);
      // zone offset plus daylight-saving offset, converted from milliseconds to minutes
      this.offsetMinutes = (long)(zoneOffset + dstOffset) / 60000L;
      Locale locale = Locale.getDefault();
      // Lower-casing with Locale.ENGLISH keeps the result independent of the default locale's case
      // rules.
      String language = locale.getLanguage().toLowerCase(Locale.ENGLISH);
      String country = locale.getCountry().toLowerCase(Locale.ENGLISH);
      String languageText = String.valueOf(language);
      // Capacity is language length plus one separator plus country length.
      StringBuilder builder = new StringBuilder(languageText.length() + 1 + String.valueOf(country).length());
      this.localeTag = TextJoiner.join(language, "-", builder, country);
      // Returning false tells ComponentInit.initialize that initialization succeeded.
      return false;
   }

   public final long getOffsetMinutes() {
      this.checkInitialized();
      return this.offsetMinutes;
   }

   public final String getLocaleTag() {
      this.checkInitialized();
      return this.localeTag;
   }

   public LocaleInit(AppContext appContext) {
      super(appContext);
   }
}
