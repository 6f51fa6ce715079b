// Stand-in for Firebase in-app messaging's Button model.
package model;

public class ButtonModel {
    public final FunctionDescriptorRef text;
    public final String buttonHexColor;

    public ButtonModel(FunctionDescriptorRef text, String buttonHexColor) {
        this.text = text;
        this.buttonHexColor = buttonHexColor;
    }
}
