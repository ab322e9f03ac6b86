/*
 * Binds one supplier tile: name, a Picasso-loaded thumbnail and a discount label, with taps
 * forwarded to a SupplierListener. setContent sizes the image, cancels the previous load and
 * starts a new one into a BlurredImageTarget recorded in picassoTarget. For in-store-only
 * suppliers that target blurs a top band of the bitmap on the item's io scheduler. It shows the
 * result on the main thread only if it is still the holder's current target.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.renderscript.RenderScript
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.marketplace.catalogue.view.item.SupplierItem
import au.com.valrevan.repository.marketplace.model.Supplier
import app.cashback.view.BaseItemViewHolder
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.squareup.picasso.j
import app.resources5.TypeEightIds
import app.util3.percentString
import imaging.blur
import marketplace.listeners.SupplierListener
import app.listing.ItemAdapterSource
import logging.Logger
import res.HeaderDefaults
import res.Ids
import res.Layouts
import res.Strings
import kotlin.math.roundToInt
import io.reactivex.Single

class SupplierViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<SupplierItem>(inflater, Layouts.itemSupplier, parent) {

    private val supplierName by lazy { itemView.findViewById<TextView>(Ids.supplierName) }
    private val txtDiscount by lazy { itemView.findViewById<TextView>(Ids.txtDiscount) }
    private val supplierImage by lazy { itemView.findViewById<ImageView>(Ids.supplierImage) }
    private val layoutInStoreOnly by lazy { itemView.findViewById<ConstraintLayout>(Ids.layoutInStoreOnly) }
    private val txtInStoreOnlyDiscount by lazy { itemView.findViewById<TextView>(Ids.txtInStoreOnlyDiscount) }
    /**
     * Latest target started by setContent. showBlurredBitmap compares it by identity so that a
     * blur finishing after the holder was rebound is dropped, and the next bind uses it to cancel
     * the old request.
     */
    private var picassoTarget: Target? = null

    /**
     * Returns a new bitmap and leaves the input untouched. Example: portionRect (0, 0, 300, 40)
     * cuts out the top 300x40 pixels, blurs them and draws them back at (0, 0) over a full copy.
     * The rect must lie inside the bitmap or createBitmap throws.
     */
    private fun blurSupplierImagePortion(renderScript: RenderScript, bitmap: Bitmap, portionRect: Rect): Bitmap {
        val partialBitmap = Bitmap.createBitmap(
            bitmap,
            portionRect.left,
            portionRect.top,
            portionRect.width(),
            portionRect.height()
        )

        val blurredPartialBitmap = partialBitmap.blur(renderScript, 10f)

        // The copy is mutable because Canvas can only draw into a mutable bitmap.
        val newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(newBitmap).drawBitmap(blurredPartialBitmap, portionRect.left.toFloat(), portionRect.top.toFloat(), Paint())

        return newBitmap
    }

    /**
     * Captures the item and blur size at bind time, so the callback acts on the item this load was
     * started for even after the holder is rebound.
     */
    private class BlurredImageTarget(
        private val item: SupplierItem,
        private val holder: SupplierViewHolder,
        private val width: Int,
        private val height: Int
    ) : Target {

        /**
         * Both callbacks are empty: the placeholder drawable passed here is never shown, and a
         * failed load leaves the image view as it was.
         */
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {

        }

        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            bitmap?.run {
                // In-store-only suppliers are blurred off the main thread; any exception from
                // cropping or blurring goes to logLoadError and the view is not updated.
                if (item.inStoreOnlySupplier.contains(item.item.supplierCode)) {
                    Single
                        .just(this)
                        .map { blurPortion(it) }
                        .subscribeOn(item.schedulers.io())
                        .observeOn(item.schedulers.mainThread())
                        .subscribe(::showBlurredBitmap, ::logLoadError)
                } else {
                    holder.supplierImage.setImageBitmap(this)
                }
            }
        }

        private fun showBlurredBitmap(it: Bitmap) {
            if (holder.picassoTarget === this) holder.supplierImage.setImageBitmap(it)
        }

        private fun logLoadError(it: Throwable) {
            Logger.e(it)
        }

        private fun blurPortion(it: Bitmap): Bitmap {
            return holder.blurSupplierImagePortion(
                item.renderScript,
                it,
                Rect(0, 0, width, height)
            )
        }
    }

    private fun getEffectiveListener(itemAdapterListener: ItemAdapterListener): OnItemClickDashboardItem? {
        return itemAdapterListener.get().run {
            // An ItemAdapterSource is unwrapped to its own itemListener; any other listener is
            // returned as is.
            return@run if (this is ItemAdapterSource) itemListener.get() else this
        }
    }

    private fun showDiscount(textView: TextView, item: SupplierItem) {
        // Shown only when the item allows discounts and the discount is above zero, so 0f hides
        // it. The text is still formatted while hidden.
        textView.visibility = if (item.showDiscount && item.item.customerDiscount > 0f) View.VISIBLE else View.GONE
        textView.text = String.format(
            itemView.resources.getString(Strings.discountFormat),
            item.item.customerDiscount.percentString()
        )
    }

    private fun updateSupplierInStoreOnlySection(item: SupplierItem, width: Int) {
        // With an explicit itemWidth the overlay is stretched to the image width; otherwise the
        // current params are reassigned unchanged. The cast assumes the parent supplies
        // MarginLayoutParams.
        layoutInStoreOnly.layoutParams = if (item.itemWidth > 0) {
            (layoutInStoreOnly.layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.width = width
            }
        } else {
            layoutInStoreOnly.layoutParams
        }
    }

    internal fun setContent(supplierItem: SupplierItem, itemAdapterListener: ItemAdapterListener) {
        supplierName.text = supplierItem.item.supplierName
        // The item must be a Supplier or this cast throws; a missing or blank first thumbnail URL
        // falls back to the placeholder resource.
        val url = (supplierItem.item as Supplier).presetSupplierProducts.firstOrNull()?.productThumbnailURL
        val requester = if (url.isNullOrBlank()) {
            Picasso.get().load(TypeEightIds.supplierPlaceholder)
        } else {
            Picasso.get().load(url)
        }
        val width = if (supplierItem.itemWidth > 0) {
            supplierItem.itemWidth
        } else {
            itemView.resources.getDimensionPixelSize(HeaderDefaults.itemWidth)
        }
        // Height follows ASPECT_RATIO only when itemWidth is set: itemWidth 500 gives 500 by 320.
        // Otherwise both sizes come from dimension resources.
        val height = if (supplierItem.itemWidth > 0) {
            (supplierItem.itemWidth * ASPECT_RATIO).roundToInt()
        } else {
            itemView.resources.getDimensionPixelSize(HeaderDefaults.itemHeight)
        }
        // The blur covers the full width but only this resource's height, so the target receives
        // border rather than height.
        val border = itemView.resources.getDimensionPixelSize(HeaderDefaults.blurHeight)
        supplierImage.layoutParams = FrameLayout.LayoutParams(width, height)
        // Cancelling first keeps a recycled holder from showing the previous item's image.
        picassoTarget?.let { Picasso.get().cancelRequest(it) }
        val target = BlurredImageTarget(supplierItem, this, width, border).also {
            picassoTarget = it
        }
        requester.j(TypeEightIds.supplierPlaceholder).resize(width, height).into(target)

        // Exactly one of the in-store overlay and the plain discount label is visible, and
        // showDiscount may still hide the chosen one.
        val showInStoreText = supplierItem.inStoreOnlySupplier.contains(supplierItem.item.supplierCode)
        layoutInStoreOnly.visibility = if (showInStoreText) View.VISIBLE else View.GONE
        txtDiscount.visibility = if (showInStoreText) View.GONE else View.VISIBLE
        if (showInStoreText) {
            layoutInStoreOnly.background = ColorDrawable(Color.parseColor("#80202227"))
            updateSupplierInStoreOnlySection(supplierItem, width = width)
            showDiscount(txtInStoreOnlyDiscount, supplierItem)
        } else {
            showDiscount(txtDiscount, supplierItem)
        }

        // The listener is resolved at tap time, and a tap does nothing unless it is a
        // SupplierListener.
        itemView.setOnClickListener {
            val listener = getEffectiveListener(itemAdapterListener)

            if (listener is SupplierListener) {
                listener.onSupplierSelected(supplierItem.item, supplierItem.showDiscount)
            }
        }
    }

    companion object {
        // height of the supplier image relative to its width
        private const val ASPECT_RATIO = 0.64f
    }
}
