// Stand-in for Play services' AppSet client.
package appset;

import client.DeclarationContext;

public class AppSetClient implements DeclarationContext {
    private final Object service;

    public AppSetClient(Object service) {
        this.service = service;
    }

    /**
     * Gives the stored service with no connection check, unlike BaseGmsClient, which throws when
     * not connected.
     */
    @Override
    public Object getService() {
        return service;
    }
}
