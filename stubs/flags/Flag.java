// Stand-in for the flag source of an R8-renamed flag store of Google Analytics for Firebase (the
// served library has no class by this name; its flag service doesn't run here). FlagProvider
// only hands it on.
package flags;

public final class Flag {
}
