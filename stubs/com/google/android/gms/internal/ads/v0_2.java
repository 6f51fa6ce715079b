// Stand-in for Play services DynamiteModule.VersionPolicy.SelectionResult.
package com.google.android.gms.internal.ads;

public class v0_2 {
    public int a;
    public int b;
    public int c;
}
