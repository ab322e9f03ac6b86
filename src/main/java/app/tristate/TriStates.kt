/*
 * Converts a Boolean to TriState: true gives On and false gives Off, never Indeterminate.
 */
package app.tristate

object TriStates {

    fun fromBoolean(value: Boolean): TriState {
        return if (value) {
            TriState.On
        } else {
            TriState.Off
        }
    }
}
