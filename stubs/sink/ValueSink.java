// Stand-in for an SDK value consumer (R8-renamed: no served library has this name); called members
// only.
package sink;

public interface ValueSink {
    void accept(Object value);
}
