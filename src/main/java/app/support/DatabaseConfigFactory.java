/*
 * Plays two factory roles from one stored context. It builds a database configuration from a name
 * and a callback, checking each required part in turn, and it creates a decoder whose kind is
 * picked by the integer type given at construction.
 */
package app.support;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.text.TextUtils;

import app.dispatch2.Preconditions;

import com.google.android.gms.common.api.internal.q0_2;
import com.google.android.gms.internal.ads.rc0;

import decoders.ConstructorDescriptorImpl;
import decoders.Decoder;
import decoders.DecoderProvider;
import decoders.StreamDecoder;
import decoders.UriDecoder;

import database.DatabaseConfig;
import database.DatabaseConfigProvider;

public final class DatabaseConfigFactory implements DecoderProvider, DatabaseConfigProvider {
    public final Context context;
    /**
     * Selects the decoder. 1 gives UriDecoder with mode 0, 2 gives StreamDecoder, and any other
     * value gives UriDecoder with mode 1.
     */
    public final int type;

    public DatabaseConfigFactory(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public DatabaseConfig buildDatabaseConfig(q0_2 configuration) {
        // The incoming configuration supplies only the name (field e) and the callback (field f).
        // Its own context is ignored in favour of this factory's.
        String name = (String) configuration.e;
        rc0 callback = (rc0) configuration.f;
        // The checks run in order: callback, then context, then name. Each one calls
        // Preconditions.fail and returns null if that call comes back.
        if (callback == null) {
            Preconditions.fail("Must set a callback to create the configuration.");
            return null;
        }
        Context context = this.context;
        if (context == null) {
            Preconditions.fail("Must set a non-null context to create the configuration.");
            return null;
        }
        // TextUtils.isEmpty rejects both null and "", so either one reaches the failure below.
        if (!TextUtils.isEmpty(name)) {
            // A fresh configuration is built with the factory context and the flag true, and its
            // fields become the FrameworkDatabaseConfig arguments.
            q0_2 copy = new q0_2(context, name, callback, true);
            return new framework.FrameworkDatabaseConfig((Context) copy.d, (String) copy.e, (rc0) copy.f, copy.c);
        }
        Preconditions.fail("Must set a non-null database name to a configuration that uses the no backup directory.");
        return null;
    }

    @Override
    public Decoder createDecoder(ConstructorDescriptorImpl constructorDescriptorImpl) {
        switch (this.type) {
            case 1:
                return new UriDecoder(this.context, 0);
            case 2:
                // The stream decoder's loader comes from the descriptor, built with the Integer
                // and AssetFileDescriptor classes.
                return new StreamDecoder(this.context, constructorDescriptorImpl.build(Integer.class, AssetFileDescriptor.class));
            default:
                return new UriDecoder(this.context, 1);
        }
    }
}
