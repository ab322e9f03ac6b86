/*
 * Pairs a ScreenState with a success flag, and it is Serializable because ValteLorResult holds a
 * list of them.
 */
package app.valteLor

import java.io.Serializable

data class ValteLorState(
        val type: ScreenState,
        val isSuccessful: Boolean
) : Serializable
