// Stand-in for SDK internal (R8-renamed: no served library has this name): called members only.
package flow;

public interface Flow {
}
