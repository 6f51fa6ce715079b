// Stand-in for kotlinx-serialization's JsonPrimitive factory.
package json;

public final class JsonValues {
    public static Object of(Number value) {
        return value;
    }
}
