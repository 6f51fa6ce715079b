/*
 * Base type for settings-list rows; each row supplies a key that identifies it.
 */
package app.settings.ui;

public abstract class Row {
    public abstract String getKey();
}
