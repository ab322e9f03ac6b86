package au.com.valrevan.repository.notification.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * MetaData about purchase details
 */
data class PurchaseMetaData(
    val amount: BigDecimal,
    val vendor: String,
    val timePurchase: Long
) : Serializable
