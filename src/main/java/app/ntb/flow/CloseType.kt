/*
 * The choices closeFlow takes for how the flow closes and what follows.
 */
package app.ntb.flow

enum class CloseType {
    CLOSE_ONLY,
    CLOSE_AND_REFRESH,
    CLOSE_AND_OPEN_NEW_APPLICATION,
    CLOSE_AND_RESUME_APPLICATION,
    ;
}
