/*
 * Describes one task detail row whose texts, link, pill and tone are all optional with defaults,
 * so callers set only the parts they fill; it is Serializable.
 */
package au.com.valrevan.mbo.tasks.ui.model

import java.io.Serializable
import mqui.compose.Tone

data class MboTaskDetailItemData(
    val textPrimary: String? = null,
    val textSecondary: String? = null,
    val textTertiary: String? = null,
    val textLink: String? = null,
    val textLinkTag: String? = null,
    val textLinkDisabled: Boolean = false,
    val pill: String? = null,
    val pillStatus: Tone? = null,
    val sectionType: SectionType? = null,
): Serializable {

    /**
     * This enum has only one kind; sectionType is null unless a row is given it.
     */
    enum class SectionType {
        TREATMENT_OF_INTEREST,
    }
}
