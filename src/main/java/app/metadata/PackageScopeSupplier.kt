/*
 * Lazily computes one part of a package view, chosen by kind. Kind 0 returns the package fragments
 * found through the module's composite provider for the view's fqName. Kind 1 gathers the same
 * fragments with collectPackageFragments into a fresh list. Any other kind builds the member scope
 * of the whole package from the view's delegated emptiness and fragment values. The first two
 * cases call assertValid on the module before touching its provider.
 */
package app.metadata

import collections.CollectionSizes
import collections.CollectionUtils
import descriptors.PackageFragment
import descriptors.PackageFragmentProviders
import io.EmptyScope
import kotlin.jvm.internal.Lambda
import names.ClassNameRef
import util.WindowInsetsUtils

class PackageScopeSupplier(
    val owner: LazyPackageView, val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val view = owner
                val module = view.module
                module.assertValid()
                PackageFragmentProviders.fragmentsOf(
                    module.compositeProvider.value as CompositeFragmentProvider,
                    view.fqName,
                )
            }
            1 -> {
                val view = owner
                val module = view.module
                module.assertValid()
                val provider = module.compositeProvider.value as CompositeFragmentProvider
                val fragments = ArrayList<Any?>()
                provider.collectPackageFragments(view.fqName, fragments)
                fragments
            }
            else -> {
                val view = owner
                // Emptiness is checked first, so an empty package yields EmptyScope without the
                // fragment list ever being read.
                if (WindowInsetsUtils.getValue(view.emptyValue, LazyPackageView.delegatedProperties[1]) as Boolean) {
                    EmptyScope.INSTANCE
                } else {
                    val list =
                        WindowInsetsUtils.getValue(view.fragmentsValue, LazyPackageView.delegatedProperties[0]) as List<PackageFragment>
                    val scopes =
                        ArrayList<Any?>(CollectionSizes.sizeOrDefault(list, 10))
                    for (fragment in list) {
                        scopes.add(fragment.memberScope())
                    }
                    val fqName: ClassNameRef = view.fqName
                    val module = view.module
                    // The list holds one member scope per fragment followed by a SubpackagesScope
                    // for this fqName. It is passed on with a label that names both the package
                    // and the module.
                    val allScopes = CollectionUtils.plus(
                        scopes,
                        SubpackagesScope(module, fqName),
                    )
                    android.support.v4.media.session.a_2.c(
                        "package view scope for $fqName in ${module.name}",
                        allScopes,
                    )
                }
            }
        }
    }
}
