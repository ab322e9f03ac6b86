/*
 * Wraps a mutable list of accounts together with a JWT token and the time the response arrived. It
 * offers in-place list edits, lookup by id and a copy sorted by name. Every mutator changes the
 * one backing list, while sortByName leaves this instance untouched and returns a new one.
 */
package au.com.valrevan.repository.accounts.model

import com.google.gson.annotations.SerializedName
import app.core.TimedResponse
import app.core.nullIfBlank
import app.util3.toMutableCopy
import java.util.Locale

data class AccountList(
    @SerializedName("mAccountList")
    var accountList: ArrayList<Account> = arrayListOf(),

    @SerializedName("mJwtToken")
    var jwtToken: String? = null,

    override var timeReceived: Long = TimedResponse.now()
) : TimedResponse() {

    /**
     * Returns the backing list itself, so a caller that edits it changes this instance.
     */
    val all get() = accountList

    fun add(position: Int, account: Account) = accountList.add(position, account)

    fun addAll(accountList: List<Account>) {
        this.accountList.addAll(accountList)
    }

    fun add(account: Account) {
        accountList.add(account)
    }

    fun addAll(position: Int, accountList: List<Account>) {
        this.accountList.addAll(position, accountList)
    }

    /**
     * Returns the first account whose id equals the given id, or null when none matches.
     */
    operator fun get(id: String) = accountList.firstOrNull { id == it.id }

    /**
     * An instance counts as default until a token is set; adding accounts does not change this.
     */
    fun isDefaultValue() = jwtToken == null

    fun remove(account: Account) {
        accountList.remove(account)
    }

    /**
     * Replaces the contents in place instead of assigning a new list, so references already
     * obtained from all keep seeing the current accounts.
     */
    fun set(accountList: List<Account>) {
        this.accountList.clear()
        this.accountList.addAll(accountList)
    }

    fun size() = accountList.size

    /**
     * The sort key is the lowercased nickname unless it is blank, then the lowercased product
     * name, then an empty string. For example, a nickname of " " with product "Saver" sorts as
     * "saver". The copy keeps the token and timeReceived.
     */
    fun sortByName(): AccountList {
        return copy(
            accountList = accountList.sortedBy {
                it.nickname.nullIfBlank()?.lowercase(Locale.ENGLISH)
                    ?: it.product.productName?.lowercase(Locale.ENGLISH)
                    ?: ""
            }.toMutableCopy()
        )
    }

    /**
     * Starts from the defaults, so the token is null and timeReceived is the current time.
     */
    internal constructor(vararg accounts: Account) : this() {
        this.accountList.addAll(accounts.toList())
    }
}
