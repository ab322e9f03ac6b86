/*
 * Validates strings against a list of named rules that each subclass supplies through createRules,
 * and is itself a PasswordChecker. The factory methods wrap the private companion predicates into
 * RuleItems, each pairing a checker lambda with an error message and a priority. isValid and
 * getFailedRules run every rule on the input, so callers can show the messages of all failing
 * rules, highest priority first.
 */
package au.com.valrevan.helper.validators

import util.matchesFormat
import app.validation.PasswordChecker

abstract class AdvancedStringValidator :
    PasswordChecker {
    /**
     * One check: validator returns true when the input passes, and error is the message to show
     * when it does not; a higher priority sorts earlier among failures.
     */
    data class RuleItem(
        val ruleName: String,
        val validator: PasswordChecker,
        val error: String,
        val priority: Int = 0
    )

    /**
     * Lazy so that createRules runs on the first validation, after the subclass constructor has
     * set its own fields; calling it during base construction would see those fields
     * uninitialised.
     */
    private val rules: List<RuleItem> by lazy { createRules() }

    companion object {
        private fun isNotBlank(value: String): Boolean = value.isNotBlank()

        private fun matchesPattern(regex: Regex, value: String): Boolean =
            value matchesFormat regex

        /**
         * Passes when the regex finds no match anywhere in the value, so the regex describes the
         * characters to reject.
         */
        private fun containsForbiddenChars(regex: Regex, value: String): Boolean =
            !regex.containsMatchIn(value)

        private fun hasExactLength(exactLength: Int, value: String): Boolean = value.length == exactLength

        private fun hasMaxLength(maxLength: Int, value: String): Boolean = value.length <= maxLength

        private fun hasMinLength(minLength: Int, value: String): Boolean = value.length >= minLength

        private fun hasMustHaveChars(regex: Regex, value: String): Boolean =
            regex.containsMatchIn(value)
    }

    fun getValidFormatRule(
        regex: Regex,
        error: String,
        priority: Int = 0,
        ruleName: String = "rule_valid_format"
    ): RuleItem =
        RuleItem(
            ruleName = ruleName,
            validator = {
                matchesPattern(regex, it)
            },
            error = error,
            priority = priority
        )

    /**
     * Returns the list of candidate rules for the given input whose validation has failed,
     * highest priority first.
     *
     * @return failed [RuleItem]s
     */
    fun getFailedRules(value: String): List<RuleItem> {
        // Every rule runs, not only the first failing one; sortedWith is stable, so rules with
        // equal priority keep their declared order.
        return rules.filter {
            !it.validator.isValid(value)
        }.sortedWith(RuleItemPriorityComparator())
    }

    /**
     * The input is valid when none of the rules fail.
     */
    override fun isValid(string: String): Boolean {
        return getFailedRules(string).isEmpty()
    }

    /**
     * Implement the abstract method to create the list of candidate validation rules.
     */
    protected abstract fun createRules(): List<RuleItem>

    fun getExactLengthRule(
        exactLength: Int,
        error: String,
        priority: Int = 0,
        ruleName: String = "rule_same_length"
    ): RuleItem =
        RuleItem(
            ruleName = ruleName,
            validator = {
                hasExactLength(exactLength, it)
            },
            error = error,
            priority = priority
        )

    fun getForbiddenCharsRule(
        regex: Regex,
        error: String,
        priority: Int = 0,
        ruleName: String = "rule_forbidden_chars"
    ): RuleItem =
        RuleItem(
            ruleName = ruleName,
            validator = {
                containsForbiddenChars(regex, it)
            },
            error = error,
            priority = priority
        )
    /**
     * The bound is inclusive: with maxLength 10, a 10-character value passes and an 11-character
     * value fails.
     */
    fun getMaxLengthRule(
        maxLength: Int, error: String, priority: Int = 0, ruleName: String = "rule_max_length"
    ): RuleItem =
        RuleItem(ruleName = ruleName, validator = {
            hasMaxLength(maxLength, it)
        }, error = error, priority = priority)

    /**
     * The bound is inclusive, so minLength 8 accepts exactly 8 characters; length counts UTF-16
     * chars, not visible symbols.
     */
    fun getMinLengthRule(
        minLength: Int,
        error: String,
        priority: Int = 0,
        ruleName: String = "rule_min_length"
    ): RuleItem =
        RuleItem(ruleName = ruleName, validator = {
            hasMinLength(minLength, it)
        }, error = error, priority = priority)

    fun getMustHaveCharsRule(
        regex: Regex,
        error: String,
        priority: Int = 0,
        ruleName: String = "rule_must_have_chars"
    ): RuleItem =
        RuleItem(
            ruleName = ruleName,
            validator = {
                hasMustHaveChars(regex, it)
            },
            error = error,
            priority = priority
        )

    /**
     * Blank means empty or whitespace only, so "   " fails this rule while " a " passes.
     */
    fun getNotBlankRule(
        error: String = "This field cannot be blank",
        priority: Int = 0,
        ruleName: String = "rule_not_blank"
    ): RuleItem =
        RuleItem(ruleName = ruleName, validator = {
            isNotBlank(it)
        }, error = error, priority = priority)

}
