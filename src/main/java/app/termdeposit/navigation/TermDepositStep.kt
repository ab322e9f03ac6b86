/*
 * Lists the steps of the term deposit flow, each with an increasing but non-contiguous stepId.
 * NOT_FOUND, with -1, is what the navigator returns when a step cannot be resolved.
 */
package app.termdeposit.navigation

import au.com.valrevan.utils.navigationflow.Step
import java.io.Serializable

enum class TermDepositStep(val stepId: Int) : Step, Serializable {
    NOT_FOUND(-1),
    APPLICATION_START(0),
    LOAD_OR_INIT_APPLICATION(1),
    PRODUCT_OFFER(2),
    WHO_IS_APPLYING(4),
    EXPLORE_OPTIONS(5),
    SELECT_ACCOUNT(10),
    NOMINATE_ACCOUNT(11),
    TAX_DETAILS(15),
    OVERSEAS_TAX_RESIDENT(16),
    OVERSEAS_TAX_RESIDENT_COUNTRIES(17),
    OVERSEAS_TAX_RESIDENT_TIN(18),
    INTEREST_AND_MATURITY(20),
    OPEN_ACCOUNT(200),
    APPLICATION_PENDING(220),
    OPEN_DASHBOARD(230),
    APPLICATION_FINISHED(300);
}
