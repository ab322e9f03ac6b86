/*
 * Validates an email entry with four rules in this order: non-blank, at least 7 characters, at
 * most 56 characters, then a format check handed to the imported email checker.
 */
package au.com.valrevan.helper.validators

import app.validation.EmailValidator as EmailAddressChecker
import app.validation.PasswordChecker

class EmailValidator : AdvancedStringValidator() {

    companion object {
        const val DEFAULT_LENGTH = 8
    }

    /**
     * Wraps the checker's isValidEmail in a PasswordChecker so it fits the validator slot of a
     * RuleItem.
     */
    private val emailPredicate = PasswordChecker { value ->
        EmailAddressChecker.isValidEmail(value)
    }

    override fun createRules(): List<RuleItem> {
        return listOf(
            getNotBlankRule(),
            getMinLengthRule(7, "Please enter a minimum of 7 characters"),
            getMaxLengthRule(56, "This email cannot be used as a valid Harbourline ID"),
            RuleItem(
                ruleName = "rule_valid_format",
                validator = emailPredicate,
                error = "Please provide a valid email address"
            )
        )
    }
}
