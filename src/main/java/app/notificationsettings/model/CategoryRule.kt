/*
 * Holds one notification settings category rule as read-only values: its enabled and toggle flags,
 * eligibility filters, mediums and dynamic rules.
 */
package app.notificationsettings.model

import com.valrevan.service.api.gcm.model.notificationsettingsv2.AccountStatus
import com.valrevan.service.api.gcm.model.notificationsettingsv2.BusinessArea

/**
 * Only mediumInfoList is a required list; the eligibility lists and dynamicRule may be null.
 */
data class CategoryRule(
    val id: String,
    val name: String,
    val accountStatus: AccountStatus?,
    val description: String?,
    val isEnabled: Boolean,
    val canToggle: Boolean,
    val eligibleAccountStatus: List<AccountStatus>?,
    val eligibleProductTypes: List<String>?,
    val eligibleBrands: List<String>?,
    val eligibleBusinessAreas: List<BusinessArea>?,
    val mediumInfoList: List<MediumInfo>,
    val dynamicRule: List<DynamicRule>?,
)
