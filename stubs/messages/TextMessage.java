// Stand-in for Firebase in-app messaging's Text proto.
package messages;

public class TextMessage {
    private final String text;
    private final String hexColor;

    public TextMessage(String text, String hexColor) {
        this.text = text;
        this.hexColor = hexColor;
    }

    public String getText() {
        return text;
    }

    public String getHexColor() {
        return hexColor;
    }
}
