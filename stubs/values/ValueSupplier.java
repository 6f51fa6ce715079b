// Stand-in for Firebase Remote Config settings builder (it fetches from Firebase's servers, which
// this build doesn't reach): called members only.
package values;

public class ValueSupplier extends config.ValueSupplier {
    public long value;

    public ValueSupplier(int kind) {
    }
}
