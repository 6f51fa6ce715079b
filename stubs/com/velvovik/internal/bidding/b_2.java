// Stand-in for the ad mediation SDK's bidding ad (ad services are not rebuilt); called members
// only.
package com.velvovik.internal.bidding;

import app.bidding.BidRequest;

public class b_2 {
    public Object n;

    public String B() {
        return null;
    }

    public BidRequest O(Object source) {
        return new BidRequest();
    }

    public Object G() {
        return null;
    }

    public void Q(Object call) {
    }

    public void P(Throwable error) {
    }
}
