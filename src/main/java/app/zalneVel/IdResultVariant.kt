/*
 * Maps each combination of four flags to a header and body string key and a screen name. The
 * companion's find checks the caller's flags against every constant and returns the one whose four
 * flags all match, or DEFAULT. The BSA and TXN groups differ in isBos, and for the invite-new case
 * also in the body key. No two constants share all four flags, so declaration order does not
 * change which one find returns.
 */
package app.zalneVel

import app.resources.StringKeys

/**
 * header and body hold StringKeys values, and screenName is shared by several constants. The last
 * two flags have defaults, so the first two entries pass only five arguments.
 */
enum class IdResultVariant(
    val header: Int,
    val body: Int,
    val screenName: String,
    val isExistingCustomerSelected: Boolean,
    val isExistingCustomer: Boolean,
    val isCompleteTogetherSelected: Boolean = false,
    val isBos: Boolean = true
) {
    INVITE_NEW_NO_MAC_FOUND_BSA(
        StringKeys.inviteNewHeader,
        StringKeys.inviteNewBsaBody,
        "invite_new",
        false,
        false
    ),
    INVITE_EXISTING_NO_MAC_FOUND_BSA(
        StringKeys.inviteExistingNoMatchHeader,
        StringKeys.inviteExistingNoMatchBody,
        "no_match_detail",
        true,
        false
    ),
    COMPLETE_TOGETHER_NO_MAC_FOUND_BSA(
        StringKeys.completeTogetherNoMatchHeader,
        StringKeys.completeTogetherNoMatchBody,
        "no_match_detail",
        true,
        false,
        true
    ),
    COMPLETE_TOGETHER_MAC_FOUND_BSA(
        StringKeys.completeTogetherMatchHeader,
        StringKeys.completeTogetherMatchBody,
        "invite_complete_together",
        true,
        true,
        true
    ),
    INVITE_NEW_NO_MAC_FOUND_TXN(
        StringKeys.inviteNewHeader,
        StringKeys.inviteNewTxnBody,
        "invite_new",
        false,
        false,
        isBos = false
    ),
    INVITE_EXISTING_NO_MAC_FOUND_TXN(
        StringKeys.inviteExistingNoMatchHeader,
        StringKeys.inviteExistingNoMatchBody,
        "no_match_detail",
        true,
        false,
        isBos = false
    ),
    /**
     * Here isBos is passed positionally as false, the same effect as the named isBos = false
     * above.
     */
    COMPLETE_TOGETHER_NO_MAC_FOUND_TXN(
        StringKeys.completeTogetherNoMatchHeader,
        StringKeys.completeTogetherNoMatchBody,
        "no_match_detail",
        true,
        false,
        true,
        false
    ),
    COMPLETE_TOGETHER_MAC_FOUND_TXN(
        StringKeys.completeTogetherMatchHeader,
        StringKeys.completeTogetherMatchBody,
        "invite_complete_together",
        true,
        true,
        true,
        false
    ),
    /**
     * DEFAULT's flags (true, true, false, true) match no other constant, so find can return it by
     * a direct match as well as by falling back.
     */
    DEFAULT(
        StringKeys.defaultHeader,
        StringKeys.defaultBody,
        "invite_existing",
        true,
        true,
        false,
        true
    );

    companion object {
        // Falls back to DEFAULT when no variant matches all four flags.
        fun find(
            isExistingCustomerSelected: Boolean,
            isExistingCustomer: Boolean?,
            isCompleteTogetherSelected: Boolean,
            isBos: Boolean
        ): IdResultVariant {
            return values().find {
                // isExistingCustomer is nullable, and a null argument never equals a constant's
                // Boolean, so null always yields DEFAULT. For example, (false, false, false,
                // false) matches INVITE_NEW_NO_MAC_FOUND_TXN, while (false, true, false, true)
                // matches nothing and falls back.
                it.isExistingCustomerSelected == isExistingCustomerSelected &&
                        it.isExistingCustomer == isExistingCustomer &&
                        it.isCompleteTogetherSelected == isCompleteTogetherSelected &&
                        it.isBos == isBos
            } ?: DEFAULT
        }
    }
}
