package app.settings.ui

/**
 * This is a toggle row. onToggle receives an argument whose meaning is set by whoever creates the
 * item.
 */
data class SwitchItem(
    val id: String,
    val title: String,
    val summary: String?,
    val checked: Boolean,
    val onToggle: (Any?) -> Any?
) : Row() {
    override fun getKey() = id

    /**
     * toString is overridden so that checked and the onToggle callback appear in the output.
     */
    override fun toString() =
        "Switch(id=$id, title=$title, summary=$summary, checked=$checked, onToggle=$onToggle)"
}
