/*
 * Declares the hooks a member source offers. The get methods return a new list for a descriptor,
 * while the add methods take a name plus a list owned by the caller to fill.
 * CompositeMemberProvider chains several implementations behind this one interface.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package resolver

import kotlin.collections.builders.ListBuilder
import kotlin.reflect.jvm.internal.impl.descriptors.d as ClassDesc
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.c_2 as JavaDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.c_2 as LazyContext
import kotlin.reflect.jvm.internal.impl.name.f as Name

interface MemberProvider {
    companion object {
        /**
         * A composite with no delegates, so every get returns an empty list and every add leaves
         * the list unchanged.
         */
        val EMPTY = CompositeMemberProvider(emptyList())
    }

    fun getMethods(
        c: LazyContext,
        thisDescriptor: JavaDescriptor
    ): ArrayList<Any?>
    fun getFields(
        c: LazyContext,
        thisDescriptor: ClassDesc
    ): ArrayList<Any?>
    fun getNestedClasses(
        c: LazyContext,
        thisDescriptor: ClassDesc
    ): ArrayList<ClassDesc?>

    fun addNestedClasses(
        c: LazyContext,
        thisDescriptor: ClassDesc,
        list: ArrayList<ClassDesc?>
    )
    fun addMethods(
        c: LazyContext, thisDescriptor: ClassDesc, name: Name,
        list: ArrayList<Any?>
    )
    fun addFields(
        c: LazyContext, thisDescriptor: ClassDesc, name: Name,
        list: ListBuilder<Any?>
    )

    fun addStaticMethods(
        c: LazyContext, thisDescriptor: JavaDescriptor, name: Name,
        list: ArrayList<Any?>
    )
}
