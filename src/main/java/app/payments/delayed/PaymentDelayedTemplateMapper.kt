/*
 * Converts a delayed-payment template DTO into the repository model, building the nested Data,
 * Delay and DelayDetails structure. toTemplate sends the d1 and h1 delay entries through
 * mapDelayDetails, which builds one Confirmation and two Introduction objects. Every helper
 * accepts null and returns an object with null fields instead of skipping it, so the result always
 * has the full shape even when the DTO has no delay.
 */
package app.payments.delayed

import au.com.valrevan.repository.aemtemplate.model.Confirmation
import au.com.valrevan.repository.aemtemplate.model.Data
import au.com.valrevan.repository.aemtemplate.model.Delay
import au.com.valrevan.repository.aemtemplate.model.DelayDetails
import au.com.valrevan.repository.aemtemplate.model.Introduction
import au.com.valrevan.repository.aemtemplate.model.PaymentDelayedTemplate

import com.valrevan.service.api.rtpfc.Confirmation as ConfirmationDto
import com.valrevan.service.api.rtpfc.DelayDetails as DelayDetailsDto
import com.valrevan.service.api.rtpfc.Introduction as IntroductionDto
import com.valrevan.service.api.rtpfc.PaymentDelayedTemplateDto

class PaymentDelayedTemplateMapper {

    fun toTemplate(dto: PaymentDelayedTemplateDto): PaymentDelayedTemplate {
        // The Delay constructor is positional, so d1 must come before h1; swapping them would swap
        // the two delay variants.
        return PaymentDelayedTemplate(Data(Delay(mapDelayDetails(dto.delay?.d1), mapDelayDetails(dto.delay?.h1))))
    }

    private fun mapDelayDetails(dto: DelayDetailsDto?): DelayDetails {
        // Both submitted and transaction keep only their introduction text, while confirmation
        // also keeps its contentList.
        return DelayDetails(
            mapConfirmation(dto?.confirmation),
            mapIntroduction(dto?.submitted),
            mapIntroduction(dto?.transaction),
        )
    }

    private fun mapIntroduction(dto: IntroductionDto?): Introduction {
        return Introduction(dto?.introduction)
    }

    private fun mapConfirmation(dto: ConfirmationDto?): Confirmation {
        return Confirmation(dto?.introduction, dto?.contentList)
    }
}
