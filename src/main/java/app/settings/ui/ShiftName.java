/*
 * Value type pairing the preference keys for a shift's name and letter with the string resource
 * ids used as their defaults. Equality, hash and text form cover all four fields.
 */
package app.settings.ui;

public final class ShiftName {
    public final String nameKey;
    public final String letterKey;
    public final int defaultNameRes;
    public final int defaultLetterRes;

    public ShiftName(String nameKey, String letterKey, int defaultNameRes, int defaultLetterRes) {
        this.nameKey = nameKey;
        this.letterKey = letterKey;
        this.defaultNameRes = defaultNameRes;
        this.defaultLetterRes = defaultLetterRes;
    }

    @Override
    public final boolean equals(Object that) {
        if(this == that) {
            return true;
        }
        if(!(that instanceof ShiftName)) {
            return false;
        }
        // Both keys must be non-null, since equals and hashCode call methods on them without
        // checks.
        if(!this.nameKey.equals(((ShiftName)that).nameKey)) {
            return false;
        }
        if(!this.letterKey.equals(((ShiftName)that).letterKey)) {
            return false;
        }
        if(this.defaultNameRes != ((ShiftName)that).defaultNameRes) {
            return false;
        }
        return this.defaultLetterRes == ((ShiftName)that).defaultLetterRes;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declared order with multiplier 31 (0x1F), giving ((nameKey * 31 +
        // letterKey) * 31 + defaultNameRes) * 31 + defaultLetterRes; int overflow wraps around.
        int hash = (this.nameKey.hashCode() * 0x1F + this.letterKey.hashCode()) * 0x1F;
        return Integer.hashCode(this.defaultLetterRes) + (hash + Integer.hashCode(this.defaultNameRes)) * 0x1F;
    }

    @Override
    public final String toString() {
        return new StringBuilder("ShiftName(nameKey=").append(this.nameKey).append(", letterKey=").append(this.letterKey).append(", defaultNameRes=").append(this.defaultNameRes).append(", defaultLetterRes=").append(this.defaultLetterRes).append(")").toString();
    }
}
