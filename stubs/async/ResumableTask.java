// Stand-in for an SDK coroutine-style task (not served); called members only.
package async;

import dispatch.TaskDispatcher;

public interface ResumableTask {
    void resume(TaskDispatcher dispatcher, Object result);
}
