/*
 * Models compact and rolling-balance display flags as a sealed type with one Default and
 * per-resource Override variants; only Default allows a null rollingBalance.
 */
package au.com.valrevan.repository.accounts.model

import java.io.Serializable

sealed class TransactionListSettings : Serializable {
    abstract val compact: Boolean
    abstract val rollingBalance: Boolean?

    data class Default(
        override val compact: Boolean = false,
        override val rollingBalance: Boolean? = false
    ) : TransactionListSettings()

    data class Override(
        val resourceId: String,
        override val compact: Boolean = false,
        override val rollingBalance: Boolean = false
    ) : TransactionListSettings()
}
