// Stand-in for the ad mediation SDK's error result (code + message); called members only.
package ads;

public class AdCallback {
    public static final AdCallback forCode800 = new AdCallback(800, "Ad expired");
    public static final AdCallback forCode708 = new AdCallback(708, "No fill");

    public final int code;
    public final String message;

    public AdCallback(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public AdCallback(String message) {
        this(0, message);
    }
}
