// Stand-in for the Firebase task executor (not served): runs each command at once.
package executors;

import java.util.concurrent.Executor;

public enum TaskExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
