/*
 * Builds a FacilitySummary by copying a default instance with the wrapper's nested facilitySummary
 * values. When the data or the summary is missing, the default is returned unchanged.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.FacilitySummary
import au.com.valrevan.repository.accounts.model.TermDetails

import com.valrevan.service.api.account.model.FacilitySummaryDtoWrapper

class FacilitySummaryMapper{
    fun map(dto: FacilitySummaryDtoWrapper): FacilitySummary{
        return FacilitySummary().let {
            // Fields not listed keep their defaults. termDetails alone falls back to a new
            // TermDetails() instead of null when the DTO has none.
            dto.data?.facilitySummary?.let { data ->
                it.copy(resourceId = data.resourceId,
                        changeStateId = data.changeStateId,
                        status = data.status,
                        startDate = data.startDate,
                        termDetails = data.termDetails?.let { TermDetailsMapper().toTermDetails(it) } ?: TermDetails (),
                        lenderOfRecord = data.lenderOfRecord,
                        packageId = data.packageId,
                        settlementDate = data.settlementDate,
                        settlementNotificationDate = data.settlementNotificationDate,
                        documentationType = data.documentationType)
            } ?: it
        }
    }
}
