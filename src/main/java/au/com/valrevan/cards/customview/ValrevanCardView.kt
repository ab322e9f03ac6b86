/*
 * Hosts a Compose card inside a classic Android view, so view-based screens can drive it through
 * plain properties and a listener. Each public property is backed by a ViewUpdateDelegate that is
 * handed its initial value and a matching update function. Each update function copies the single
 * immutable state snapshot with one field changed and writes it into a Compose MutableState.
 * Content reads that state, so a new snapshot recomposes the card. Taps and the end of the flip
 * animation flow back out through the listener stored in the snapshot.
 */
package au.com.valrevan.cards.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import card.status.CardDesign as ValrevanCardImageType
import card.status.CardStatusImage as ValrevanCardStatusImageType
import cardui.FlipSide
import cardui.MacquarieCard
import app.ui.util.ViewUpdateDelegate
import app.ui.theme.Scaffold

@SuppressLint("CustomViewStyleable")
class ValrevanCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Callbacks the card raises for its host; onCardFlippingCompleted has an empty default, so
     * implementers may leave it out.
     */
    interface CardActionListener {
        fun onToggleDetails()
        fun onFlipRequested()
        fun onActionRequested()
        fun onCardFlippingCompleted() {}
    }

    /**
     * One immutable snapshot of everything the card draws. The defaults match the delegates'
     * initial values, so the first composition agrees with the property getters before any setter
     * runs.
     */
    private data class MacCardViewState(
        val flipSide: FlipSide = FlipSide.FRONT,
        val cardImageType: ValrevanCardImageType = ValrevanCardImageType.DEFAULT,
        val statusImageType: ValrevanCardStatusImageType = ValrevanCardStatusImageType.UNKNOWN,
        val maskedCardNumber: String = "",
        val cardHolderName: String = "",
        val cardNumber: String = "",
        val expiry: String = "",
        val cvv: String = "",
        val triggerFlipAnimation: Boolean = false,
        val showSpinner: Boolean = false,
        val listener: CardActionListener? = null,
        val actionEnabled: Boolean = false,
        val actionVisible: Boolean = false,
        val onToggleDetails: ((flipSide: FlipSide) -> Unit)? = null,
    )

    /**
     * mutableStateOf compares values structurally by default and this is a data class, so writing
     * a copy equal to the current snapshot does not change the state.
     */
    private val stateHolder: MutableState<MacCardViewState> = mutableStateOf(MacCardViewState())

    /**
     * The setter keeps the backing field for the getter and also copies the listener into the
     * snapshot, because the composed callbacks read the listener only from the snapshot.
     */
    var listener: CardActionListener? = null
        set(value) {
            field = value
            stateHolder.value = stateHolder.value.copy(listener = value)
        }

    /**
     * Each property pairs its starting value with the update function that copies it into the
     * snapshot.
     */
    var flipSide: FlipSide by ViewUpdateDelegate(FlipSide.FRONT, ::updateFlipSide)
    var cardImageType: ValrevanCardImageType by ViewUpdateDelegate(ValrevanCardImageType.DEFAULT, ::updateCardImageType)
    var statusImageType: ValrevanCardStatusImageType by ViewUpdateDelegate(ValrevanCardStatusImageType.UNKNOWN, ::updateStatusImageType)
    var maskedCardNumber: String by ViewUpdateDelegate("", ::updateMaskedCardNumber)
    var cardHolderName: String by ViewUpdateDelegate("", ::updateCardHolderName)
    var cardNumber: String by ViewUpdateDelegate("", ::updateCardNumber)
    var expiry: String by ViewUpdateDelegate("", ::updateExpiry)
    var cvv: String by ViewUpdateDelegate("", ::updateCvv)
    var triggerFlipAnimation: Boolean by ViewUpdateDelegate(false, ::updateTriggerFlipAnimation)
    var showSpinner: Boolean by ViewUpdateDelegate(false, ::updateShowSpinner)
    var actionEnabled: Boolean by ViewUpdateDelegate(false, ::updateActionEnabled)
    var actionVisible: Boolean by ViewUpdateDelegate(false, ::updateActionVisible)

    @Composable
    override fun Content() = Scaffold { renderContent() }

    @Composable
    private fun renderContent() {
        // Reading the value here subscribes this composition to stateHolder. The lambdas below
        // capture this snapshot, so they call the listener from the last recomposition.
        val state = stateHolder.value
        MacquarieCard(
            cardImageType = state.cardImageType,
            statusImageType = state.statusImageType,
            maskedCardNumber = state.maskedCardNumber,
            cardHolderName = state.cardHolderName,
            cardNumber = state.cardNumber,
            expiry = state.expiry,
            cvv = state.cvv,
            flipSide = state.flipSide,
            triggerFlipAnimation = state.triggerFlipAnimation,
            showSpinner = state.showSpinner,
            actionEnabled = state.actionEnabled,
            actionVisible = state.actionVisible,
            onToggleDetails = { notifyToggleDetails(state) },
            onFlipSide = { notifyFlipSide(state) },
            onReplaceCard = { notifyActionRequested(state) },
            onAnimationEnd = { finishFlipAnimation(state) }
        )
    }

    /**
     * Each notify helper does nothing while no listener is set.
     */
    private fun notifyToggleDetails(state: MacCardViewState) {
        state.listener?.onToggleDetails()
    }

    private fun notifyFlipSide(state: MacCardViewState) {
        state.listener?.onFlipRequested()
    }

    private fun notifyActionRequested(state: MacCardViewState) {
        state.listener?.onActionRequested()
    }

    /**
     * Both flags are cleared through the public properties, not the backing state, so their
     * getters and the snapshot stay in step. They are cleared before the listener runs, so a
     * listener that sets triggerFlipAnimation to true again is not overwritten. That later true is
     * also a change from false.
     */
    private fun finishFlipAnimation(state: MacCardViewState) {
        showSpinner = false
        triggerFlipAnimation = false
        state.listener?.onCardFlippingCompleted()
    }

    /**
     * Each update function replaces the whole snapshot with a copy that changes only one field.
     */
    private fun updateFlipSide(flipSide: FlipSide) {
        stateHolder.value = stateHolder.value.copy(flipSide = flipSide)
    }

    private fun updateCardImageType(cardImageType: ValrevanCardImageType) {
        stateHolder.value = stateHolder.value.copy(cardImageType = cardImageType)
    }

    private fun updateStatusImageType(statusImageType: ValrevanCardStatusImageType) {
        stateHolder.value = stateHolder.value.copy(statusImageType = statusImageType)
    }

    private fun updateMaskedCardNumber(maskedCardNumber: String) {
        stateHolder.value = stateHolder.value.copy(maskedCardNumber = maskedCardNumber)
    }

    private fun updateCardHolderName(cardHolderName: String) {
        stateHolder.value = stateHolder.value.copy(cardHolderName = cardHolderName)
    }

    private fun updateCardNumber(cardNumber: String) {
        stateHolder.value = stateHolder.value.copy(cardNumber = cardNumber)
    }

    private fun updateExpiry(expiry: String) {
        stateHolder.value = stateHolder.value.copy(expiry = expiry)
    }

    private fun updateCvv(cvv: String) {
        stateHolder.value = stateHolder.value.copy(cvv = cvv)
    }

    /**
     * For example, setting triggerFlipAnimation to true stores a snapshot with it true, and
     * finishFlipAnimation later stores one with it false.
     */
    private fun updateTriggerFlipAnimation(triggerFlipAnimation: Boolean) {
        stateHolder.value = stateHolder.value.copy(triggerFlipAnimation = triggerFlipAnimation)
    }

    private fun updateShowSpinner(showSpinner: Boolean) {
        stateHolder.value = stateHolder.value.copy(showSpinner = showSpinner)
    }

    private fun updateActionEnabled(actionEnabled: Boolean) {
        stateHolder.value = stateHolder.value.copy(actionEnabled = actionEnabled)
    }

    private fun updateActionVisible(actionVisible: Boolean) {
        stateHolder.value = stateHolder.value.copy(actionVisible = actionVisible)
    }
}
