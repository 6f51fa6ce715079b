package app.settings.ui;

import app.support.DataClassHelpers;
import app.text.TextJoiner;

import java.util.List;

/**
 * Value type for a schedule pattern row; equality and hash cover all five fields.
 */
public final class Pattern2 {
    public final String name;
    public final String value;
    public final List days;
    public final boolean selected;
    public final boolean custom;

    public Pattern2(String name, String value, List days, boolean selected, boolean custom) {
        this.name = name;
        this.value = value;
        this.days = days;
        this.selected = selected;
        this.custom = custom;
    }

    @Override
    public final boolean equals(Object that) {
        if(this == that) {
            return true;
        }
        if(!(that instanceof Pattern2)) {
            return false;
        }
        if(!this.name.equals(((Pattern2)that).name)) {
            return false;
        }
        if(!this.value.equals(((Pattern2)that).value)) {
            return false;
        }
        // Days compare with List.equals, so order and elements must match.
        if(!this.days.equals(((Pattern2)that).days)) {
            return false;
        }
        if(this.selected != ((Pattern2)that).selected) {
            return false;
        }
        return this.custom == ((Pattern2)that).custom;
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier chain over name, value, days, selected, custom, matching the
        // fields in equals.
        return Boolean.hashCode(this.custom) + com.mbridge.msdk.config.component.base.g_2.d(TextJoiner.hashWithList(DataClassHelpers.hashWithString(this.name.hashCode() * 0x1F, 0x1F, this.value), 0x1F, this.days), 0x1F, this.selected);
    }

    @Override
    public final String toString() {
        // The text reads "Pattern(...)", not the class name.
        return TextJoiner.finishWithBoolean(DataClassHelpers.startBuilder("Pattern(name=", this.name, ", value=", this.value, ", days=").append(this.days).append(", selected=").append(this.selected).append(", custom="), this.custom, ")");
    }
}
