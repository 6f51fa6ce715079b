/*
 * Describes an enum-style serial type by name and element count. Two descriptors are equal when
 * the other is also of EnumKind with the same serialName and the same cached element names.
 * Element descriptors are built lazily on first lookup by index.
 */
package app.billing.internal

import common.Kind
import descriptors.Descriptor
import descriptors.ElementNames
import descriptors.EnumKind

class ClassDescriptorImpl(name: String, elementsCount: Int) : GeneratedDescriptor(name, null, elementsCount) {
    override val kind: Kind = EnumKind

    @JvmField
    val elementDescriptors: Lazy<Array<Descriptor>> = lazy(ElementDescriptorsFactory(elementsCount, name, this))

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is Descriptor) {
                // Identity is not required: any descriptor of EnumKind with the same serialName
                // and equal cached names is equal, even one of another class.
                if (other.kind === EnumKind && serialName == other.serialName &&
                    Descriptors.cachedNames(this) == Descriptors.cachedNames(other)
                ) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Null names count as 0. Example: with no names, elementsHash stays 1 and the result is
     * nameHash * 31 + 1.
     */
    override fun hashCode(): Int {
        val nameHash = serialName.hashCode()
        val names = kotlin.jvm.internal.b_2(this)
        var elementsHash = 1
        while (names.hasNext()) {
            val elementName = names.next() as String?
            elementsHash = elementsHash * 31 + (elementName?.hashCode() ?: 0)
        }
        return nameHash * 31 + elementsHash
    }

    override fun getElementDescriptor(index: Int): Descriptor = elementDescriptors.value[index]

    /**
     * Prints the name followed by its element names, for example "Color(RED, GREEN)".
     */
    override fun toString(): String = ElementNames(0, this).joinToString(", ", "$serialName(", ")")
}
