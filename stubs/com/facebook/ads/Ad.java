// Stand-in for the Facebook Audience Network ad (not served); called members only.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
