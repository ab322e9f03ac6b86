/*
 * Display strings for an Account: the formatted account number, or the nickname or product name
 * through AccountLabels, passing -1 where getTruncatedName passes maxLength, which defaults to 32.
 */
package accounts2

import accountutil.AccountLabels
import accountutil.AccountUtils
import au.com.valrevan.repository.accounts.model.Account

fun Account.getAccountDescription(): String = AccountUtils.formatAccountNumber(this)

fun Account.getNicknameOrProduct(): String = AccountLabels.displayNickName(nickname, product.productName, -1)

fun Account.getTruncatedName(maxLength: Int = 32): String = AccountLabels.displayNickName(nickname, product.productName, maxLength)
