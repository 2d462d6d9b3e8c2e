// Stand-in for the maker's ads SDK (shrunk name): a loaded ad handed to the app; b() recycles it.
package com.zenralix.uniads

interface a_2<out T> {
    fun get(): T?
    fun b()
}
