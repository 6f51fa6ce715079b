// Stand-in for an SDK task (R8-renamed: no served library has this name); called members only.
package tasks;

public abstract class AbstractTask {
    public abstract void execute(DeclarationContext context);
}
