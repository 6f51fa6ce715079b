// Stand-in for an SDK task (not served); called members only.
package tasks;

public abstract class AbstractTask {
    public abstract void execute(DeclarationContext context);
}
