// Stand-in for Firebase in-app messaging's Text model.
package model;

public class FunctionDescriptorRef {
    public final String text;
    public final String hexColor;

    public FunctionDescriptorRef(String text, String hexColor) {
        this.text = text;
        this.hexColor = hexColor;
    }
}
