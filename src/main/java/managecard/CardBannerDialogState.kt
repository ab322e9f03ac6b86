/*
 * States of the card banner dialog flow, each a singleton object, so a when over this sealed class
 * can be exhaustive without an else branch. Dismissal has its own states for in progress,
 * succeeded and failed, separate from the dialog's Dismissed state.
 */
package managecard

sealed class CardBannerDialogState {
    object Hidden : CardBannerDialogState()
    object Loading : CardBannerDialogState()
    object ActivateCard : CardBannerDialogState()
    object CardDispatched : CardBannerDialogState()
    object CardActivated : CardBannerDialogState()
    object NotReceived : CardBannerDialogState()
    object Dismissed : CardBannerDialogState()
    object None : CardBannerDialogState()
    object AwaitingPrimaryHolderActivation : CardBannerDialogState()
    object CardReceived : CardBannerDialogState()
    object Dismissing : CardBannerDialogState()
    object BannerDismissed : CardBannerDialogState()
    object BannerDismissFailed : CardBannerDialogState()
}
