// Stand-in for Firebase in-app messaging's Action proto.
package messages;

public class ActionMessage {
    private final String actionUrl;

    public ActionMessage(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
