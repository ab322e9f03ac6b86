package search3

import app.util3.appendIfNotBlank
import au.com.valrevan.repository.accounts.model.Account

class AccountSearchFilter(private val stringFilter: StringFilter) {
  /**
   * @param account - underlying Account to search
   * @param searchText - Search filter
   * @return `true` if some of account bank details matched the given [searchText]
   */
  fun matches(account: Account, searchText: String): Boolean {
    // Blank fields are skipped, so an account without a nickname or BSB adds nothing to the
    // searched text.
    val builder = StringBuilder()
      .appendIfNotBlank(account.product.productName, false)
      .appendIfNotBlank(account.nickname)
      .appendIfNotBlank(account.bsb)
      .appendIfNotBlank(account.accountNumber)
    // All fields are matched together as one combined string.
    return stringFilter.matches(builder.toString(), searchText)
  }
}
