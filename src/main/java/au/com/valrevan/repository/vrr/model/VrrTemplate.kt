/*
 * Holds a template's outcome; by default an outcome whose texts are all null.
 */
package au.com.valrevan.repository.vrr.model

data class VrrTemplate(
    val outcome: VrrTemplateOutcome = VrrTemplateOutcome()
)
