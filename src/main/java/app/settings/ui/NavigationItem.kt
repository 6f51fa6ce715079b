/*
 * Immutable list row keyed by its id, holding a title, an optional summary and an action run on
 * click.
 */
package app.settings.ui

data class NavigationItem(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val summary: String?,
    @JvmField val onClick: () -> Any?
) : Row() {
    override fun getKey() = id

    override fun toString() = "Navigation(id=$id, title=$title, summary=$summary, onClick=$onClick)"
}
