package au.com.valrevan.helper.validators

/**
 * Returns the error message of the first rule in the list, or null if the list is empty.
 */
val List<AdvancedStringValidator.RuleItem>.firstErrorMessage: String?
    get() = this.takeIf { it.isNotEmpty() }?.firstOrNull()?.error
