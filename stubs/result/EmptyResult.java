// Stand-in for an SDK empty result value (R8-renamed: no served library has this name).
package result;

public final class EmptyResult {
    public static final EmptyResult INSTANCE = new EmptyResult();

    private EmptyResult() {
    }
}
