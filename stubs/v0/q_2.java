// Stand-in for an accessibility action callback internal (R8-renamed: no served library has this
// name): called members only.
package v0;

public interface q_2 {
    boolean r(android.view.View view);
}
