/*
 * Acts as a no-argument function whose result depends on index, with each index producing a
 * different piece of activity setup, such as a SavedStateViewModelFactory or a deadline config.
 */
package app.lifecycle

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateViewModelFactory
import ads.task.TaskRunner

class ActivityInvoker(
    val activity: ComponentActivity,
    val index: Int
) : () -> Any? {

    /**
     * The index is fixed at construction, so each instance always runs the same branch.
     */
    override fun invoke(): Any? = when (index) {
        0 -> {
            ComponentActivity.c_4
            // Index 0 reports the activity as fully drawn and returns Unit.
            activity.reportFullyDrawn()
            kotlin.Unit
        }

        1 -> {
            ComponentActivity.b(activity)
        }

        2 -> {
            ComponentActivity.c_4
            val registered = g4.a_2()
            activity.navigationEventDispatcher.a(registered)
            registered
        }

        3 -> {
            ComponentActivity.c_4
            // Index 3 builds the factory from the application, the activity as saved-state owner
            // and the launching intent's extras, which may be null.
            SavedStateViewModelFactory(activity.application, activity, activity.intent?.extras)
        }

        else -> {
            ComponentActivity.c_4
            // Any other index returns the DeadlineConfig built around an ActivityCallback. Below
            // API 33 nothing else happens. On the main thread a DeadlineLifecycleObserver is added
            // at once, since Lifecycle.addObserver must be called on the main thread.
            val deadline = DeadlineConfig(ActivityCallback(activity, 0))
            // API 33+ only: off the main thread the work is posted to the main looper
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val onMain = Looper.myLooper() == Looper.getMainLooper()
                if (!onMain) {
                    Handler(Looper.getMainLooper()).post(TaskRunner(activity, 3, deadline))
                } else {
                    activity.lifecycle.addObserver(DeadlineLifecycleObserver(deadline, 0, activity))
                }
            }
            deadline
        }
    }
}
