// Stand-in for kotlin-reflect's Name.
package names;

public final class SimpleName {
    public final String name;
    public final boolean special;

    private SimpleName(String name, boolean special) {
        this.name = name;
        this.special = special;
    }

    public static SimpleName identifier(String name) {
        return new SimpleName(name, false);
    }

    public static boolean isValidIdentifier(String name) {
        if (name.isEmpty() || name.startsWith("<")) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '.' || c == '/' || c == '\\') {
                return false;
            }
        }
        return true;
    }

    public String asString() {
        return name;
    }
}
