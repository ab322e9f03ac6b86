/*
 * Log codes for the Q session ID, one for each path: new init, active fetch, fetch error and
 * missing ID.
 */
package app.chat.log

enum class SessionLogTag(override val description: String) : LogCode {
    Q_VQ_QS_1("Q SID (INIT_NEW_Q)"),

    Q_VQ_QS_2("Q SID (FETCH_ACTIVE_Q)"),

    Q_VQ_QS_3("Q SID (FETCH_ACTIVE_Q_ERROR)"),

    Q_VQ_QS_4("Q SID (NO_Q_SESSION_ID_BUG)")
}
