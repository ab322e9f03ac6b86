// Stands for okio.BufferedSink.
package vx

/** Okio's BufferedSink under a renamed name, for the Kotlin files that use it; values pass both ways unchanged. */
typealias BufferedSink = okio.BufferedSink
