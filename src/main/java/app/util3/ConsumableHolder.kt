package app.util3

/** Hands out [data] only once; later calls to [take] return null. */
open class ConsumableHolder<T>(
    private val data: T
) {

    var isTaken = false
        private set

    fun take(): T? {
        // When data itself is null, a first take looks the same as an exhausted one. Check isTaken
        // instead.
        if (isTaken) return null
        isTaken = true
        return data
    }
}
