/*
 * Describes a help block by resource ids; only the title id is optional.
 */
package app.ui.state2

data class HelpCentreSection(
    val iconResId: Int,
    val titleId: Int? = null,
    val descriptionId: Int,
    val buttonTextId: Int
)
