// Stand-in for kotlin-reflect's StandardNames.FqNames.
package builtins;

public final class StandardNames {
    public static final FqName MUTABLE_COLLECTION = new FqName("kotlin.collections.MutableCollection");

    public static final class FqName {
        public final String name;

        public FqName(String name) {
            this.name = name;
        }

        /**
         * Gives a String here, not kotlin-reflect's FqNameUnsafe.
         */
        public String toUnsafe() {
            return name;
        }
    }
}
