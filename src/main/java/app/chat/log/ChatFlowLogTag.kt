package app.chat.log

// Chat flow logs (Q_VQ_*)
// Validate session logs
// Handover check logs
// Push notification validation logs
// Resume / navigation setup after fetching chats
enum class ChatFlowLogTag(override val description: String) : LogCode {
    /** endQChat: response */
    Q_VQ_EQ("endQChat: response"),

    /** updateMiawStatus: request */
    Q_VQ_UM_1("updateMiawStatus: request"),

    /** updateMiawStatus: response */
    Q_VQ_UM_2("updateMiawStatus: response"),

    /** validateSession() error branch */
    Q_VQ_VS_E1("validateSession() error"),

    /** Fallback: vsSuccessOps */
    Q_VQ_VS_E2("Fallback: vsSuccessOps"),

    /** HelpScreen: vsSuccessOps */
    Q_VQ_HS_0("HelpScreen: vsSuccessOps"),

    /** VsDebug: vsSuccessOps */
    Q_VQ_VD_1("VsDebug: vsSuccessOps"),

    /** ContextualChat: vsSuccessOps */
    Q_VQ_CC_0("ContextualChat: vsSuccessOps"),

    /** ContextualChat: /vs-null -> new-contextual */
    Q_VQ_CC_1("ContextualChat: /vs-null -> new-contextual"),

    /** ContextualChat: contextualFacQOnly */
    Q_VQ_CC_2("ContextualChat: contextualFacQOnly"),

    /** ContextualChat: /vs-Q /cd-ok -> resume-q-end-start-miaw */
    Q_VQ_CC_3("ContextualChat: /vs-Q /cd-ok -> resume-q-end-start-miaw"),

    /** ContextualChat: handleContextualQAndMiawFacResults */
    Q_VQ_CC_4("ContextualChat: handleContextualQAndMiawFacResults"),

    /** ContextualChat: QAndMiaw not all fetched yet */
    Q_VQ_CC_5("ContextualChat: QAndMiaw not all fetched yet"),

    /** ContextualChat: /vs-MIAW /sdk-ok -> resume-miaw-end-start-miaw */
    Q_VQ_CC_6("ContextualChat: /vs-MIAW /sdk-ok -> resume-miaw-end-start-miaw"),

    /** ContextualChat: /vs-MIAW /sdk-err -> start-miaw */
    Q_VQ_CC_7("ContextualChat: /vs-MIAW /sdk-err -> start-miaw"),

    /** ContextualChat: contextualFacQAndMiaw */
    Q_VQ_CC_8("ContextualChat: contextualFacQAndMiaw"),

    /** ContextualChat: FAC result */
    Q_VQ_CC_9("ContextualChat: FAC result"),

    /** ContextualChat: /vs-Q /cd-err -> start-miaw */
    Q_VQ_CC_E1("ContextualChat: /vs-Q /cd-err -> start-miaw"),

    /** HandoverCheck: handoverCheckVsSuccessOps */
    Q_VQ_HC_0("HandoverCheck: handoverCheckVsSuccessOps"),

    /** HandoverCheck: /vs-no-MIAW -> handover-execution */
    Q_VQ_HC_1("HandoverCheck: /vs-no-MIAW -> handover-execution"),

    /** HandoverCheck: FAC result */
    Q_VQ_HC_2("HandoverCheck: FAC result"),

    /** HandoverCheck: FAC when there's MIAW */
    Q_VQ_HC_3("HandoverCheck: FAC when there's MIAW"),

    /** HandoverCheck: FAC when there's MIAW but not active */
    Q_VQ_HC_4("HandoverCheck: FAC when there's MIAW but not active"),

    /** pushNotiVsSuccessOps: */
    Q_VQ_PN_0("pushNotiVsSuccessOps:"),

    /** pushNotiVsSuccessOps: /vs-q -> ended-chats */
    Q_VQ_PN_1("pushNotiVsSuccessOps: /vs-q -> ended-chats"),

    /** pushNotiVsSuccessOps: pushNotiFacQAndMiaw */
    Q_VQ_PN_3("pushNotiVsSuccessOps: pushNotiFacQAndMiaw"),

