// Stand-in for an SDK value consumer (not served); called members only.
package sink;

public interface ValueSink {
    void accept(Object value);
}
