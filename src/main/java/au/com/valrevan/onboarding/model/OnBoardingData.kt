package au.com.valrevan.onboarding.model

import au.com.valrevan.repository.cards.model.CardDetailsList
import au.com.valrevan.repository.user.model.User

/**
 * OnBoarding Data class contains and retrieve user on boarding data.
 *
 * @property user expecting a User object
 * @property cards expecting a CardDetailsList object
 *
 * <p>Contains retrieved user and card data for on boarding process</p>
 */
data class OnBoardingData(
        val user: User? = null,
        val cards: CardDetailsList? = null,
        val canShowAndroidPayHint: Boolean = false,
        val isQuickViewOn: Boolean = false,
        val canShowFeedback: Boolean = false
)
