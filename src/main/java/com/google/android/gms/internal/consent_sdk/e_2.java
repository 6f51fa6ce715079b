package com.google.android.gms.internal.consent_sdk;

import android.app.Application;

/**
 * Lazily builds one of three objects from the Application held in owner.c, chosen by b: 0 gives
 * d_2, 1 gives g_2, and any other value gives y_2.
 */
public final class e_2 implements h7_2 {

    public final d6_2 c;
    public final int b;

    public e_2(d6_2 owner, int type) {
        this.b = type;
        this.c = owner;



    }


    @Override
    public final Object zzb() {
        switch (this.b) {
            case 0: {
                // owner.c is read at each call, so it must hold an Application by then, not at
                // construction.
                Application application = (Application) this.c.c;
                return new d_2(application);
            }

            case 1: {
                Application application = (Application) this.c.c;
                return new g_2(application);
            }

            default: {
                Application application = (Application) this.c.c;
                return new y_2(application);
            }



        }
    }

}
