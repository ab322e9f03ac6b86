/*
 * Flattens an AlertDto, with its nested alertInfo and alertBody, into one Alert model. Nearly
 * every field is a null-safe copy. The exceptions are the card type, which is matched to an enum,
 * and the resource id, which resolveAlertId takes from alertInfo or alertBody depending on the
 * alert category.
 */
package syretix

import au.com.valrevan.repository.notification.model.Alert
import com.valrevan.service.api.gcm.model.AlertDto

class AlertMapper {

    // These alert categories carry their resource id in the alert info rather than in the body
    private fun resolveAlertId(alert: AlertDto): String? {

        // When the category is null, the let block is skipped and the fallback below returns the
        // body's resourceId. For example, "account_created_success" yields alertInfo.id, while any
        // unlisted category yields alertBody.resourceId.
        alert.alertInfo?.alertCategory?.let { alertCategory ->
            return when (alertCategory) {
                "td_completed_withdraw",
                "td_new_grace_reinvest_adviser",
                "home_loan_direct_debit_repayment_success",
                "td_new_grace_reinvest_client",
                "home_loan_direct_debit_update_fees_success",
                "td_new_maturity_adviser",
                "td_new_grace_withdraw_client",
                "home_loan_direct_debit_update_repayment_success",
                "home_loan_direct_debit_fees_success",
                "td_completed_maturity_reinvest",
                "td_completed_grace_reinvest",
                "td_new_grace_withdraw_adviser",
                "account_created_success",
                "td_new_maturity_client" -> alert.alertInfo?.id

                else -> alert.alertBody?.resourceId
            }
        }

        return alert.alertBody?.resourceId
    }

    fun toAlert(dto: AlertDto): Alert {
        // Inside run, bare names such as id and alertBody resolve to the DTO's properties, and
        // this is the DTO itself.
        return dto.run {
            Alert(
                id = id,
                text = text,
                read = read,
                createdOn = createdOn,
                expiresOn = expiresOn,
                createdDate = alertBody?.createdDate,
                timeToLive = alertBody?.timeToLive,
                alertCategory = alertInfo?.alertCategory,
                objectId = alertInfo?.id,
                objectType = alertInfo?.type,
                cardType = when (alertBody?.cardType) {
                    // The card type is matched by raw string value; a null or unrecognised value
                    // gives a null cardType rather than an error.
                    Alert.AlertCardType.CREDIT_CARD.rawValue -> Alert.AlertCardType.CREDIT_CARD
                    Alert.AlertCardType.DEBIT_CARD.rawValue -> Alert.AlertCardType.DEBIT_CARD
                    else -> null
                },
                bsb = alertBody?.bsb,
                accountNumber = alertBody?.accountNumber,
                resourceId = resolveAlertId(this),
                creatorName = alertBody?.creatorName,
                creatorMac = alertBody?.creatorMac,
                mfaActivityId = alertBody?.mfaActivityId,
                consentId = alertBody?.consentId,
                consentType = alertBody?.consentType,
                applicationId = alertBody?.id,
                alertLinks = AlertLinkMapper.toAlertLinks(alertBody?.alertLinks),
                heading = alertBody?.heading,
                description = alertBody?.description
            )
        }
    }
}
