/*
 * Names the outcomes of a duplicate check; isNone is true only for NONE.
 */
package payments.ui.screen

enum class DuplicateCheckResult {
    NONE, EXACT_MATCH, DUPLICATED_PAYEE, DUPLICATED_NICKNAME;

    fun isNone() = this == NONE
}
