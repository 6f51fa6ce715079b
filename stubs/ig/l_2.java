// Stand-in for the merged string helper: a builder holding text then one character.
package ig;

public final class l_2 {
    public static StringBuilder x(String text, char c) {
        StringBuilder builder = new StringBuilder(text);
        builder.append(c);
        return builder;
    }
}
