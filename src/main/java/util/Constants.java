/*
 * Holds two shared static instances created once with fixed constructor arguments.
 */
package util;

import app.measurement2.FlagValueSupplier;

public final class Constants {

    public static final ShiftAlgorithm helper = new ShiftAlgorithm(0);
    public static final FlagValueSupplier spec = new FlagValueSupplier(29);

}
