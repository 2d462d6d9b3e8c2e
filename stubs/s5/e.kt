// Stand-in for the maker's ads SDK standalone-ad listener (shrunk name), which can't be had here:
// a() loading, onAdShow(), b() closed.
package s5

import com.zenralix.uniads.UniAds

interface e {
    fun a()
    fun onAdShow()
    fun b(ui: UniAds?)
}
