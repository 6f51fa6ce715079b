// Stand-in for an SDK task dispatcher (R8-renamed: no served library has this name).
package dispatch;

public interface TaskDispatcher {
}
