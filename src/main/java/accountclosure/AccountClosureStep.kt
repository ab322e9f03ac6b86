/*
 * Lists the closure screens as serializable steps with integer ids. The ids follow declaration
 * order except that NOT_ELIGIBLE_OTHER_ACCOUNTS is 10.
 */
package accountclosure

import au.com.valrevan.utils.navigationflow.Step
import java.io.Serializable

enum class AccountClosureStep(private val stepId: Int) : Step, Serializable {
    NOT_FOUND(-1),
    ACCOUNT_CLOSURE_START(0),
    NEGATIVE_BALANCE(1),
    ELIGIBILITY_CHECK(2),
    FINAL_ACCOUNT(3),
    ELIGIBLE(4),
    NOT_ELIGIBLE_SAVINGS(5),
    NOT_ELIGIBLE_OTHER_ACCOUNTS(10),
    CHOOSE_NOMINATED_ACCOUNT_SAVINGS_ACCOUNT_CLOSURE(6),
    CLOSURE_RESULT(7),
    OPEN_DASHBOARD(8),
    ACCOUNT_CLOSURE_FINISH(9);
}
