/*
 * Maps a VrrTemplateDto to a VrrTemplate holding the four outcome text fields.
 */
package app.vrr.mapping

import au.com.valrevan.repository.vrr.model.VrrTemplate
import au.com.valrevan.repository.vrr.model.VrrTemplateOutcome
import com.valrevan.service.api.vrr.model.VrrTemplateDto

class VrrTemplateMapper {

    fun toTemplate(dto: VrrTemplateDto): VrrTemplate {
        // When outcome is null, a VrrTemplateOutcome is still built with all four fields null, so
        // the template always has an outcome object.
        val outcome = dto.outcome
        return VrrTemplate(
            outcome = VrrTemplateOutcome(
                heading = outcome?.heading,
                introduction = outcome?.introduction,
                rateReductionHeading = outcome?.rateReductionHeading,
                noRateReductionHeading = outcome?.noRateReductionHeading
            )
        )
    }

}
