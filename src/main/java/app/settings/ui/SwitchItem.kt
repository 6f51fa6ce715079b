/*
 * Immutable list row keyed by its id, holding a title, an optional summary, a checked state and a
 * toggle action taking one argument.
 */
package app.settings.ui

data class SwitchItem(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val summary: String?,
    @JvmField val checked: Boolean,
    @JvmField val onToggle: (Any?) -> Any?
) : Row() {
    override fun getKey() = id

    override fun toString() =
        "Switch(id=$id, title=$title, summary=$summary, checked=$checked, onToggle=$onToggle)"
}
