// Stand-in for Firebase in-app messaging's Action.Builder.
package builders;

public class ActionBuilder {
    public Object actionUrl;
    public Object button;

    public ActionBuilder(byte unused, int kind) {
    }
}
