// Stand-in for the ad SDK's consent view animator (ad services are not rebuilt).
package com.velvovik.internal.consent;

import android.view.View;

public interface zm_2 {
    void g(View view, int state, boolean animate);
}
