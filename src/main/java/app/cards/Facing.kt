/*
 * Pairs each card face with the rotation, in degrees, that shows it.
 */
package app.cards

enum class Facing(val targetDegree: Float) {
  FRONT(0f),
  BACK(180f)
}
