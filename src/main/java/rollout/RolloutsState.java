/*
 * Wraps a HashSet of rollout assignments so the state compares and hashes by the set's contents.
 * The set is stored as passed, not copied, so later changes to it show through this object's
 * equals, hashCode and toString.
 */
package rollout;

import java.util.HashSet;

/**
 * Contains the set of rollout assignments.
 *
 */
public final class RolloutsState {

    public final HashSet rolloutAssignments;

    public RolloutsState(HashSet rolloutAssignments) {
        this.rolloutAssignments = rolloutAssignments;
    }

    @Override
    public final String toString() {
        return "RolloutsState{rolloutAssignments=" + this.rolloutAssignments + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RolloutsState)) {
            return false;
        }
        RolloutsState rhs = (RolloutsState)o;
        return this.rolloutAssignments.equals(rhs.rolloutAssignments);
    }

    @Override
    public final int hashCode() {
        // An empty set hashes to 0, so an empty state hashes to 1000003.
        return (1000003) ^ this.rolloutAssignments.hashCode();
    }

}
