// Stand-in for the activity library's fully-drawn reporter executor (not served); called members only.
package app.lifecycle;

public class FullyDrawnExecutor {
    public Runnable pendingAction;
}
