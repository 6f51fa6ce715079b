// Stand-in for the merged HTTP helper that sends a request with a callback (R8-renamed: no served
// library has this name; no HTTP request is sent here).
package com.bumptech.glide;

public final class f_2 {
    public static void R(wp.j0_2 request, wp.j_2 callback, com.velvovik.mediation.b_2 target) {
        throw new UnsupportedOperationException("no HTTP request is sent here: " + request.a.d);
    }

    public static void Q(app.bidding.BidRequest request, String url, Object body) {
    }

    public static Object O(app.bidding.BidRequest request, com.velvovik.internal.bidding.b_2 ad) {
        return null;
    }
}
