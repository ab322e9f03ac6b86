/*
 * Mutable point with Double coordinates; it is not a data class, so equality is by identity.
 */
package app.dashboard5

class Point2(var x: Double, var y: Double)
