package rollout;

import encoding.EncoderRegistry;

/**
 * Base type of rollout assignments.
 *
 */
public abstract class RolloutAssignmentBase {

    public static final int DEFAULT_VALUE;
    public static final EncoderRegistry ENCODERS;

    // Registers the rollout assignment encoder for the base type and its implementation.
    static {
        DEFAULT_VALUE = 0;
        EncoderRegistry registry = new EncoderRegistry();
        ENCODERS = registry;
        Class<RolloutAssignmentBase> type = RolloutAssignmentBase.class;
        RolloutAssignmentEncoder encoder = RolloutAssignmentEncoder.INSTANCE;
        // The base type and the concrete class both map to the one encoder, so a lookup by either
        // type in ENCODERS finds it.
        registry.register(type, encoder);
        registry.register(RolloutAssignment.class, encoder);
    }

}
