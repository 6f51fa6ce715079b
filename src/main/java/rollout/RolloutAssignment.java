/*
 * Immutable value for one rollout assignment. Five final fields are set once in the constructor,
 * and toString, equals and hashCode all use the same five fields, so equal instances hash alike.
 */
package rollout;

import strings.BuilderUtils;

/**
 * Contains rollout and variant information for a parameter key and value.
 *
 */
public final class RolloutAssignment extends RolloutAssignmentBase {

    public final String rolloutId;
    public final String variantId;
    public final String parameterKey;
    public final String parameterValue;
    public final long templateVersion;

    public RolloutAssignment(String rolloutId, String variantId, String parameterKey, String parameterValue, long templateVersion) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("RolloutAssignment{rolloutId=").append(this.rolloutId).append(", variantId=")
                .append(this.variantId).append(", parameterKey=").append(this.parameterKey).append(", parameterValue=").append(this.parameterValue)
                .append(", templateVersion=");
        return BuilderUtils.appendLongAndSuffix(this.templateVersion, "}", builder);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RolloutAssignmentBase)) {
            return false;
        }
        // The cast assumes that any RolloutAssignmentBase here is a RolloutAssignment; another
        // subclass would throw ClassCastException. Null string fields throw NullPointerException
        // in the comparisons below.
        RolloutAssignment rhs = (RolloutAssignment) (RolloutAssignmentBase) o;
        return this.rolloutId.equals(rhs.rolloutId) && this.variantId.equals(rhs.variantId) && this.parameterKey.equals(rhs.parameterKey) && this.parameterValue.equals(rhs.parameterValue) && this.templateVersion == rhs.templateVersion;
    }

    @Override
    public final int hashCode() {
        // Each string hash is XORed into the running value, which is then multiplied by 1000003.
        // The long version is folded to an int by XORing its high and low 32 bits; for example,
        // version 1 contributes 1.
        int h = ((((rolloutId.hashCode() ^ 1000003) * 1000003 ^ variantId.hashCode()) * 1000003 ^ parameterKey.hashCode()) * 1000003 ^ parameterValue.hashCode())
                * 1000003;
        return h ^ ((int) (this.templateVersion >>> 32 ^ this.templateVersion));
    }

}
