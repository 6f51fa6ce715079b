// Stand-in for an SDK task dispatcher (not served).
package dispatch;

public interface TaskDispatcher {
}
