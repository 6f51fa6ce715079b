// Stand-in for the ad mediation SDK's bid request (ad services are not rebuilt).
package app.bidding;

public class BidRequest {
}
