/*
 * Lists log codes for MIAW session IDs, one for each of three modes: starting a new MIAW session
 * or resuming from a Q or MIAW source.
 */
package app.chat.log

enum class MiawSessionIdLog(override val description: String) : LogCode {
    Q_VQ_MS_1("MIAW SID (INIT_NEW_MIAW)"),
    Q_VQ_MS_2("MIAW SID (RESUME_MIAW_FAC_Q)"),
    Q_VQ_MS_3("MIAW SID (RESUME_MIAW_FAC_MIAW)"),
}
