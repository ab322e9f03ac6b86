package common

/** The pair the payment-detail rows keep (payee and amount, label and value): Kotlin's own Pair. */
typealias Pair<A, B> = kotlin.Pair<A, B>
