package payto.viewmodel

// Upper-cased first letters of each word of the ultimate creditor, or of the initiating party when they match or no creditor is set.
fun formatInitials(
    initiatingParty: String?,
    ultimateCreditor: String?
): String =
    (if (ultimateCreditor != null && initiatingParty != ultimateCreditor) ultimateCreditor
    else initiatingParty.orEmpty()).split(" ").filter { it.isNotEmpty() }
        .joinToString(separator = "", transform = { it.first().toString().uppercase() })
