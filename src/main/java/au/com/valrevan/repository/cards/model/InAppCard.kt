/*
 * Wraps a Card with Android Pay state and a token reference, and defines predicates that decide
 * which actions a card offers. The first four predicates delegate to Card's own conditions on the
 * wrapped card. The Android Pay predicates combine these flags with card fields, and since every
 * flag defaults to false, they stay false until the flags are set.
 */
package au.com.valrevan.repository.cards.model

import java.io.Serializable

data class InAppCard(
        var card: Card,
        var isAddedToAndroidPay: Boolean = false,
        var isDefaultInAndroidPay: Boolean = false,
        var canAddToAndroidPayViaPushProvisioning: Boolean = false,
        var canAddToAndroidPayViaVerification: Boolean = false,
        var tokenRefId: String? = null
) : Serializable {
    companion object {
        val CONDITION_CAN_ACTIVATE: (InAppCard) -> Boolean = {
            Card.CONDITION_CAN_ACTIVATE(it.card)
        }

        val CONDITION_LOCKED: (InAppCard) -> Boolean = {
            Card.CONDITION_LOCKED(it.card)
        }

        val CONDITION_UNLOCKED: (InAppCard) -> Boolean = {
            Card.CONDITION_UNLOCKED(it.card)
        }

        val CONDITION_SET_PIN: (InAppCard) -> Boolean = {
            Card.CONDITION_SET_PIN(it.card)
        }

        /**
         * True if either route applies; the verification route is tested first and short-circuits
         * the push check.
         */
        val CONDITION_ADD_TO_ANDROID_PAY: (InAppCard) -> Boolean = {
            CONDITION_ADD_TO_ANDROID_PAY_VIA_VERIFICATION(it) || CONDITION_ADD_TO_ANDROID_PAY_VIA_PUSH_PROVSIONING(it)
        }

        val CONDITION_ADD_TO_ANDROID_PAY_VIA_VERIFICATION: (InAppCard) -> Boolean = {
            it.canAddToAndroidPayViaVerification
                    && !it.isAddedToAndroidPay
                    && !CONDITION_UNLOCKED(it)
        }

        /**
         * Same as the verification route, but it also needs the card's in-app push provisioning
         * flag.
         */
        val CONDITION_ADD_TO_ANDROID_PAY_VIA_PUSH_PROVSIONING: (InAppCard) -> Boolean = {
            it.canAddToAndroidPayViaPushProvisioning
                    && !it.isAddedToAndroidPay
                    && !CONDITION_UNLOCKED(it)
                    && it.card.isInAppPushProvisioningEnabled
        }

        /**
         * Also excludes cards whose activation status is 2, as does the default check below.
         */
        val CONDITION_REMOVE_FROM_ANDROID_PAY: (InAppCard) -> Boolean = {
            it.isAddedToAndroidPay
                    && it.card.cardActivationStatus != 2
        }

        val CONDITION_CAN_SET_AS_DEFAULT_IN_ANDROID_PAY: (InAppCard) -> Boolean = {
            it.isAddedToAndroidPay
                    && !it.isDefaultInAndroidPay
                    && it.card.cardActivationStatus != 2
        }
    }
}
