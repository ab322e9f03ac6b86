package au.com.valrevan.repository.cards.model

/**
 * A null id gives false; the prefix match ignores case.
 */
val Card.isCredit
    get() = id?.startsWith("CRD", ignoreCase = true) ?: false

val Card.isInactive
    get() = cardActivationStatus == 1
