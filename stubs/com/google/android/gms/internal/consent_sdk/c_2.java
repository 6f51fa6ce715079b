// Stand-in for the consent SDK internal (not served): called members only.
package com.google.android.gms.internal.consent_sdk;

public class c_2 {
    public Object d;
}
