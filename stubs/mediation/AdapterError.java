// Stand-in for the ad mediation SDK's adapter error.
package mediation;

public class AdapterError {
    public static final AdapterError NOT_INITIALIZED = new AdapterError(1, "Not initialized");
    public static final AdapterError AD_NOT_READY = new AdapterError(2, "Ad not ready");
    public static final AdapterError NO_FILL = new AdapterError(3, "No fill");
    public static final AdapterError INVALID_CONFIGURATION = new AdapterError(4, "Invalid configuration");
    public static final AdapterError AD_EXPIRED = new AdapterError(5, "Ad expired");

    public final int code;
    public final String message;

    public AdapterError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
