// Stand-in for Play services' AppSet id callback binder.
package appset;

import android.os.Binder;

import com.google.android.gms.tasks.TaskCompletionSource;

public class AppSetCallback extends Binder {
    public final TaskCompletionSource source;

    public AppSetCallback(TaskCompletionSource source) {
        this.source = source;
    }
}
