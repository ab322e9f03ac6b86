package au.com.valrevan.banking.securitysettings.cdr.uidata

import com.valrevan.service.api.consents.model.ConsentStatus
import com.valrevan.service.api.consents.model.ConsentType
import java.io.Serializable

/**
 * Represents the UI-focused data for a single consent item.
 */
data class ConsentUiItem(
    val consentId: String,
    val name: String,
    val consentType: ConsentType,
    val displayConsentType: String,
    val contentStatus: ConsentStatus,
    val isConsentActive: Boolean,
    val logoUri: String? = null,
    val creatorFlag: Boolean? = null,
    val creatorName: String = "",
    val statusDatePeriod: String,
    val sortingActiveConsentDate: String,
    val sortingCloseConsentDate: String,
    val isStatusRevokedOrExpired: Boolean,
    val startDateForDisplay: String? = null,
    val endDateForDisplay: String? = null,
    val dataSharingPeriod: String? = null,
    val scopes: List<ConsentScopeUiItem>? = null,
    val showDivider: Boolean = true
) : Serializable
