// Stand-in for Firebase in-app messaging log (R8-renamed, so no served library has this name;
// campaigns come from Firebase's servers, which this build doesn't reach): called members only.
package logging;

public class Util {
    public static void log(String message) {
    }
}
