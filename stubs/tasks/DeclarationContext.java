// Stand-in for an SDK task declaration context (R8-renamed: no served library has this name);
// called members only.
package tasks;

import java.util.List;

public final class DeclarationContext {
    public final List<?> items;
    public final List<Object> cleanups;
    public final Object parent;

    @SuppressWarnings("unchecked")
    public DeclarationContext(List<?> items, List<?> cleanups, Object parent) {
        this.items = items;
        this.cleanups = (List<Object>) cleanups;
        this.parent = parent;
    }
}
