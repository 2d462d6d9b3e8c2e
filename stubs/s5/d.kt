// Stand-in for the maker's ads SDK event tracker contract (shrunk name), which can't be had here.
package s5

interface d {
    fun a(name: String?, params: LinkedHashMap<String, Any>?)
}
