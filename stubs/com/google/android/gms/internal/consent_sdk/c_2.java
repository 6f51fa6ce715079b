// Stand-in for the consent SDK internal (R8-renamed, so no served library has this name; Google
// Play services don't run here): called members only.
package com.google.android.gms.internal.consent_sdk;

public class c_2 {
    public Object d;
}
