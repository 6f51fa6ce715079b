/*
 * Message type that passes its builder straight to the a0_2 superclass constructor and adds
 * nothing else.
 */
package app.messages;

import com.google.protobuf.a0_2;
import com.google.protobuf.f0_2;
import com.google.protobuf.k1_2;

public final class EventMessage extends a0_2 implements k1_2 {
    public EventMessage(f0_2 builder) {
        super(builder);
    }
}
