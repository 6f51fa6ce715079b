/*
 * Declares accessors for the shared analytics, Android context, database, network and preferences
 * objects.
 */
package app.measurement2;

import android.content.Context;
import db.Database;
import net.Network2;

public interface AppComponents {
   Analytics getAnalytics();

   Context getContext();

   Database getDatabase();

   Network2 getNetwork();

   Preferences getPreferences();
}
