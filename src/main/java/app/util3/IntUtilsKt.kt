/*
 * Complements only negative ints, so -5 becomes 4 and -1 becomes 0, while other values stay
 * unchanged.
 */
package app.util3

fun Int.complementIfNegative(): Int {
    return this.takeIf{ it < 0 }?.let { it.inv() } ?: this
}
