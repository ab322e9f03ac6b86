/*
 * Custom card widget that inflates mac_card_layout into itself and renders one Card per bindCard
 * call. bindCard first picks a status label, overlay and dot from the card's activation state. It
 * then loads the card image asynchronously and passes the card number, holder name and a colour
 * mapped from the bitmap by PaletteUtils to imgCard. Four boolean attributes read at construction
 * are applied at the end of every bind and can hide what the state logic just showed. The single
 * load subscription is kept so the next bind can dispose it.
 */
package au.com.valrevan.widget

import Y1.b0_2
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import app.R
import app.rx.AnalyticsObserver
import app.util3.BitmapUtils
import au.com.valrevan.repository.cards.model.Card
import fu.K
import fu.V0
import fu.a
import fu.q0
import fu.u0
import fu.u_2
import iu.c_2
import iu.f
import ku.g_2
import app.core.PaletteUtils

class MacCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {
    /**
     * These four flags are set once from XML by readAttributes and are only read inside bindCard,
     * so they have no visible effect until a card is bound.
     */
    private var settingsVisible = false
    private var keepStatusVisible = true
    private var keepOverlayVisible = true
    private var hasShadow = false

    /**
     * Each lazy lookup resolves on first access and is then cached; it needs the layout that
     * inflateLayout adds during init, right after the attributes are read.
     */
    val mCardWrapper: CardView by lazy {
        findViewById<CardView>(R.id.cardWrapper)
    }

    private val imgCard: CardImageView by lazy {
        findViewById<CardImageView>(R.id.imgCard)
    }

    private val viewOverlay: View by lazy {
        findViewById<View>(R.id.viewOverlay)
    }

    private val layoutCardSettings: View by lazy {
        findViewById<View>(R.id.layoutCardSettings)
    }

    private val layoutCardStatus: View by lazy {
        findViewById<View>(R.id.layoutCardStatus)
    }

    private val txtCardStatus: TextView by lazy {
        findViewById<TextView>(R.id.txtCardStatus)
    }

    private val dot: View by lazy {
        findViewById<View>(R.id.dot)
    }

    /**
     * Holds the handle given to the observer's onSubscribe during the last bindCard, so the next
     * bindCard can dispose it.
     */
    private var subscription: c_2? = null
    /**
     * Both option objects are assigned in inflateLayout during init and are passed into the load
     * chain on every bind.
     */
    private lateinit var placeholderOptions: u_2
    private lateinit var errorOptions: u_2

    init {
        readAttributes(attrs)
        inflateLayout(context)
    }

    private fun readAttributes(attrs: AttributeSet) {
        // Unset attributes fall back to the defaults given here, which equal the field
        // initialisers; the TypedArray is recycled once it has been read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MacCardView)
        settingsVisible = typedArray.getBoolean(R.styleable.MacCardView_settingsVisible, false)
        keepStatusVisible = typedArray.getBoolean(R.styleable.MacCardView_keepStatusVisible, true)
        keepOverlayVisible = typedArray.getBoolean(R.styleable.MacCardView_keepOverlayVisible, true)
        hasShadow = typedArray.getBoolean(R.styleable.MacCardView_hasShadow, false)
        typedArray.recycle()
    }

    private fun showSettings() {
        layoutCardSettings.visibility = VISIBLE
    }

    private fun hideSettings() {
        layoutCardSettings.visibility = GONE
    }

    private fun showStatus(@StringRes statusRes: Int) {
        txtCardStatus.setText(statusRes)
        layoutCardStatus.visibility = View.VISIBLE
    }

    private fun showDot() {
        dot.visibility = View.VISIBLE
    }

    private fun hideStatus() {
        layoutCardStatus.visibility = View.GONE
    }

    private fun showOverlay() {
        viewOverlay.visibility = VISIBLE
    }

    private fun hideOverlay() {
        viewOverlay.visibility = GONE
    }

    private fun inflateLayout(context: Context) {
        inflate(context, R.layout.mac_card_layout, this)
        placeholderOptions = Fu.a_2.c()
        errorOptions = hu.a_2.a()
    }

    fun bindCard(card: Card, cardImageProvider: (Card) -> Int) {
        b0_2.U0(mCardWrapper, card.id)
        // Reset on every bind because only the status 1 branch shows the dot again, so a reused
        // view does not keep the dot from an earlier card.
        dot.visibility = View.GONE

        // Branches are tried in order, so status 2 wins over the temporary block flag, and
        // isTemporarilyBlocked is only checked when the status is neither 1 nor 2. For example,
        // status 1 with the on-hold check true shows the on-hold label, the overlay and the dot.
        when {
            card.cardActivationStatus == 2 -> {
                showStatus(R.string.text_style_inactive)
                showOverlay()
            }
            card.cardActivationStatus == 1 -> {
                if (card.isActivationStatusOnHoldToPrimaryHolder()) {
                    showStatus(R.string.text_style_on_hold_primary)
                } else {
                    showStatus(R.string.text_style_activated)
                }
                showOverlay()
                showDot()
            }
            card.isTemporarilyBlocked -> {
                showStatus(R.string.text_style_temporarily_blocked)
                showOverlay()
            }
            else -> {
                hideStatus()
                hideOverlay()
            }
        }

        // Disposes the previous bind's handle before subscribing again, so a rebound view does not
        // keep the earlier card's load running alongside the new one.
        disposeSubscription(subscription)
        // Loads the card bitmap, shows it, then maps it to a colour for the card details
        BitmapUtils.loadResourceBitmapAsync(context, cardImageProvider(card))
                .V0(placeholderOptions)
                .u0(errorOptions)
                .K(bitmapConsumer())
                .u0(placeholderOptions)
                .q0(PaletteUtils.toBitmapColorMapper())
                .u0(errorOptions)
                .a(object : AnalyticsObserver<Int>() {
                    override fun onNext(color: Int) {
                        // The card number and holder name come from the card captured when this
                        // bind started.
                        imgCard.setCardDetails(card.cardNumber,
                                card.cardHolderName,
                                color)
                    }

                    override fun onSubscribe(d: c_2) {
                        super.onSubscribe(d)
                        subscription = d
                    }
                })

        // Settings visibility depends only on the attribute, never on the card.
        if (settingsVisible) {
            showSettings()
        } else {
            hideSettings()
        }

        b0_2.A0(mCardWrapper,
                if (hasShadow) {
                    resources.getDimension(R.dimen.shadow_elevation)
                } else 0f)
        // These checks run after the status branch, so with keepStatusVisible false the status row
        // is hidden even for inactive or blocked cards; keepOverlayVisible overrides the overlay
        // the same way.
        if (!keepStatusVisible) {
            layoutCardStatus.visibility = GONE
        }
        if (!keepOverlayVisible) {
            viewOverlay.visibility = GONE
        }
    }

    /**
     * Uses the given container rather than this; bitmapConsumer passes this view, so the target is
     * this view's own imgCard.
     */
    private fun applyBitmap(container: MacCardView, bitmap: Bitmap) {
        container.imgCard.setImageBitmap(bitmap)
    }

    private fun disposeSubscription(subscribe: c_2?) {
        // A null handle, as on the first bind, is skipped, and dispose is only called when f()
        // returns false.
        if (subscribe != null && !subscribe.f()) {
            subscribe.dispose()
        }
    }

    private fun bitmapConsumer(): g_2<Bitmap> {
        return g_2 { bitm -> applyBitmap(this, bitm) }
    }
}
