package au.com.valrevan.helper.validators

import app.validation.PasswordChecker

class UsernameValidator : AdvancedStringValidator() {
    private val alphabeticPattern = "[a-z]".toRegex(RegexOption.IGNORE_CASE)

    /**
     * Matches any single rejected character; the forbidden chars rule passes only when nothing
     * here matches.
     */
    private val forbiddenCharsPattern = "[\\*\\/\\|\\\\\\\"\\<\\>\\(\\)\\[\\]\\{\\}]".toRegex()

    /**
     * Passes only when no two whitespace characters sit side by side, so a tab right after a space
     * also fails.
     */
    private val consecutiveSpaceValidator: PasswordChecker = PasswordChecker {
        val checkIfHas = "\\s\\s".toRegex()
        !checkIfHas.containsMatchIn(it)
    }

    private val rules: List<RuleItem> by lazy {
        listOf(
            getNotBlankRule(),
            getForbiddenCharsRule(
                forbiddenCharsPattern,
                error = "Your username must cannot contain */|\\\"<>()[]{}"
            ),
            getMinLengthRule(6, error = "Your username must be a minimum of 6 characters in length"),
            getMaxLengthRule(
                56,
                error = "Your username must be a maximum of 56 characters in length"
            ),
            getMustHaveCharsRule(
                alphabeticPattern,
                error = "Your username must contain at least 1 alphabetic character",
                priority = 0
            ),
            RuleItem(
                ruleName = "rule_no_consecutive_space",
                validator = consecutiveSpaceValidator,
                error = "Your username must cannot have consecutive spaces"
            )

        )
    }

    override fun createRules(): List<RuleItem> {
        return rules
    }
}
