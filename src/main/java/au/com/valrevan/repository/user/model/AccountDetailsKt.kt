/*
 * Builds an account display name, trying the Account's nickname-or-product value, then
 * productName, then the unknown-product constant.
 */
@file:JvmName("AccountDetailsKt")

package au.com.valrevan.repository.user.model

import accounts2.getNicknameOrProduct
import au.com.valrevan.repository.accounts.model.Account

fun AccountDetails.getFriendlyName(account: Account?): String {
    val nickName: String? =  account?.getNicknameOrProduct()
    return nickName ?: productName ?: AccountDetails.PRODUCT_NAME_INEXISTANT
}
