/*
 * Maps a possibly null NtbSubmitApplicationResponse into NewAccountDetails. Account fields are
 * copied from the response, while productName, isNtb, isPrimary and fromAlert come from the
 * caller.
 */
@file:JvmName("NewAccountDetailsKt")

package au.com.valrevan.navigator.model

import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse

fun NtbSubmitApplicationResponse?.toNewAccountDetails(
    isNtb: Boolean,
    productName: String? = null,
    isPrimary: Boolean = true,
    fromAlert: Boolean = false,
): NewAccountDetails {
    return if(this != null ) {
        // productName here is the parameter, which shadows any receiver member of that name, so
        // the response never supplies it.
        NewAccountDetails(
            resourceId = resourceId,
            status = status,
            bsb = bsb,
            accountName = accountName,
            accountNumber = accountNumber,
            productId = productId,
            productName = productName,
            isNtb = isNtb,
            isPrimary = isPrimary,
            fromAlert = fromAlert,
            channelId = channelId
        )
    } else {
        // A null response still yields an object. resourceId and channelId are null, and the other
        // account fields keep their defaults.
        NewAccountDetails(
            resourceId = null,
            productName = productName,
            isNtb = isNtb,
            isPrimary = isPrimary,
            fromAlert = fromAlert,
            channelId = null
        )
    }
}
