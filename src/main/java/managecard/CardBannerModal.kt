/*
 * Which card banner modal to show: none, a fallback, or a principal holder modal carrying card and
 * delivery details as strings.
 */
package managecard

sealed class CardBannerModal {
    object HideCardBannerModal : CardBannerModal()

    object FallbackCardBannerModal : CardBannerModal()

    data class ShowPrincipalAccountHolderModal(
        val cardType: String,
        val mailingAddress: String,
        val dispatchDate: String,
        val lostDate: String,
    ) : CardBannerModal()
}
