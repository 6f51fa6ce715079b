// Stand-in for an SDK result callback (not served).
package callback;

public interface ResultConsumer {
}
