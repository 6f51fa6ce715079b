// Stand-in for the Firebase Remote Config continuation run after defaults are stored (it fetches
// from Firebase's servers, which this build doesn't reach).
package debug;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DebugLog implements SuccessContinuation<Object, Object> {
    public final int kind;

    public DebugLog(int kind) {
        this.kind = kind;
    }

    @Override
    public Task<Object> then(Object result) {
        return Tasks.forResult(null);
    }
}
