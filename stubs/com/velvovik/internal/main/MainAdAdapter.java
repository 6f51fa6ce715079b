// Stand-in for the ad mediation SDK's main adapter (ad services are not rebuilt); called members
// only.
package com.velvovik.internal.main;

import java.util.ArrayList;

public class MainAdAdapter {
    public Object f;
    public String g;
    public ArrayList j;

    public void getConfig$com_velvovik_sdk_android_release() {
    }
}
