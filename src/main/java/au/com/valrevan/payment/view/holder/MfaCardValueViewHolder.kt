/*
 * Shows the card image for a MfaCardValueItem and draws the card number and holder name over it.
 * setContent loads the bitmap for the card's product type, displays it, derives a colour from it
 * with PaletteUtils, then applies that colour. Only the latest subscription is kept, so a rebind
 * cancels work started for the previous card.
 */
package au.com.valrevan.payment.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.mfa.view.MfaCardValueItem
import au.com.valrevan.widget.CardImageView
import app.cashback.view.BaseItemViewHolder
import card.status.CardProductMapper
import fu.u_2
import mfaresources.LayoutIds
import mfaresources.ViewIds
import app.rx.AnalyticsObserver
import app.core.PaletteUtils
import app.util3.BitmapUtils
import io.reactivex.disposables.Disposable

class MfaCardValueViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<MfaCardValueItem>(inflater, LayoutIds.itemMfaCardValue, parent) {

    private val imageCard by lazy { itemView.findViewById<CardImageView>(ViewIds.imageCard) }
    private var subscriptionImage: Disposable? = null

    private val ioScheduler: u_2 = Fu.a_2.c()
    private val uiScheduler: u_2 = hu.a_2.a()

    fun setContent(item: MfaCardValueItem) {
        val card = item.card
        // Loading runs on ioScheduler, the bitmap is set on uiScheduler, colour mapping returns to
        // ioScheduler and the colour is applied on uiScheduler.
        BitmapUtils.loadResourceBitmapAsync(itemView.context, CardProductMapper.productTypeFor(card))
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .doOnNext { imageCard.setImageBitmap(it) }
                .observeOn(ioScheduler)
                .map(PaletteUtils.toBitmapColorMapper())
                .observeOn(uiScheduler)
                .subscribe(object : AnalyticsObserver<Int>() {

                    fun applyColor(color: Int) {
                        imageCard.setCardDetails(card.cardNumber, card.cardHolderName, color)
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Disposes any still-active earlier subscription before storing this one,
                        // so an earlier load cannot draw over the current card.
                        unSubscribe(subscriptionImage)
                        subscriptionImage = d
                    }

                    override fun onNext(color: Int) {
                        applyColor(color)
                    }
                })
    }

    private fun unSubscribe(subscription: Disposable?) {
        subscription?.takeIf { !it.isDisposed }?.dispose()
    }
}
