// Stand-in for an R8-merged one-method interface of Google Analytics for Firebase that
// FlagProvider implements (the served library has no type by this name): makes a new list.
package providers;

public interface Provider {
    Object newList();
}
