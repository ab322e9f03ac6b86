package au.com.valrevan.helper.validators

/**
 * Returns the error message of the first rule in the list, or null if the list is empty.
 */
fun List<AdvancedStringValidator.RuleItem>.firstErrorMessage(): String? =
    this.takeIf { it.isNotEmpty() }?.firstOrNull()?.error

/**
 * The same first error message, for callers that pass the failed rules as an argument.
 */
@JvmName("firstErrorMessageOf")
fun firstErrorMessage(failedRules: List<AdvancedStringValidator.RuleItem>): String? =
    failedRules.firstErrorMessage()
