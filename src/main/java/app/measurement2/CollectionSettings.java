/*
 * Builds a fixed snapshot from a context, two Long values and an optional zzdb settings object,
 * all in the constructor. Fields taken from settings keep their defaults when it is null.
 */
package app.measurement2;

import android.content.Context;
import android.os.BaseBundle;

import com.google.android.gms.internal.measurement.zzdb;

import util.Preconditions;

public final class CollectionSettings {
    public final Long lowerBound;
    public final Long upperBound;
    public final Context appContext;
    public zzdb settings;
    public boolean collectionEnabled;
    /**
     * Stays null unless both settings and its extras bundle are present. If the bundle lacks the
     * key, getBoolean returns the given default, so the value becomes true.
     */
    public Boolean defaultCollectionEnabled;
    public long timestamp;
    public String identifier;

    public CollectionSettings(Context context, zzdb settings, Long lowerBound, Long upperBound) {
        // Set before the null check so the field is true when settings is null. A non-null
        // settings overwrites it with settings.d.
        collectionEnabled = true;
        Preconditions.checkNotNull(context);
        // The application context is stored instead of the caller's context, and both are checked
        // for null first.
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull(applicationContext);
        appContext = applicationContext;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        if(settings != null) {
            this.settings = settings;
            this.collectionEnabled = settings.d;
            this.timestamp = settings.c;
            this.identifier = settings.f;
            BaseBundle extras = settings.e;
            if(extras != null) {
                this.defaultCollectionEnabled = extras.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }
}
