// Stand-in for SDK internal (not served): called members only.
package flow;

public interface Flow {
}
