/*
 * Lazily supplies one of three module values, chosen by kind. Kind 0 gives a composite fragment
 * provider built from the module's dependencies. Kind 1 gives the value stored under the module's
 * capability key, and any other kind gives a new PackageViewProvider for the module.
 */
package app.metadata

import builtins.ModuleCapabilities
import collections.CollectionSizes
import debug.DebugLog
import kotlin.jvm.internal.Lambda
import views.PackageViewProvider

class ModuleDependenciesSupplier(
    val module: ModuleImpl, val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val descriptor = module
                val dependencies = descriptor.dependencies
                // Dependencies must be set before this runs. When they are null, the failure is
                // reported through DebugLog and null is returned instead of a provider.
                if (dependencies != null) {
                    val modules = dependencies.modules as List<ModuleImpl>
                    descriptor.assertValid()
                    modules.contains(descriptor)
                    val providers = ArrayList<Any?>(CollectionSizes.sizeOrDefault(modules, 10))
                    for (dependency in modules) {
                        // The composite keeps the fragment providers in the same order as the
                        // dependency list.
                        providers.add(dependency.fragmentProvider)
                    }
                    CompositeFragmentProvider(
                        providers, "CompositeProvider@ModuleDescriptor for " + descriptor.name,
                    )
                } else {
                    val name = descriptor.name.text
                    DebugLog.fail(
                        name,
                        " were not set before querying module content",
                        "Dependencies of module ",
                    )
                    null
                }
            }
            1 -> module.getCapability(ModuleCapabilities.KEY).value
            else -> PackageViewProvider(module)
        }
    }
}
