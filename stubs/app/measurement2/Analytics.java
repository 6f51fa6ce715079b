// Stand-in for Google Analytics for Firebase's log holder (R8-renamed, so no served library has
// this name; it reports to Google's servers, which this build doesn't reach); called members only.
package app.measurement2;

public class Analytics {
    public final Channel errorLog = new Channel();
    public final Channel debugLog = new Channel();

    public static class Channel {
        public void log(String message) {
        }
    }
}
