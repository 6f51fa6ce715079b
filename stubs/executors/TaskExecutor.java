// Stand-in for the Firebase task executor (R8-renamed: no served library has this name): runs each
// command at once.
package executors;

import java.util.concurrent.Executor;

public enum TaskExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
