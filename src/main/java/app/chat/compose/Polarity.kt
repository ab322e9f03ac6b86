/*
 * Declares an internal enum with exactly two values, POSITIVE and NEGATIVE.
 */
package app.chat.compose

internal enum class Polarity { POSITIVE, NEGATIVE }
