// Stand-in for an SDK coroutine-style task (R8-renamed: no served library has this name); called
// members only.
package async;

import dispatch.TaskDispatcher;

public interface ResumableTask {
    void resume(TaskDispatcher dispatcher, Object result);
}
