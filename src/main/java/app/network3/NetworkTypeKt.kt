/*
 * Matches an exact, case-sensitive enum name and returns null when nothing matches.
 */
package app.network3

fun String.parseNetworkType(): NetworkType? {
    return NetworkType.entries.find { it.toString() == this }
}
