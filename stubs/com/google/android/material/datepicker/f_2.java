// Stand-in for R8-renamed Material date picker internal (not served): called members only.
package com.google.android.material.datepicker;

public class f_2 {
    public void h() {
        // not served here
    }
}
