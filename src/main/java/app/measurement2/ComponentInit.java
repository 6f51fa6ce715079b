/*
 * Base for components that initialize exactly once; each constructed instance adds one to the
 * context's componentCount, and each successful initialize adds one to its initializedCount.
 */
package app.measurement2;

import core.BaseComponent;
import app.dispatch2.MultiTypeDispatcher;

public abstract class ComponentInit extends BaseComponent {
   public boolean initialized;

   public abstract boolean attemptInit();

   public final void checkInitialized() {
      if(!this.initialized) {
         MultiTypeDispatcher.fail("Not initialized");
      }

   }

   public ComponentInit(AppContext appContext) {
      super(appContext);
      ((AppContext)this.context).componentCount++;
   }

   public final void initialize() {
      if(!this.initialized) {
         // A false return from attemptInit means success; a true return leaves the flag unset and
         // nothing counted, so initialize may be called again.
         if(!this.attemptInit()) {
            AppContext appContext = (AppContext)this.context;
            appContext.initializedCount.incrementAndGet();
            this.initialized = true;
         }

      } else {
         MultiTypeDispatcher.fail("Can't initialize twice");
      }
   }
}
