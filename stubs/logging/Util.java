// Stand-in for Firebase in-app messaging log (not served): called members only.
package logging;

public class Util {
    public static void log(String message) {
    }
}
