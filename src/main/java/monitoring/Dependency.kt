/*
 * Pairs a countdown latch with a subscriber that can be attached later, since that field is
 * mutable and starts null.
 */
package monitoring

import sessions.SessionSubscriber
import java.util.concurrent.CountDownLatch

internal data class Dependency(
    val latch: CountDownLatch,
    var subscriber: SessionSubscriber? = null,
)
