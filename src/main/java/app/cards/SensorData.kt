/*
 * Holds one roll and pitch reading, in radians, for the card.
 */
package app.cards

data class SensorData(val roll: Float, val pitch: Float)
