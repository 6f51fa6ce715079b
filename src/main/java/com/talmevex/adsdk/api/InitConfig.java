/*
 * Holds SDK start-up settings, an app id and named extras such as the mediation key. A config can
 * only be made through the nested Builder, because the constructor is private.
 */
package com.talmevex.adsdk.api;

import com.talmevex.adsdk.base.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class InitConfig {
    public static final String EXTRA_KEY_MEDIATION = "mediation";
    private String appId;
    private Map<String, Object> extra;

    private InitConfig() {
    }

    public Object getExtra(String key) {
        return this.extra != null && !StringUtils.isEmpty(key) ? this.extra.get(key) : null;
    }

    public String getAppId() {
        return this.appId;
    }

    public static class Builder {
        private String appId;
        private final Map<String, Object> extra = new HashMap<String, Object>();

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Empty keys and null values are skipped without notice, and a repeated key replaces the
         * earlier value.
         */
        public Builder addExtra(String key, Object value) {
            if (!StringUtils.isEmpty(key) && value != null) {
                this.extra.put(key, value);
            }

            return this;
        }

        public InitConfig build() {
            InitConfig initConfig = new InitConfig();
            initConfig.appId = this.appId;
            // The config takes the builder's own map rather than a copy, so extras added to the
            // builder later also appear in configs already built.
            initConfig.extra = this.extra;
            return initConfig;
        }
    }
}
