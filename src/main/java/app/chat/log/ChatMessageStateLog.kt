/*
 * Lists log codes for adjusting chat message state: handed-over marking, the MIAW connecting
 * spinner, keeping one pending animation, pack anchoring, and timestamp and retry prompts. Each
 * group pairs its outcome codes with a fixed description through the LogCode interface.
 */
package app.chat.log

enum class ChatMessageStateLog(override val description: String) : LogCode {
    Q_CM_MU_1("handed-over: marked QHandoverDefault with unknown product as handedOver"),
    Q_CM_MU_2("handed-over: no QHandoverRequestToSelectProduct found"),
    Q_CM_MY_1("handed-over: marked QReply as handedOver"),
    Q_CM_MY_2("handed-over: no QHandoverRequestWithProduct found"),

    /**
     * The first three spinner codes each record a different reason that no spinner was added.
     * Q_CM_MC_4 records that one was added.
     */
    Q_CM_MC_1("miaw spinner: chat ended, no MIAW connecting spinner"),
    Q_CM_MC_2("miaw spinner: no MiawSessionIdHolder, no MIAW connecting spinner"),
    Q_CM_MC_3("miaw spinner: connection/retry, no MIAW connecting spinner"),
    Q_CM_MC_4("miaw spinner: added MIAW connecting spinner"),

    /**
     * Q_CM_KO_1 and Q_CM_KO_4 cover lists left unchanged. Q_CM_KO_2 and Q_CM_KO_3 cover lists that
     * were trimmed to a single animation.
     */
    Q_CM_KO_1("one anim: no pending animation messages, returning original list"),
    Q_CM_KO_2("one anim: keeping only first anim"),
    Q_CM_KO_3("one anim: removed messages"),
    Q_CM_KO_4("one anim: no messages after pending animation"),

    /**
     * The pack codes separate three early stops (anchoring disabled, chat ended, resuming MIAW
     * content) from the three QRequest outcomes that follow them.
     */
    Q_CM_PK_1("pack: anchoring disabled"),
    Q_CM_PK_2("pack: chat has ended"),
    Q_CM_PK_3("pack: resuming chat with MIAW content"),
    Q_CM_PK_4("pack: last QRequest set as pack start"),
    Q_CM_PK_5("pack: last QRequest already unpacked"),
    Q_CM_PK_6("pack: no QRequest found"),

    Q_CM_LR_1("adjustLoadingRetryPromptTimestamp: timestamp adjusted"),
    Q_CM_LR_2("adjustLoadingRetryPromptTimestamp: no adjustment needed"),

    Q_CM_UM_1("updateMiawConnectBh: details"),
    Q_CM_UM_2("updateMiawConnectBh: result"),

    /**
     * Codes 1 to 5 each name one condition for adding a message retry prompt. Q_CM_MR_6 is logged
     * when none of them holds.
     */
    Q_CM_MR_1("addMessageRetryPrompt: chat has ended"),
    Q_CM_MR_2("addMessageRetryPrompt: function call not delivered"),
    Q_CM_MR_3("addMessageRetryPrompt: no pending Async"),
    Q_CM_MR_4("addMessageRetryPrompt: initial polling timeout exceeded"),
    Q_CM_MR_5("addMessageRetryPrompt: retry polling timeout exceeded"),
    Q_CM_MR_6("addMessageRetryPrompt: no condition met"),

    /**
     * These handover retry codes pair a failed and a retrying state for each of VS, MIAW init and
     * MIAW SDK. They close with a code for when no condition matched.
     */
    Q_CM_HR_1("addHandoverRetryPrompt: chat has ended"),
    Q_CM_HR_2("addHandoverRetryPrompt: VS call failed"),
    Q_CM_HR_3("addHandoverRetryPrompt: VS retrying"),
    Q_CM_HR_4("addHandoverRetryPrompt: MIAW init failed"),
    Q_CM_HR_5("addHandoverRetryPrompt: MIAW init retrying"),
    Q_CM_HR_6("addHandoverRetryPrompt: MIAW SDK failed"),
    Q_CM_HR_7("addHandoverRetryPrompt: MIAW SDK retrying"),
    Q_CM_HR_8("addHandoverRetryPrompt: no condition met"),
}
