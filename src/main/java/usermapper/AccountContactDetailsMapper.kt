/*
 * Converts a contact details list DTO into an AccountContactDetailsList, with one entry per
 * account in the same order.
 */
package usermapper

import accountutil.BaseDtoTransformer
import au.com.valrevan.repository.user.model.AccountContactDetails
import au.com.valrevan.repository.user.model.AccountContactDetailsList
import au.com.valrevan.repository.user.model.EmailAddressDetails
import au.com.valrevan.repository.user.model.Flags
import au.com.valrevan.repository.user.model.Supported
import com.valrevan.service.api.user.model.profile.ContactDetailsListDto

class AccountContactDetailsMapper
    : BaseDtoTransformer<AccountContactDetailsList, ContactDetailsListDto>() {
    fun map(dto: ContactDetailsListDto): AccountContactDetailsList =
        dto.accounts?.map {
            // The email-supported flag falls back to false when supported or its emailAddress is
            // null. Email details stay null when absent, and when present they copy their three
            // flags as they are.
            AccountContactDetails(
                it.id,
                Supported(it.supported?.emailAddress ?: false),
                it.emailAddress?.let { details ->
                    EmailAddressDetails(
                        Flags(
                            details.flags.isReadOnly,
                            details.flags.isFromProfile,
                            details.flags.isUsedByAnotherAccountHolder
                        )
                    )
                }
            )
        }?.let {
            // When dto.accounts is null this step is skipped and the empty list below is used. An
            // empty accounts list also gives an empty wrapped list.
            AccountContactDetailsList(it)
        } ?: AccountContactDetailsList(emptyList())
}
