// Stand-in for the ad mediation SDK's init options (not served; ad services are not rebuilt):
// the listener that waits for the SDK's initialisation.
package setup;

public final class InitOptions {
    public Object callback;

    public InitOptions(Object callback) {
        this.callback = callback;
    }
}
