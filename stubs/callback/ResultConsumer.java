// Stand-in for an SDK result callback (R8-renamed: no served library has this name).
package callback;

public interface ResultConsumer {
}
