// Stand-in for the ad mediation SDK's load error.
package ads;

public class AdError {
    public static final AdError TIMEOUT = new AdError(1, "Timeout");
    public static final AdError NETWORK_ERROR = new AdError(2, "Network error");
    public static final AdError NOT_INITIALIZED = new AdError(3, "Not initialized");
    public static final AdError NO_FILL = new AdError(4, "No fill");

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
