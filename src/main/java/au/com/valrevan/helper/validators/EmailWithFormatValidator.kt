/*
 * Takes EmailLengthValidator's rules (non-blank, 7 to 256 characters) and appends the email format
 * rule, so the length rules precede the format rule in the list.
 */
package au.com.valrevan.helper.validators

import app.validation.EmailValidator as EmailAddressChecker
import app.validation.PasswordChecker

class EmailWithFormatValidator : AdvancedStringValidator() {

    private val emailPredicate = PasswordChecker { value ->
        EmailAddressChecker.isValidEmail(value)
    }

    private val emailLengthValidator = EmailLengthValidator()

    override fun createRules(): List<RuleItem> {
        // List plus one element yields a new list, so the length validator's own list stays
        // unchanged.
        return emailLengthValidator.createRules() +
            RuleItem(
                ruleName = "rule_valid_format",
                validator = emailPredicate,
                error = "Please provide a valid email address"
            )
    }
}
