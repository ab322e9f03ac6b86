package accounts

import au.com.valrevan.repository.accounts.model.Account
import accounts2.getNicknameOrProduct as nicknameOrProduct
import accounts2.getTruncatedName as truncatedName
import accounts2.isPartialMatch as partialMatch

/** The account's name as accounts2 gives it, for the files that import it from this package. */
fun Account.getNicknameOrProduct(): String = nicknameOrProduct()

/** The account's name cut to [maxLength], as accounts2 gives it. */
fun Account.getTruncatedName(maxLength: Int = 32): String = truncatedName(maxLength)

/** The partial number match of accounts2 ("1234" and "001234" match in either order). */
fun String?.isPartialMatch(other: String?): Boolean = partialMatch(other)

/** The same partial number match, with both numbers as arguments. */
@JvmName("isPartialMatchOf")
fun isPartialMatch(first: String?, second: String?): Boolean = first.partialMatch(second)
