/*
 * Puts a Compose WhatsNewCard inside a classic Android view. Each of the three public properties
 * is backed by a ViewUpdateDelegate that calls an update function. That function replaces the
 * mutable compose state with a copied snapshot. Content reads that state, so changing a property
 * recomposes the card with the new front and back ids and the flipped flag.
 */
package au.com.valrevan.whatsnew.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.whatsnew.binding.WhatsNewCard
import app.resources.colors.ColorsGroupD
import app.ui.theme.Scaffold
import app.ui.util.ViewUpdateDelegate

/**
 * Compose-backed view showing the what's new card; its front image, back image and
 * animation flag are held in compose state.
 */
@SuppressLint("CustomViewStyleable")
class WhatsNewValrevanCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * An immutable snapshot: every update copies it, so only the changed field differs. For
     * example, setting frontImageId to 5 keeps the current cardBackImageId and showAnimation.
     */
    private data class MacCardViewState(
        val frontImageId: Int = defaultFrontImageId,
        val cardBackImageId: Int = defaultCardBackImageId,
        val showAnimation: Boolean = false
    )

    /**
     * Content reads state.value, so each assignment here triggers recomposition.
     */
    private val state = mutableStateOf(MacCardViewState())

    private fun updateFrontImageId(id: Int) {
        state.value = state.value.copy(frontImageId = id)
    }

    private fun updateCardBackImageId(id: Int) {
        state.value = state.value.copy(cardBackImageId = id)
    }

    private fun updateShowAnimation(animation: Boolean) {
        state.value = state.value.copy(showAnimation = animation)
    }

    /**
     * Delegates that push property changes into the compose state, starting from the defaults.
     */
    private val frontImageIdDelegate = ViewUpdateDelegate(defaultFrontImageId, ::updateFrontImageId)
    private val cardBackImageIdDelegate = ViewUpdateDelegate(defaultCardBackImageId, ::updateCardBackImageId)
    /**
     * Starts at false, which matches the state's default, so the delegate and the state agree
     * before the first write.
     */
    private val showAnimationDelegate = ViewUpdateDelegate(false, ::updateShowAnimation)

    var frontImageId: Int by frontImageIdDelegate
    var cardBackImageId: Int by cardBackImageIdDelegate
    var showAnimation: Boolean by showAnimationDelegate

    @Composable
    override fun Content() {
        Scaffold {
            // showAnimation is passed to the card as its flipped argument.
            state.value.let { data ->
                WhatsNewCard(
                    frontIndex = data.frontImageId,
                    backIndex = data.cardBackImageId,
                    flipped = data.showAnimation
                )
            }
        }
    }

    /**
     * The snapshot defaults and the delegate start values share these ids, so both begin from the
     * same front and back images.
     */
    companion object {
        val defaultFrontImageId: Int = ColorsGroupD.cardFront
        val defaultCardBackImageId: Int = ColorsGroupD.cardBack
    }

}
