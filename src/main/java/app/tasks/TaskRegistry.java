/*
 * Keeps a shared map from task ids, as given by xp, to TaskHandle objects. cancelTask removes an
 * entry and flags its handle cancelled.
 */
package app.tasks;

import java.util.concurrent.ConcurrentHashMap;

public abstract class TaskRegistry {
    public static final ConcurrentHashMap tasks = new ConcurrentHashMap();

    public static synchronized void cancelTask(com.bykv.vk.openvk.qam.qam.qam.lej.a_2 task) {
        TaskHandle handle = (TaskHandle) tasks.remove(task.xp());
        if (handle != null) {
            handle.cancelled = true;
        }
        // wc and xp run even when no handle was registered.
        task.wc();
        task.xp();
    }
}
