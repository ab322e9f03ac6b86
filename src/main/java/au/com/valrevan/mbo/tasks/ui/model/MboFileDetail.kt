/*
 * A heading and content row, with an optional tone when pillStatus is set.
 */
package au.com.valrevan.mbo.tasks.ui.model

import mqui.compose.Tone

data class MboFileDetail(
    val heading: String,
    val content: String,
    val pillStatus: Tone? = null
)
