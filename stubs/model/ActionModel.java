// Stand-in for Firebase in-app messaging's Action model.
package model;

public class ActionModel {
    public final String actionUrl;
    public final ButtonModel button;

    public ActionModel(String actionUrl, ButtonModel button) {
        this.actionUrl = actionUrl;
        this.button = button;
    }
}
