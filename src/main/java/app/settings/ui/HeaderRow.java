/*
 * A settings-list row that shows a section title.
 */
package app.settings.ui;

public final class HeaderRow extends Row {
    public final String title;
    public final String key;

    public HeaderRow(String title) {
        this.title = title;
        // The key is "header_" followed by the title, so two headers with the same title share a
        // key.
        this.key = "header_".concat(title);
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof HeaderRow)) {
            return false;
        }
        // Equality and hashCode use only the title, consistent with the key.
        return this.title.equals(((HeaderRow)other).title);
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final int hashCode() {
        return this.title.hashCode();
    }

    @Override
    public final String toString() {
        return "Header(title=" + this.title + ")";
    }
}
