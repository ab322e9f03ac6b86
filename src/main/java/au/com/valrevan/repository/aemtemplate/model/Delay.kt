/*
 * Serializable holder of two optional DelayDetails branches, d1 and h1, read separately.
 */
package au.com.valrevan.repository.aemtemplate.model

import java.io.Serializable

data class Delay(
    val d1: DelayDetails?,
    val h1: DelayDetails?
):Serializable
