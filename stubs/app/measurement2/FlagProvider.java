// Stand-in for Google Analytics for Firebase's flag provider (not served).
package app.measurement2;

public class FlagProvider {
}
