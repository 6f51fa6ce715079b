/*
 * Base for AppContext components whose shutdown is final and only ensures the host's preferences
 * are initialized, then shuts them down.
 */
package app.measurement2;

import component.BaseComponent;

public abstract class ServiceBase extends BaseComponent {
    @Override
    public final void shutdown() {
        Preferences preferences = ((AppContext) this.host).preferences;
        AppContext.ensureInitialized(preferences);
        preferences.shutdown();
    }

    public ServiceBase(AppContext appContext) {
        super(appContext);
    }
}
