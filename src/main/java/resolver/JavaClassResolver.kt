package resolver

import kotlin.reflect.jvm.internal.impl.descriptors.d as ClassDesc
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.components.e
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind
import y7.g

class JavaClassResolver  (val packageFragmentProvider: LazyJavaPackageFragmentProvider) {

    val components: e = e.a

    fun resolveClass(jClass: g): ClassDesc? {
        val fqName = jClass.c()

        // Light classes from source are not resolved here
        if (fqName != null && jClass.K() == LightClassOriginKind.SOURCE) {
            return null
        }

        // Inner class: look it up in the scope of the outer class
        val outerClass = jClass.o()
        if (outerClass != null) {
            // Recurses outward through enclosing classes; a null at any level makes the whole
            // result null.
            return resolveClass(outerClass)?.M()
                ?.e(jClass.getName(), NoLookupLocation.FROM_JAVA_LOADER)
                    // as? gives null rather than throwing when the found entry is not a ClassDesc.
                    as? ClassDesc
        }

        // Top level class: look it up in the package of its parent name
        if (fqName == null) return null

        val fqName_cl = fqName.e()

        // Only the first fragment for this name is consulted; if there is none, the result is
        // null.
        val fragment = packageFragmentProvider.a(fqName_cl)
            .firstOrNull { true }

        if (fragment!=null) {
            return fragment.j.d.v(jClass.getName(), jClass)
        }
        return null
    }
}
