// Stand-in for SDK internal (R8-renamed: no served library has this name): called members only.
package flow;

public class FlowHolder {
    public FlowHolder(flow.Flow p0) {
    }
}
