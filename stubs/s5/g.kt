// Stand-in for the maker's ads SDK loader contract (shrunk name), which can't be had here: a() sets
// the listener, b() the activity, c() tells whether loading started, load() starts it.
package s5

import android.app.Activity

interface g<T> {
    fun a(listener: f<T>?)
    fun b(activity: Activity?)
    fun c(): Boolean
    fun load()
}
