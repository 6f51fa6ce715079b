// Stand-in for SDK internal (not served): called members only.
package flow;

public class FlowHolder {
    public FlowHolder(flow.Flow p0) {
    }
}
