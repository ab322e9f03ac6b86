/*
 * Binds one attachment row. setContent shows the name, an icon picked from the file name, and a
 * divider on every item except the first, and sends taps to an AttachmentActionListener. It then
 * subscribes to the transaction model's image fetch for this attachment, and the emitted bitmap
 * replaces the tinted icon. The one Disposable in mSubscriptionGetThumbnail is shared by the
 * subscriber and onViewRecycled, so a rebind or a recycle disposes the earlier fetch before it can
 * draw into a reused row.
 */
package au.com.valrevan.ui.transaction.view.holder

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.payment.view.item.AttachmentItem
import au.com.valrevan.recyclerview.adapter.BindableViewHolder
import app.ui.binding.ImageTextBinding
import app.categories.TransactionTextFormatter
import app.rx.AnalyticsObserver
import app.resources5.LayoutIds
import theme.ColorRes as ThemeColors
import app.cashback.view.BaseItemViewHolder
import io.reactivex.disposables.Disposable

class AttachmentViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<AttachmentItem>(inflater, LayoutIds.attachment_item, parent), BindableViewHolder {

    private val binding: ImageTextBinding = ImageTextBinding.bind(itemView)
    /**
     * Holds at most one active image fetch; it is replaced in onSubscribe and disposed on recycle.
     */
    private var mSubscriptionGetThumbnail: Disposable? = null
    fun setContent(
        item: AttachmentItem,
        itemAdapterListener: ItemAdapterListener
    ) {
        // Click wiring runs only when this object implements AttachmentActionListener; otherwise
        // no click listener or previewImage visibility is set here.
        val onItemClickDashboardItem = itemAdapterListener.get()
        if (item.isFirstItem) {
            binding.divider.visibility = View.GONE
        } else {
            binding.divider.visibility = View.VISIBLE
        }

        if (onItemClickDashboardItem is AttachmentActionListener) {
            binding.contentLayout.setOnClickListener {
                openAttachment(onItemClickDashboardItem, this)
            }
            val showMoreOption = item.isShareAllowed
            val deleteAllowed = item.isAllowEditOptions
            // The more-actions icon shows when either share or delete is allowed; for example,
            // share false and delete true still shows it, and the click passes both flags on.
            when (deleteAllowed || showMoreOption) {
                true -> {
                    binding.previewImage.visibility = View.VISIBLE
                    binding.previewImage.setOnClickListener {
                        showMoreActions(
                            onItemClickDashboardItem, this, showMoreOption, deleteAllowed
                        )
                    }
                }
                else -> {
                    binding.previewImage.visibility = View.GONE
                }
            }
        }
        binding.captionText.text = item.attachmentName
        binding.iconImage.setImageResource(
            TransactionTextFormatter
                .attachmentIconRes(item.attachmentName)
        )
        // Re-applied on every bind, because an earlier bind may have cleared the tint after
        // showing a bitmap.
        binding.iconImage.imageTintList = ResourcesCompat
            .getColorStateList(
                itemView.resources,
                ThemeColors.icon_tint, itemView.context.theme
            )
        binding.iconImage.clipToOutline = true
        // A null transactionModel skips the fetch, so the row keeps the placeholder or the
        // thumbnail.
        item.transactionModel?.getAttachmentImage(item.attachmentId, item.accountId)
            ?.observeOn(hu.a_2.a())?.subscribe(object : AnalyticsObserver<Bitmap>() {
                override fun onNext(bitmap: Bitmap) {
                    if (binding.iconImage.context != null) {
                        binding.iconImage.setImageBitmap(bitmap)
                        // Reset the image tint list when transaction attachment image obtained successfully as this might be previously
                        // set thumbnail/placeholder image. Thumbnail/placeholder image's are tinted.
                        binding.iconImage.imageTintList = null
                    }
                }

                // Disposes the fetch from any earlier bind of this holder before storing the new
                // one, so only the latest item's image can arrive.
                override fun onSubscribe(d: Disposable) {
                    unSubscribe(mSubscriptionGetThumbnail)
                    mSubscriptionGetThumbnail = d
                }
            })
        // Set after subscribing; if the fetch emits later, its bitmap replaces this thumbnail.
        if (item.thumbnail != null) {
            binding.iconImage.setImageBitmap(item.thumbnail)
            // Reset the image tint list when thumbnail(Bitmap) available in AttachmentItem
            // as other placeholder or thumbnail image are tinted.
            binding.iconImage.imageTintList = null
        }
    }

    /**
     * adapterPosition is read at click time, not bind time, so it reflects any moves since
     * binding.
     */
    private fun openAttachment(
        attachmentViewHolder: AttachmentActionListener,
        holder: AttachmentViewHolder
    ) {
        attachmentViewHolder.onClickOpenAttachment(holder.adapterPosition, binding.iconImage)
    }

    /**
     * Passes the share and delete flags captured at bind time, together with the current adapter
     * position.
     */
    private fun showMoreActions(
        attachmentViewHolder: AttachmentActionListener,
        holder: AttachmentViewHolder,
        showShareOption: Boolean,
        showDeleteOption: Boolean
    ) {
        attachmentViewHolder.onClickMoreActions(
            holder.adapterPosition,
            showShareOption,
            showDeleteOption
        )
    }

    interface AttachmentActionListener {
        fun onClickMoreActions(position: Int, isShareAllowed: Boolean, isDeleteAllowed: Boolean)
        fun onClickOpenAttachment(position: Int, view: View)
    }

    override fun onViewRecycled() {
        unSubscribe(mSubscriptionGetThumbnail)
    }

    /**
     * Handles null and skips subscriptions that are already disposed, so it can run on every
     * rebind and every recycle.
     */
    private fun unSubscribe(subscription: Disposable?) {
        subscription?.let {
            if (!it.isDisposed) {
                subscription.dispose()
            }
        }
    }
}
