package drawer

/**
 * One schedule row of the drawer: its name, whether it is the primary or the secondary schedule,
 * and its index (0..7), which a_2.l turns into the schedule's preference prefix.
 */
data class DrawerItem(
    val shiftName: String?,
    val primary: Boolean,
    val secondary: Boolean,
    val index: Int
)
