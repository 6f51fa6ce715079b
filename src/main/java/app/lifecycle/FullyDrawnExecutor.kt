package app.lifecycle

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.ComponentActivity
import app.task.TaskRunnable
import java.util.concurrent.Executor

/**
 * An [Executor] that runs the submitted runnable on the next draw of the activity's decor view.
 */
class FullyDrawnExecutor(val activity: ComponentActivity) : Executor,
    ViewTreeObserver.OnDrawListener, Runnable {
    var runnable: Runnable? = null
    var onDrawScheduled = false

    // Once this time has passed, a draw without a pending runnable removes the listener.
    val runnableAbortTime: Long = SystemClock.uptimeMillis() + 1_000L * 10

    /**
     * Adds this as an on-draw listener of [view] unless one is already scheduled.
     */
    fun addDrawListener(view: View) {
        // Guards against registering the same listener twice while a draw is pending.
        if (this.onDrawScheduled) return
        this.onDrawScheduled = true
        view.getViewTreeObserver().addOnDrawListener(this)
    }

    override fun execute(runnable: Runnable) {
        this.runnable = runnable
        val decorView = this.activity.window.decorView

        // With a listener already registered, a redraw is enough to reach onDraw; invalidate works
        // only on the main thread, postInvalidate from any thread.
        if (this.onDrawScheduled) {
            if (Looper.myLooper() == Looper.getMainLooper()) { // On the main thread, invalidate directly.
                decorView.invalidate()
            } else {
                decorView.postInvalidate()
            }
        } else { // Deferred to the next animation frame.
            // Without a listener, registration is deferred to the next animation frame instead of
            // done here.
            decorView.postOnAnimation(
                TaskRunnable(
                    8,
                    this
                )
            )
        }
    }

    // Runs the pending runnable; removes the listener once reporting is done or the deadline has passed.
    override fun onDraw() {
        val runnable = this.runnable
        if (runnable != null) {
            runnable.run()
            // Cleared after running so each submitted runnable runs on one draw only.
            this.runnable = null

            val fullyDrawnReporter = this.activity.fullyDrawnReporter

            // The reporter's flag is read under its lock (isFullyDrawnReported takes it) because it
            // can be changed from other threads.
            if (fullyDrawnReporter.isFullyDrawnReported) {
                this.onDrawScheduled = false
                // The listener is removed in a posted run(), not here, because listeners should
                // not be removed while the tree observer is dispatching draws.
                this.activity.window.decorView.post(this)
            }
        } else if (SystemClock.uptimeMillis() > this.runnableAbortTime) {
            this.onDrawScheduled = false
            this.activity.window.decorView.post(this)
        }
    }

    override fun run() {
        this.activity.window.decorView.viewTreeObserver.removeOnDrawListener(this)
    }
}
