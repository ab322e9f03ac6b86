/*
 * Lists log codes for tracking IME height, rendering pack messages and notifying IME closure.
 */
package app.chat.log

enum class ImePackRenderLog(override val description: String) : LogCode {
    Q_AC_CT_0("IME height tracking"),
    Q_AC_RP_1("pack rendering details"),
    Q_AC_RP_2("pack message iteration"),
    Q_AC_IC_1("IME closure notification"),
}
