// Stands for kotlin.collections.SetsKt.
package util

/**
 * Kotlin's set functions under a renamed name, called as ArrayUtils.emptySet() for an adapter's
 * (empty) set of qualifier annotations.
 */
object ArrayUtils {
    @JvmStatic
    fun <T> emptySet(): Set<T> = kotlin.collections.emptySet()
}
