/*
 * Acts as the type constructor of a type alias. The alias itself is the declaration descriptor,
 * supertypes come from the constructor of its expanded type, and built-ins are looked up for the
 * alias. It always reports itself as denotable.
 */
package app.metadata

import builtins.BuiltInsUtils
import descriptors.ClassifierDescriptor
import typealiases.ParameterizedTypeAlias
import types.TypeConstructor
import utils.DescriptorUtils

internal class TypeAliasConstructor(val typeAlias: DeclarationContext) : TypeConstructor {

    override fun getDeclarationDescriptor(): ClassifierDescriptor = typeAlias

    override fun getSupertypes(): Collection<*> {
        val expandedType = typeAlias.expandedType()
        val supertypes = expandedType.typeConstructor().getSupertypes()
        return supertypes
    }

    override fun isDenotable(): Boolean = true

    override fun getBuiltIns(): BuiltInsUtils = DescriptorUtils.builtInsOf(typeAlias)

    /**
     * Casts the alias to ParameterizedTypeAlias, so any alias of another type throws here.
     */
    override fun getParameters(): List<*> =
        (typeAlias as ParameterizedTypeAlias).typeConstructorParameters

    override fun toString(): String = "[typealias ${typeAlias.name.asString()}]"
}
