package kotlinx.coroutines

/**
 * The app's background dispatcher, left under this name by the shrinker: camera opening and other
 * blocking work run on it (Dispatchers.IO).
 */
object r0_2 {
    @JvmField
    val b: CoroutineDispatcher = Dispatchers.IO
}
