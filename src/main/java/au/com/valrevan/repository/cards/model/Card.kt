/*
 * Card holds one card's fields, read from JSON under the keys in its SerializedName annotations,
 * plus the time it was received, inherited from TimedResponse. cardActivationStatus reduces the
 * raw activationStatus string to one of three integer codes. The companion predicates combine that
 * code with the block, holder and PIN flags to decide which card actions apply.
 * isOverrideActivationStatus can make an inactive credit card pass CONDITION_ACTIVE.
 */
package au.com.valrevan.repository.cards.model

import au.com.valrevan.repository.accounts.model.Product
import com.google.gson.annotations.SerializedName
import java.util.Locale
import app.core.TimedResponse

/**
 * Every parameter has a default, so a Card can be built with no arguments, and cardNumber then
 * falls back to NO_CARD_NUMBER.
 */
data class Card(

  @SerializedName("mId")
  val id: String? = null,

  @SerializedName("resourceId")
  val resourceId: String = "",

  @SerializedName("mActivationStatus")
  val activationStatus: String? = null,

  @SerializedName("mCanChangePin")
  val isCanChangePin: Boolean = false,

  @SerializedName("mCardNumber")
  val cardNumber: String = NO_CARD_NUMBER, //XXXXXXXXXXXXXXXX

  @SerializedName("mCardHolderName")
  val cardHolderName: String = "",

  @SerializedName("mProductName")
  val productName: String? = null,

  @SerializedName("mIsVisa")
  val isVisa: Boolean = false,

  @SerializedName("mIsSecondaryCardHolder")
  val isSecondaryHolder: Boolean = false,

  @SerializedName("mProduct")
  val product: Product? = null,

  @SerializedName("mIsTemporarilyBlocked")
  val isTemporarilyBlocked: Boolean = false,

  @SerializedName("isCustomerBlocked")
  val isCustomerBlocked: Boolean = false,

  @SerializedName("isInAppPushProvisioningEnabled")
  val isInAppPushProvisioningEnabled: Boolean = false,

  @SerializedName("hasSecondaryHolder")
  val hasSecondaryHolder: Boolean = false,

  @SerializedName("overrideActivationStatus")
  val overrideActivationStatus: String? = null,

  @SerializedName("isCardExpired")
  val isCardExpired: Boolean = false,

  override var timeReceived: Long = TimedResponse.defaultTime
) : TimedResponse() {

  /**
   * True only for a secondary holder's card whose status string is exactly the awaiting-primary
   * value; a primary holder's card with that status gives false.
   */
  fun isActivationStatusOnHoldToPrimaryHolder(): Boolean {
    return activationStatus != null
        && activationStatus == ACTIVATION_STATUS_NOT_ACTIVE_AWAITING_PRIMARY_HOLDER
        && isSecondaryHolder
  }


  /**
   * The comparison is exact and case-sensitive: "active" gives 0, null gives 2, and any other
   * string, including "ACTIVE" or "not_active_awaiting_primary", gives 1.
   */
  val cardActivationStatus: Int
    get() {
      return if (activationStatus == null) {
        CARD_ACTIVATION_STATUS_UNKNOWN
      } else if (activationStatus == STATUS_ACTIVE) {
        CARD_ACTIVATION_STATUS_ACTIVE
      } else {
        CARD_ACTIVATION_STATUS_NOT_ACTIVE
      }
    }

  companion object {
    const val CREDIT_PREFIX = "CRD"
    const val EMPTY = ""
    const val NO_CARD_NUMBER = "XXXXXXXXXXXXXXXX"
    const val CARD_ACTIVATION_STATUS_ACTIVE = 0
    const val CARD_ACTIVATION_STATUS_NOT_ACTIVE = 1
    const val CARD_ACTIVATION_STATUS_UNKNOWN = 2
    private const val CARD_OVERRIDE_ACTIVATION_STATUS_ACTIVE = "ACTIVE"
    private const val CARD_OVERRIDE_ACTIVATION_STATUS_NA = "NA"
    const val STATUS_ACTIVE = "active"
    const val STATUS_NOT_ACTIVE = "not_active"
    const val ACTIVATION_STATUS_NOT_ACTIVE_AWAITING_PRIMARY_HOLDER = "not_active_awaiting_primary"

    // A credit card that is not active may still be treated as active when the override says so
    val isOverrideActivationStatus: (Card?) -> Boolean = { card ->
      card != null && card.isCredit && card.cardActivationStatus != CARD_ACTIVATION_STATUS_ACTIVE
          && card.overrideActivationStatus?.uppercase(Locale.ROOT) == CARD_OVERRIDE_ACTIVATION_STATUS_ACTIVE
    }

    /**
     * For example, a card with id "CRD1", status "not_active" and override "Active" passes through
     * the override branch.
     */
    val CONDITION_ACTIVE: (Card) -> Boolean = { it.cardActivationStatus == CARD_ACTIVATION_STATUS_ACTIVE || isOverrideActivationStatus(it)}

    /**
     * A not-active card held by a secondary holder and awaiting the primary holder fails, as does
     * any card whose status is null.
     */
    val CONDITION_CAN_ACTIVATE: (Card) -> Boolean =
      { it.cardActivationStatus == CARD_ACTIVATION_STATUS_NOT_ACTIVE && !it.isActivationStatusOnHoldToPrimaryHolder() }

    val CONDITION_LOCKED: (Card) -> Boolean = { it.cardActivationStatus == CARD_ACTIVATION_STATUS_ACTIVE && !it.isTemporarilyBlocked }
    val CONDITION_LOCKED_II: (Card) -> Boolean = { it.cardActivationStatus == CARD_ACTIVATION_STATUS_ACTIVE && it.isTemporarilyBlocked }

    val CONDITION_BLOCKED_BY_CUSTOMER: (Card) -> Boolean = { it.cardActivationStatus == CARD_ACTIVATION_STATUS_ACTIVE && it.isCustomerBlocked }

    val CONDITION_UNLOCKED: (Card) -> Boolean = { it.cardActivationStatus == CARD_ACTIVATION_STATUS_ACTIVE && it.isTemporarilyBlocked }
    /**
     * Passes for active and not-active cards alike, but never when the status is null.
     */
    val CONDITION_SET_PIN: (Card) -> Boolean =
      { it.cardActivationStatus != CARD_ACTIVATION_STATUS_UNKNOWN && it.isCanChangePin }
  }

}

/**
 * A null id gives false; the prefix check ignores case, so "crd" also counts.
 */
val Card.isCredit
    get() = id?.startsWith("CRD", ignoreCase = true) ?: false

/**
 * Only status code 1 counts, so a card with a null status is not inactive.
 */
val Card.isInactive
    get() = cardActivationStatus == 1
