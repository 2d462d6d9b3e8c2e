package com.chad.library.adapter.base

/**
 * The app's provider-based list adapter under the name a shrinker gave it (moved into BRVAH's
 * package): each row is drawn by the item provider registered for its view type. [viewTypeOf]
 * picks a row's view type; unset, every row gets [defaultViewType].
 */
open class e<T>(private val defaultViewType: Int) : BaseProviderMultiAdapter<T>() {

    /** Ids of child views whose clicks reach the item-child click listener. */
    val clickViewIds: LinkedHashSet<Int>
        get() = getChildClickViewIds()

    var viewTypeOf: ((T) -> Int)? = null

    override fun getItemType(data: List<T>, position: Int): Int =
        viewTypeOf?.invoke(data[position]) ?: defaultViewType
}
