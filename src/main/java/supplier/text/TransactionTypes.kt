package supplier.text

/** Whether a marketplace transaction type names a purchase ("purchase"), as against a redemption. */
fun String.isPurchase(): Boolean = this == "purchase"
