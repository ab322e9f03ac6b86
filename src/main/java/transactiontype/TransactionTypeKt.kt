package transactiontype

import supplier.text.isPurchase as isPurchaseType

/** Whether a marketplace transaction type names a purchase, as against a redemption. */
val String.isPurchase: Boolean
    get() = isPurchaseType()
