// Stand-in for an accessibility action callback internal (not served): called members only.
package v0;

public interface q_2 {
    boolean r(android.view.View view);
}
