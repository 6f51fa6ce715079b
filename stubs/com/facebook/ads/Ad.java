// Stand-in for the Facebook Audience Network ad (ad services are not rebuilt); called members only.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
