/*
 * Creates one shared d1_2 constant at class load, passing the STRING type twice and an empty
 * string.
 */
package app.messages;

import com.google.protobuf.d1_2;
import com.google.protobuf.p2_2;
import com.google.protobuf.t2_2;

public abstract class DefaultValues {
    public static final d1_2 EMPTY;

    static {
        p2_2 stringType = t2_2.STRING;
        EMPTY = new d1_2(stringType, stringType, "");
    }
}
