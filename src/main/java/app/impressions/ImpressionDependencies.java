/*
 * Immutable bundle of the fifteen collaborators the impression code needs, assigned once in the
 * constructor and read through public final fields. ImpressionDependenciesProvider resolves each
 * one from its own provider and passes them in here in constructor order.
 */
package app.impressions;

import java.util.concurrent.Executor;

import config.ConfigReader;
import ids.IdGenerator;
import model.EventSerializer;
import network.NetworkClient;
import app.runtime.Dispatcher;
import streams.TaskScheduler;

public final class ImpressionDependencies {

    /**
     * The two schedulers share a type, so the compiler cannot catch them being swapped; only
     * argument position tells primary from secondary.
     */
    public final TaskScheduler primaryScheduler;
    public final TaskScheduler secondaryScheduler;
    public final Repository repository;
    public final NetworkClient networkClient;
    public final CacheStore cacheStore;
    public final Settings settings;
    public final Clock clock;
    public final ValueSupplier sessionTracker;
    public final UploadCallback logger;
    public final EventSerializer eventSerializer;
    public final IdGenerator idGenerator;
    public final ConfigReader configReader;
    public final Dispatcher taskRunner;
    public final EventStore eventStore;
    public final Executor executor;

    /**
     * Parameters must be given in exactly this order, since each field is set from the same-named
     * parameter; no argument is checked for null, so a missing collaborator surfaces only when it
     * is first used.
     */
    public ImpressionDependencies(TaskScheduler primaryScheduler, TaskScheduler secondaryScheduler, Repository repository, NetworkClient networkClient,
                                  CacheStore cacheStore, Settings settings, Clock clock, ValueSupplier sessionTracker,
                                  UploadCallback logger, EventSerializer eventSerializer, IdGenerator idGenerator, ConfigReader configReader,
                                  Dispatcher taskRunner, EventStore eventStore, Executor executor) {
        this.primaryScheduler = primaryScheduler;
        this.secondaryScheduler = secondaryScheduler;
        this.repository = repository;
        this.networkClient = networkClient;
        this.cacheStore = cacheStore;
        this.settings = settings;
        this.clock = clock;
        this.sessionTracker = sessionTracker;
        this.logger = logger;
        this.eventSerializer = eventSerializer;
        this.idGenerator = idGenerator;
        this.configReader = configReader;
        this.taskRunner = taskRunner;
        this.eventStore = eventStore;
        this.executor = executor;
    }
}
