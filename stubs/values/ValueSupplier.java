// Stand-in for Firebase Remote Config settings builder (not served): called members only.
package values;

public class ValueSupplier extends config.ValueSupplier {
    public long value;

    public ValueSupplier(int kind) {
    }
}
