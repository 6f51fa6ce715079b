/*
 * Immutable row model for a schedule pattern with hand-written value equality. List diffing
 * therefore treats two rows with the same five fields as having the same content.
 */
package app.settings.ui;

import java.util.List;

/**
 * Value type for a schedule pattern row; equality and hash cover all five fields.
 */
public final class PatternRow {
    /**
     * name, value and days must not be null, because equals and hashCode call methods on them
     * directly.
     */
    public final String name;
    public final String value;
    /**
     * Raw list; the elements' own equals and hashCode decide row equality.
     */
    public final List days;
    public final boolean selected;
    public final boolean custom;

    public PatternRow(String name, String value, List days, boolean selected, boolean custom) {
        this.name = name;
        this.value = value;
        this.days = days;
        this.selected = selected;
        this.custom = custom;
    }

    @Override
    public final boolean equals(Object that) {
        // The same instance returns true before any field is compared.
        if(this == that) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if(!(that instanceof PatternRow)) {
            return false;
        }
        if(!this.name.equals(((PatternRow)that).name)) {
            return false;
        }
        if(!this.value.equals(((PatternRow)that).value)) {
            return false;
        }
        // Days compare with List.equals, so order and elements must match.
        if(!this.days.equals(((PatternRow)that).days)) {
            return false;
        }
        if(this.selected != ((PatternRow)that).selected) {
            return false;
        }
        return this.custom == ((PatternRow)that).custom;
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier chain over name, value, days, selected, custom, matching the
        // fields in equals.
        return (((this.name.hashCode() * 0x1F + this.value.hashCode()) * 0x1F + this.days.hashCode()) * 0x1F + Boolean.hashCode(this.selected)) * 0x1F + Boolean.hashCode(this.custom);
    }

    @Override
    public final String toString() {
        // The text reads "Pattern(...)", not the class name.
        return "Pattern(name=" + this.name + ", value=" + this.value + ", days=" + this.days + ", selected=" + this.selected + ", custom=" + this.custom + ")";
    }
}
