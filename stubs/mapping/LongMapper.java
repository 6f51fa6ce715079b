// Stand-in for an R8-merged one-method interface of Google Analytics for Firebase that
// FlagProvider implements (the served library has no type by this name).
package mapping;

public interface LongMapper {
    long identity(long value);
}
