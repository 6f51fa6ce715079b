// Stand-in for the A/B testing library's error (R8-renamed, so no served library has this name;
// campaigns come from Firebase's servers, which this build doesn't reach).
package abtesting;

public class ExperimentException extends Exception {
    public ExperimentException(String message) {
        super(message);
    }
}
