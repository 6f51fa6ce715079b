// Stand-in for an R8-merged constants holder that FlagProvider reads only to load it (the served
// libraries have no class by this name); the value is unused.
package config;

public final class ConfigConstants {
    public static int value;
}
