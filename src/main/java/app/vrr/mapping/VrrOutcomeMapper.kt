/*
 * Converts a VRR outcome response into a VrrOutcome of per-account results plus the response's
 * template. Result codes become the VrrResult enum and pricing dates become LocalDate values, and
 * a bad entry throws MessageException.
 */
package app.vrr.mapping

import app.errors8.MessageException
import au.com.valrevan.repository.vrr.model.VrrAccountOutcome
import au.com.valrevan.repository.vrr.model.VrrOutcome
import au.com.valrevan.repository.vrr.model.VrrResult
import com.valrevan.service.api.vrr.model.VrrOutcomeResponseDto
import java.util.Locale
import org.threeten.bp.LocalDate

class VrrOutcomeMapper {

    companion object {

        /**
         * Parses ISO-8601 text such as "2024-07-01" and throws DateTimeParseException on any other
         * format.
         */
        private fun String.toLocalDate(): LocalDate {
            return LocalDate.parse(this)
        }

    }

    private fun parseResult(value: String?): VrrResult? {
        // The match ignores case, and an unknown or null value gives null.
        return when(value?.uppercase(Locale.US)) {
            "SUCCESSFUL" -> VrrResult.SUCCESSFUL
            "INELIGIBLE" -> VrrResult.INELIGIBLE
            else -> null
        }
    }

    fun toOutcome(
        dto: VrrOutcomeResponseDto
    ): VrrOutcome {
        // An unrecognised result string is treated as missing and throws "Missing result". The
        // pricing dates are parsed only when present.
        val accounts = dto.accounts?.map {
            VrrAccountOutcome(
                resourceId = it.resourceId ?: throw MessageException("Missing resourceId"),
                result = parseResult(it.vrrResult) ?: throw MessageException("Missing result"),
                currentRate = it.currentRate,
                newRate = it.newRate,
                discount = it.discretionaryDiscount,
                startDate = it.pricingStartDate?.toLocalDate(),
                endDate = it.pricingEndDate?.toLocalDate()
            )
        }
        // A null accounts list becomes empty, and the template is passed through as given.
        return VrrOutcome(
            accounts = accounts ?: emptyList(),
            template = dto.template
        )
    }

}
