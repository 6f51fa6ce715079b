package com.ironsource.adqualitysdk.sdk.init;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigInitTask extends BaseTask {
    public final InitHolder holder;

    public ConfigInitTask(InitHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (!ConfigStore.getUrls(holder.config).containsKey(holder.sessionManager.remoteConfig.prefix)) {
            AdUnitRegistry registry = holder.config.registry;
            if (registry != null) {
                TaskRunner.execute(new RegistryLoadTask(registry, holder.sessionManager.remoteConfig.prefix, DefaultSource.DEFAULT));
                final JSONObject configJSON = ConfigStore.buildConfig(holder.config, holder.sessionManager);
                try {
                    configJSON.put(StringFog.decrypt("", ""), false);
                } catch (JSONException ignored) {
                }
                ConfigStore.getConfigs(holder.config).put(holder.sessionManager.remoteConfig.prefix, configJSON);
                StateLogger sL = registry.getStateLogger(holder.sessionManager.remoteConfig.prefix);
                final String urlErr = (sL != null) ? sL.getState(sL.rawState) : null;
                ConfigStore.getUrls(holder.config).put(holder.sessionManager.remoteConfig.prefix, urlErr);
                SessionManager sessionManager = holder.sessionManager;
                boolean requiresUpdate;
                // the version check reads shared session state
                synchronized (sessionManager) {
                    requiresUpdate = sessionManager.settings.isSdkVersionRequiresUpdate();
                }
                if (requiresUpdate) {
                    StringBuilder builder = new StringBuilder();
                    com.mbridge.msdk.config.component.base.g_2.x(holder.sessionManager.remoteConfig.name, "", builder,
                            "");
                    holder.config.getListener().adQualitySdkInitFailed(ISAdQualityInitError.AD_NETWORK_SDK_REQUIRES_NEWER_AD_QUALITY_SDK, LogFormatter.format(
                            "AAPcJ3VUt2RS\n",
                            "IGyuBxsxwAE=\n",
                            builder.append(holder.sessionManager.settings.getSdkVersion())
                            .append(StringFog.decrypt("", ""))
                            .append(holder.sessionManager.findMatchingValue())));
                }
                InitReporter.report(StringFog.decrypt("", ""), urlErr, null, true, true, false);
            }
        }
    }
}
