/*
 * Defers one of two ConfigManager.a overloads. The constructor's argument order picks the kind:
 * (task, params) gives 0 and (params, task) gives 1, and run() calls the overload with the
 * matching order.
 */
package ads.task;

import com.vungle.ads.internal.ConfigManager;
import com.vungle.ads.internal.downloader.t_2;

import java.util.Map;

public final class ConfigTaskRunnable implements Runnable {
    public final int kind;
    public final t_2 task;
    public final Map params;

    public ConfigTaskRunnable(t_2 task, Map params) {
        this.kind = 0;
        this.task = task;
        this.params = params;
    }

    public ConfigTaskRunnable(Map params, t_2 task) {
        this.kind = 1;
        this.task = task;
        this.params = params;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                ConfigManager.a(this.task, this.params);
                return;
            default:
                ConfigManager.a(this.params, this.task);
                return;
        }
    }
}
