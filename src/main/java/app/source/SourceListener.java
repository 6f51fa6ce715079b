/*
 * Implements t_2 by forwarding each (source, timeline) callback to a target chosen by type. Type 0
 * casts the target to s0_2 and passes null as its first argument; any other type forwards both
 * values to p1_2.a unchanged.
 */
package app.source;

import com.vallania.sdk.video.exo.p1_2;
import com.vallania.sdk.video.exo.q2_2;
import com.vallania.sdk.video.exo.source.a_2;
import com.vallania.sdk.video.exo.source.s0_2;
import com.vallania.sdk.video.exo.source.t_2;

public final class SourceListener implements t_2 {
    public final Object target;
    public final int type;

    public SourceListener(int type, Object target) {
        this.type = type;
        this.target = target;

    }

    @Override
    public final void a(a_2 source, q2_2 timeline) {
        switch (type) {
            case 0: ((s0_2) target).a(null, source, timeline); break;
            default:
                ((p1_2) target).a(source, timeline);
        }
    }
}
