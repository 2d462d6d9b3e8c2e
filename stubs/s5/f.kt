// Stand-in for the maker's ads SDK load listener (shrunk name), which can't be had here: a() gets a
// loaded ad, b() "no ad".
package s5

import com.zenralix.uniads.loader.b_2

interface f<T> {
    fun a(result: b_2<T>)
    fun b()
}
