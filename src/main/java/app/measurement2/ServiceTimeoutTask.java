/*
 * Runs one of two delayed actions for a measurement service client, chosen by kind: kind 0
 * disconnects a still-connected client after inactivity and logs this at debug level, while any
 * other kind only logs a warning that tasks have waited in the queue a long time.
 */
package app.measurement2;

public final class ServiceTimeoutTask extends AbstractTask {
   public final MeasurementServiceClient client;
   public final int kind;

   public ServiceTimeoutTask(MeasurementServiceClient client, AppContext appContext, int kind) {
      super(appContext);
      this.kind = kind;
      this.client = client;
   }

   @Override
   public final void execute() {
      switch (kind) {
         case 0:
            MeasurementServiceClient serviceClient = this.client;
            serviceClient.checkState();
            // A client that is already disconnected is left alone and nothing is logged.
            if (serviceClient.isConnected()) {
               Analytics logger = ((AppContext)serviceClient.appContext).logger;
               AppContext.ensureLoggerInitialized(logger);
               logger.debug.log("Inactivity, disconnecting from the service");
               serviceClient.disconnect();
            }
            return;
         default:
            Analytics queueLogger = ((AppContext)this.client.appContext).logger;
            AppContext.ensureLoggerInitialized(queueLogger);
            queueLogger.warn.log("Tasks have been queued for a long time");
      }
   }
}
