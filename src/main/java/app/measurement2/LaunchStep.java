/*
 * Base for launch steps that initialize once and are counted on the shared AppMeasurement:
 * stepCount on construction, initCount after doInit.
 */
package app.measurement2;

import app.dispatch2.MultiTypeDispatcher;

public abstract class LaunchStep extends BaseStep {
   public boolean initialized;

   public abstract void doInit();

   public final void checkInitialized() {
      if(!this.initialized) {
         MultiTypeDispatcher.fail("Not initialized");
      }

   }

   public LaunchStep(AppMeasurement measurement) {
      super(measurement);
      ++this.measurement.stepCount;
   }

   public final void initialize() {
      if(!this.initialized) {
         // Unlike ComponentInit, doInit returns nothing, so each first call counts as initialized.
         this.doInit();
         ++this.measurement.initCount;
         this.initialized = true;
      } else {
         MultiTypeDispatcher.fail("Can't initialize twice");
      }
   }
}