    /** pushNotiVsSuccessOps: handlePushNotiQAndMiawFacResults */
    Q_VQ_PN_4("pushNotiVsSuccessOps: handlePushNotiQAndMiawFacResults"),

    /** pushNotiVsSuccessOps: QAndMiaw not all fetched yet */
    Q_VQ_PN_5("pushNotiVsSuccessOps: QAndMiaw not all fetched yet"),

    /** pushNotiVsSuccessOps: /vs-Q-MIAW /cd-err /sdk-err -> NavError */
    Q_VQ_PN_6("pushNotiVsSuccessOps: /vs-Q-MIAW /cd-err /sdk-err -> NavError"),

    /** pushNotiVsSuccessOps: Fetched Q and MIAW chat. IntentResumeMiaw */
    Q_VQ_PN_7("pushNotiVsSuccessOps: Fetched Q and MIAW chat. IntentResumeMiaw"),

    /** pushNotiFacQAndMiaw result */
    Q_VQ_PN_8("pushNotiFacQAndMiaw result"),

    // ── Push Notification Lifecycle Logs ─────────────────────────────────────

    /** Push notification received from FCM */
    Q_PN_RX("Push notification received from FCM"),

    /** Notification displayed to the user */
    Q_PN_SHOW("Push notification displayed to user"),

    /** Notification suppressed because the chat is already open */
    Q_PN_SKIP("Push notification suppressed (chat already open)"),

    /** User tapped the notification */
    Q_PN_CLICK("User clicked push notification"),

    /** vsSuccessOps: no valid session */
    Q_VQ_NS_0("vsSuccessOps: no valid session"),

    /** ChatIcon: chatIconVsSuccessOps */
    Q_VQ_CI_0("ChatIcon: chatIconVsSuccessOps"),

    /** ChatIcon: chatIconFacQOnly */
    Q_VQ_CI_1("ChatIcon: chatIconFacQOnly"),

    /** ChatIcon: from Help menu -> Help */
    Q_VQ_CI_2("ChatIcon: from Help menu -> Help"),

    /** ChatIcon: Fetched Q-only chat. Resume it */
    Q_VQ_CI_3("ChatIcon: Fetched Q-only chat. Resume it"),

    /** ChatIcon: QComplete -> Help */
    Q_VQ_CI_4("ChatIcon: QComplete -> Help"),

    /** ChatIcon: Q-only fetch error -> Help */
    Q_VQ_CI_5("ChatIcon: Q-only fetch error -> Help"),

    /** ChatIcon: Q-only fetch error */
    Q_VQ_CI_6("ChatIcon: Q-only fetch error"),

    /** ChatIcon: FAC Complete */
    Q_VQ_CI_9("ChatIcon: FAC Complete"),

    /** ChatIcon: chatIconFacQAndMiaw */
    Q_VQ_CI_10("ChatIcon: chatIconFacQAndMiaw"),

    /** ChatIcon: handleChatIconQAndMiawFacResults */
    Q_VQ_CI_11("ChatIcon: handleChatIconQAndMiawFacResults"),

    /** ChatIcon: QAndMiaw not all fetched yet */
    Q_VQ_CI_12("ChatIcon: QAndMiaw not all fetched yet"),

    /** ChatIcon: Fetched MIAW chat. Has unread. IntentResumeMiaw */
    Q_VQ_CI_13("ChatIcon: Fetched MIAW chat. Has unread. IntentResumeMiaw"),

    /** ChatIcon: Fetched MIAW chat. No unread. NavHelp */
    Q_VQ_CI_14("ChatIcon: Fetched MIAW chat. No unread. NavHelp"),

    /** ChatIcon: Fetch MIAW error. Offer retry once */
    Q_VQ_CI_17("ChatIcon: Fetch MIAW error. Offer retry once"),

    /** ChatIcon: Fetch MIAW error. Retried once and failed */
    Q_VQ_CI_18("ChatIcon: Fetch MIAW error. Retried once and failed"),

    /** ChatIcon: chatIconFacQAndMiaw() bug */
    Q_VQ_CI_E1("ChatIcon: chatIconFacQAndMiaw() bug"),

    /** vsErrorOps */
    Q_VQ_ER_0("vsErrorOps")
}
