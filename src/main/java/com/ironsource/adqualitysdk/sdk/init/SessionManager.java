package com.ironsource.adqualitysdk.sdk.init;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public final class SessionManager {
    public final Context             appContext;
    public final RemoteConfig remoteConfig;
    public final EventSender eventSender;
    public final Reporter reporter;
    public final SdkSettings settings;
    public       SessionListener    listener;
    public final ArrayList                sessions;

    public SessionManager(
            final Context context,
            final RemoteConfig remoteConfig,
            final EventSender eventSender,
            final Reporter reporter,
            final SdkSettings settings
    ) {
        this.remoteConfig = remoteConfig;
        this.eventSender = eventSender;
        this.reporter = reporter;
        this.settings = settings;
        this.appContext = context.getApplicationContext();
        this.sessions = new ArrayList<>();
    }

    public void releaseSessions() {
        for (final ExecutionContext session : (ArrayList<ExecutionContext>) sessions) {
            final ActivityObserver observer = session.observer;
            MainThread.post(new ObserverDetachTask(observer));
            final ActivityObserver observer1 = session.observer;
            MainThread.post(new ObserverClearTask(observer1));
            final ActivityObserver observer2 = session.observer;
            MainThread.post(new ObserverResetTask(observer2));
            if (session.registryListener != null) {
                final ListenerRegistry registry = ListenerRegistry.getInstance();
                final RegistryListener registryListener = session.registryListener;
                synchronized (registry) {
                    registry.listeners.remove(registryListener);
                }
                session.registryListener = null;
            }
            if (session.watcher != null) {
                session.watcher.stop();
                session.watcher = null;
            }
            session.callback = null;
        }

        MainThread.post(new SessionsClearTask(this));
    }

    public synchronized boolean isEnabled() {
        return settings.isEnabled();
    }

    public String findMatchingValue() {
        final String version = settings.getVersion();
        if (TextUtils.isEmpty(version) ||
                StringFog.decrypt("", "").equals(version) ||
                StringFog.decrypt("", "").equals(version)) {
            return null;
        }
        final RemoteConfig config = remoteConfig;
        final String currentVersion = settings.getVersion();
        if (config.cachedVersionValue == null) {
            final JSONObject versionsJson = config.json.optJSONObject(RemoteConfig.KEY_VERSION_VALUES);
            LinkedHashMap values;
            if (versionsJson != null) {
                values = new LinkedHashMap<>();
                final Iterator<String> keys = versionsJson.keys();
                while (keys.hasNext()) {
                    final String key = keys.next();
                    values.put(key, versionsJson.optString(key, null));
                }
            } else {
                values = null;
            }
            if (values != null) {
                String matched = null;
                // The last sorted key that the current version reaches wins
                final ArrayList versions = new ArrayList<>(values.keySet());
                Collections.sort(versions, new VersionComparator());
                for (final String candidate : (ArrayList<String>) versions) {
                    if (Versions.compare(currentVersion, candidate) >= 0) {
                        matched = (String) values.get(candidate);
                    }
                }
                config.cachedVersionValue = matched;
            }
        }
        return config.cachedVersionValue;
    }

    public synchronized ArrayList getSessions() {
        return sessions != null
                ? new ArrayList<>(sessions)
                : new ArrayList<>();
    }

    public DefinitionChain resolveChain(final ChainDefinition definition) {
        if (definition != null) {
            final ChainDefinition child = (ChainDefinition) remoteConfig.getDefinitions().get(definition.parentName);

            return new DefinitionChain(
                    definition,
                    resolveChain(child)
            );
        }
        return null;
    }

    public synchronized void registerSessions() {
        if (settings.isEnabled()) {
            for (final ExecutionContext session : (ArrayList<ExecutionContext>) getSessions()) {
                remoteConfig.getRuntime().sessionIndex.register(
                        session.adUnit.config.key, session
                );
            }
        }
    }
}
