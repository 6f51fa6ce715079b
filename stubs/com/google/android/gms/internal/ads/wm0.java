// Stand-in for a Google Mobile Ads SDK internal broadcast task (ad services are not rebuilt);
// called members only.
package com.google.android.gms.internal.ads;

import android.content.BroadcastReceiver;
import android.content.Context;

public class wm0 implements Runnable {
    public final BroadcastReceiver receiver;
    public final int kind;
    public final Context context;

    public wm0(BroadcastReceiver receiver, int kind, Context context) {
        this.receiver = receiver;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void run() {
    }
}
