// Stand-in for R8-renamed Material date picker internal (no served library has this name): called
// members only.
package com.google.android.material.datepicker;

public class f_2 {
    public void h() {
        // nothing to do here
    }
}
