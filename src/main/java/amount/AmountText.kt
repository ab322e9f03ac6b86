package amount

/**
 * The amount text rules (limitWholeDigits, mergeAmount) under the name the settings screens call
 * them by: the companion of [AmountTextWatcher].
 */
typealias AmountText = AmountTextWatcher
