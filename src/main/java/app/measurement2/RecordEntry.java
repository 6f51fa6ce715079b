/*
 * Holds one keyed, labelled record with its creation time, optional flag, expiry and maximum age.
 */
package app.measurement2;

public final class RecordEntry {
   public final long createdAt;
   public final long expiresAt;
   public final boolean flagged;
   public final String key;
   public final String label;
   public final long maxAge;
   /**
    * The only mutable field; every constructor starts it false.
    */
   public boolean sent;

   /**
    * Defaults flagged to false and both expiresAt and maxAge to zero.
    */
   public RecordEntry(String key, String label, long createdAt) {
      this(key, label, createdAt, false, 0L, 0L);
   }

   public RecordEntry(String key, String label, long createdAt, boolean flagged, long expiresAt, long maxAge) {
      this.key = key;
      this.label = label;
      this.createdAt = createdAt;
      this.sent = false;
      this.flagged = flagged;
      this.expiresAt = expiresAt;
      this.maxAge = maxAge;
   }
}
