/*
 * Merges several MemberProvider instances into one, so callers query a single object and get every
 * delegate's contribution. Each get method builds a fresh list by appending the results of each
 * delegate in the order the delegates are listed. Each add method passes the caller's list to
 * every delegate in turn, so later delegates see whatever earlier ones put there. No duplicates
 * are removed, so a member supplied by two delegates appears twice.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package resolver

import kotlin.collections.builders.ListBuilder
import kotlin.reflect.jvm.internal.impl.descriptors.d as ClassDesc
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.c_2 as JavaDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.c_2 as LazyContext
import kotlin.reflect.jvm.internal.impl.name.f as Name

class CompositeMemberProvider(val delegates: List<MemberProvider>) : MemberProvider {
    override fun getMethods(c: LazyContext, thisDescriptor: JavaDescriptor): ArrayList<Any?> {
        val result = ArrayList<Any?>()
        for (delegate in delegates) {
            result.addAll(delegate.getMethods(c, thisDescriptor))
        }
        return result
    }

    /**
     * Nothing is returned here, so any results reach the caller only through the shared list
     * argument.
     */
    override fun addMethods(
        c: LazyContext, thisDescriptor: ClassDesc,
        name: Name, list: ArrayList<Any?>
    ) {
        for (delegate in delegates) {
            delegate.addMethods(c = c, thisDescriptor = thisDescriptor , name , list)
        }
    }

    override fun getFields(c: LazyContext, thisDescriptor: ClassDesc): ArrayList<Any?> {
        val result = ArrayList<Any?>()
        for (delegate in delegates) {
            result.addAll(delegate.getFields(c, thisDescriptor))
        }
        return result
    }

    override fun getNestedClasses(c: LazyContext, thisDescriptor: ClassDesc): ArrayList<ClassDesc?> {
        val result = ArrayList<ClassDesc?>()
        for (delegate in delegates) {
            result.addAll(delegate.getNestedClasses(c, thisDescriptor))
        }
        return result
    }

    override fun addNestedClasses(
        c: LazyContext,
        thisDescriptor: ClassDesc,
        list: ArrayList<ClassDesc?>
    ) {
        for (delegate in delegates) {
            delegate.addNestedClasses(c, thisDescriptor , list)
        }
    }

    override fun addFields(
        c: LazyContext, thisDescriptor: ClassDesc, name: Name,
        list: ListBuilder<Any?>
    ) {
        for (delegate in delegates) {
            delegate.addFields(c, thisDescriptor, name, list)
        }
    }

    override fun addStaticMethods(
        c: LazyContext, thisDescriptor: JavaDescriptor,
        name: Name, list: ArrayList<Any?>
    ) {
        for (delegate in delegates) {
            delegate.addStaticMethods(c, thisDescriptor, name, list)
        }
    }
}
