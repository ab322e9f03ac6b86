/*
 * Builds a LocationInfo from the string, which parses it at once.
 */
package app.util3

internal fun String.toLocationInfo(): LocationInfo = LocationInfo(this)
