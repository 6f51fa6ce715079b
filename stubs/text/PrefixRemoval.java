// Stand-in for Kotlin's String.removePrefix.
package text;

public final class PrefixRemoval {
    public static String removePrefix(String text, String prefix) {
        return text.startsWith(prefix) ? text.substring(prefix.length()) : text;
    }
}
