package app.ui;

import kotlin.jvm.functions.Function1;

/**
 * Receives the pattern row the user tapped in the pattern picker.
 */
public interface PatternClickCallback extends Function1<Object, Object> {
}
