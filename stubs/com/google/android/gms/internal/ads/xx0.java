// Stand-in for the Google Mobile Ads SDK's screen on/off state (ad services are not rebuilt);
// called members only.
package com.google.android.gms.internal.ads;

public class xx0 {
    public static final xx0 d = new xx0();
    public boolean b;
    public Object c;

    public void a(boolean screenOff, Object listeners) {
    }
}
