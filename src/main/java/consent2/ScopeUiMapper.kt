/*
 * Turns CDR and general consent scopes into ConsentScopeUiItem, using the scope id enum's name as
 * the identifier. A missing id throws NullPointerException and fails the whole list mapping.
 */
package consent2

import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentScopeUiItem
import com.valrevan.service.api.cdr.model.CdrScope
import com.valrevan.service.api.consents.model.ConsentScope

fun CdrScope.toCdrScopeUiItem(): ConsentScopeUiItem = ConsentScopeUiItem(
    scopeId = id?.name ?: throw NullPointerException("consent scope id is required"),
    scopeName = heading.orEmpty(),
    description = description.orEmpty(),
    historicalDate = "",
)

fun List<CdrScope>.toCdrScopeUiItems() = map { it.toCdrScopeUiItem() }

fun ConsentScope.toConsentScopeUiItem(): ConsentScopeUiItem = ConsentScopeUiItem(
    scopeId = scopeId?.name ?: throw NullPointerException("consent scope id is required"),
    scopeName = scopeName.orEmpty(),
    description = description.orEmpty(),
    historicalDate = historicalDate.orEmpty(),
)

fun List<ConsentScope>.toConsentScopeUiItems() = map { it.toConsentScopeUiItem() }
