// Stand-in for kotlin-reflect's FlexibleType.
package types;

public interface FlexibleType extends KotlinType {
}
