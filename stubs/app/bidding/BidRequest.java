// Stand-in for the ad mediation SDK's bid request (not served).
package app.bidding;

public class BidRequest {
}
