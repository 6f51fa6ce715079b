package calendar;

/**
 * Host of the schedule drawer: told when the primary or the secondary schedule changed there.
 */
public interface DrawerListener {
    /**
     * Reloads what shows the schedules (calendar, title, background, notification, widgets);
     * closes the drawer when closeDrawer is true.
     */
    void onSchedulesChanged(boolean closeDrawer);
}
