// Stand-in for Firebase in-app messaging's Button proto.
package messages;

public class ButtonMessage {
    private static final ButtonMessage DEFAULT = new ButtonMessage(null, "");

    private final TextMessage text;
    private final String buttonHexColor;

    public ButtonMessage(TextMessage text, String buttonHexColor) {
        this.text = text;
        this.buttonHexColor = buttonHexColor;
    }

    public static ButtonMessage getDefaultInstance() {
        return DEFAULT;
    }

    public String getButtonHexColor() {
        return buttonHexColor;
    }

    public boolean hasText() {
        return text != null;
    }

    /**
     * Null when unset; protobuf getters return the default Text instead.
     */
    public TextMessage getText() {
        return text;
    }
}
