// Stands for com.instacart.library.truetime.CacheInterface (truetime-android, which Maven Central does not serve), under a renamed name: the disk cache that keeps network time between starts.
package Ds

interface a_2 {
    /** Forgets what the cache keeps. */
    fun clear()
}
