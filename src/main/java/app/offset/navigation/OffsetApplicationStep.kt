/*
 * Lists every step of the offset application flow, each with a numeric id. The order of the flow
 * comes from the navigator's sequence, not from these ids.
 */
package app.offset.navigation

import au.com.valrevan.utils.navigationflow.Step
import java.io.Serializable

enum class OffsetApplicationStep(
    private val stepId: Int
) : Step, Serializable {
    /**
     * Marks that no reachable step exists; the navigator returns it instead of an error.
     */
    NOT_FOUND(-1),

    APPLICATION_START(0),
    LOAD_OR_INIT_APPLICATION(1),

    PRODUCT_DETAILS(5),

    SELECT_ACCOUNT(10),
    JOINT_APPLICANT_CONFIRM_APPLICATION(13),

    SELECT_ACCOUNT_HOLDER(15),

    SELECT_DEBIT_CARD(20),

    SOURCE_OF_WEALTH(30),
    SOURCE_OF_FUND(40),
    PURPOSE_OF_ACCOUNT(50),

    OPEN_ACCOUNT(200),
    APPLICATION_SUCCESS(220),

    OPEN_DASHBOARD(230),
    APPLICATION_FINISHED(300)
}
