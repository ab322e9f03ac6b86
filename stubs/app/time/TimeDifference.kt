// Stands for org.threeten.bp.Duration.
package app.time

/**
 * ThreeTen backport's Duration under a renamed name (the span between two instants); values pass
 * both ways unchanged.
 */
typealias TimeDifference = org.threeten.bp.Duration

/** Duration.getSeconds, under the renamed name inSeconds. */
fun TimeDifference.inSeconds(): Long = seconds
