/*
 * Wraps the detail rows that make up a distribution section.
 */
package au.com.valrevan.mbo.tasks.ui.model

import app.util3.ImmutableList

data class MboDistributionSection(
    val details: ImmutableList<MboFileDetail>
)
