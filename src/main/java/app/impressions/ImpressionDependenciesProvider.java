/*
 * Dependency-injection factory that builds an ImpressionDependencies on demand. It keeps one
 * provider per collaborator, and each get() call resolves all fifteen in a fixed order, casts each
 * to its expected type and passes them to the ImpressionDependencies constructor, returning a new
 * bundle every time. Whether the collaborators themselves are shared between calls depends on the
 * providers, not on this class.
 */
package app.impressions;

import java.util.concurrent.Executor;

import config.ConfigReader;
import core.InstanceHolder;
import core.SourceFactory;
import ids.IdGenerator;
import inject.ObjectFactory;
import inject.ObjectProvider;
import model.EventSerializer;
import network.NetworkClient;
import providers.LazyProvider;
import providers.ModuleProvider;
import app.runtime.Dispatcher;
import streams.TaskScheduler;

public final class ImpressionDependenciesProvider implements ObjectFactory {

    public final LazyProvider primaryScheduler;
    public final LazyProvider secondaryScheduler;
    public final LazyProvider repositoryProvider;
    public final ModuleProvider networkClientProvider;
    public final ObjectProvider cacheStoreProvider;
    public final LazyProvider settingsProvider;
    public final LazyProvider clockProvider;
    public final LazyProvider sessionTrackerProvider;
    public final LazyProvider loggerProvider;
    public final ModuleProvider eventSerializerProvider;
    /**
     * The id generator and event store come from InstanceHolder objects; get() asks the first for
     * its value through get() but reads the event store straight from the instance field.
     */
    public final InstanceHolder idGeneratorProvider;
    public final InstanceHolder eventStoreProvider;
    public final SourceFactory configReaderProvider;
    public final DispatcherFactory taskRunnerProvider;
    public final LazyProvider executorProvider;

    /**
     * Parameter order differs from field order: the config reader comes after the id generator and
     * before the task runner and event store, so callers must follow this signature, not the field
     * list.
     */
    public ImpressionDependenciesProvider(LazyProvider primaryScheduler, LazyProvider secondaryScheduler, LazyProvider repositoryProvider,
                                          ModuleProvider networkClientProvider, ObjectProvider cacheStoreProvider,
                                          LazyProvider settingsProvider, LazyProvider clockProvider,
                                          LazyProvider sessionTrackerProvider, LazyProvider loggerProvider,
                                          ModuleProvider eventSerializerProvider, InstanceHolder idGeneratorProvider,
                                          SourceFactory configReaderProvider, DispatcherFactory taskRunnerProvider,
                                          InstanceHolder eventStoreProvider, LazyProvider executorProvider) {
        this.primaryScheduler = primaryScheduler;
        this.secondaryScheduler = secondaryScheduler;
        this.repositoryProvider = repositoryProvider;
        this.networkClientProvider = networkClientProvider;
        this.cacheStoreProvider = cacheStoreProvider;
        this.settingsProvider = settingsProvider;
        this.clockProvider = clockProvider;
        this.sessionTrackerProvider = sessionTrackerProvider;
        this.loggerProvider = loggerProvider;
        this.eventSerializerProvider = eventSerializerProvider;
        this.idGeneratorProvider = idGeneratorProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.configReaderProvider = configReaderProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // Providers are resolved one after another in the argument order of the
        // ImpressionDependencies constructor, so any side effects of creating a collaborator
        // happen in this sequence; a provider returning the wrong type fails here with
        // ClassCastException before the bundle is built.
        TaskScheduler primaryScheduler = (TaskScheduler) this.primaryScheduler.get();
        TaskScheduler secondaryScheduler = (TaskScheduler) this.secondaryScheduler.get();
        Repository repository = (Repository) this.repositoryProvider.get();
        NetworkClient networkClient = (NetworkClient) this.networkClientProvider.get();
        CacheStore cacheStore = (CacheStore) this.cacheStoreProvider.get();
        Settings settings = (Settings) this.settingsProvider.get();
        Clock clock = (Clock) this.clockProvider.get();
        ValueSupplier sessionTracker = (ValueSupplier) this.sessionTrackerProvider.get();
        UploadCallback logger = (UploadCallback) this.loggerProvider.get();
        EventSerializer eventSerializer = (EventSerializer) this.eventSerializerProvider.get();
        IdGenerator idGenerator = (IdGenerator) this.idGeneratorProvider.get();
        ConfigReader configReader = (ConfigReader) this.configReaderProvider.get();
        Dispatcher taskRunner = (Dispatcher) this.taskRunnerProvider.get();
        // This takes whatever the holder stores at the moment of the call without going through
        // get(), so the bundle sees the event store only as it stands then.
        EventStore eventStore = (EventStore) this.eventStoreProvider.instance;
        Executor executor = (Executor) this.executorProvider.get();
        return new ImpressionDependencies(primaryScheduler, secondaryScheduler, repository, networkClient,
                cacheStore, settings, clock, sessionTracker, logger, eventSerializer,
                idGenerator, configReader, taskRunner, eventStore, executor);
    }
}
