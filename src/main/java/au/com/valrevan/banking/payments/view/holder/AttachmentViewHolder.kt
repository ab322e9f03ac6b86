/*
 * Binds one attachment row: it shows the name and a placeholder image, then, when the attachment
 * has an accountId, loads the thumbnail through the item's transactionRepo and keeps the returned
 * Disposable so a rebind or recycle can drop the pending load. Taps on the image and on the remove
 * button go to the adapter listener, but only if that listener implements AttachmentClickListener.
 */
package au.com.valrevan.banking.payments.view.holder

import Eu.g
import app.analytics5.BcCustomAttribute
import analytics.ViewAttributeTracker
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.payments.view.item.AttachmentItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.adapter.BindableViewHolder
import common.DrawableIds
import app.binding.AttachmentBinding
import hu.a_2
import app.rx.RetryWithDelay
import io.reactivex.disposables.Disposable

class AttachmentViewHolder private constructor(
    private val binding: AttachmentBinding
) : RecyclerView.ViewHolder(binding.root), BindableViewHolder {

    /**
     * Holds the current thumbnail load. It is disposed in onViewRecycled and before each new load,
     * so a reused holder does not receive an earlier item's bitmap.
     */
    private var disposableGetThumbnail: Disposable? = null

    override fun onViewRecycled() {
        disposableGetThumbnail?.dispose()
    }

    fun setContent(item: AttachmentItem, itemAdapterListener: ItemAdapterListener) {
        val attachment = item.item
        // The listener is fetched and cast on each tap, not at bind time. If it is not an
        // AttachmentClickListener, the tap does nothing.
        binding.img.setOnClickListener { (itemAdapterListener.get() as? AttachmentClickListener)?.loadThumbnail(attachment.id, binding.img) }
        ViewAttributeTracker.attachView(BcCustomAttribute.bc_payment_attachment_remove_button, binding.btnRemove)
        binding.btnRemove.setOnClickListener { (itemAdapterListener.get() as? AttachmentClickListener)?.removeAttachment(attachment.id) }
        binding.txtAttachmentName.text = attachment.name
        // The placeholder is set before any load, so a reused row never shows the previous
        // attachment's image. With a null accountId no load starts and the placeholder stays.
        binding.img.setImageResource(DrawableIds.placeholderImage)
        disposableGetThumbnail?.dispose()
        attachment.accountId?.let {
            disposableGetThumbnail = item.transactionRepo
                .getAttachmentImage(attachment.id, it)
                .retryWhen(RetryWithDelay(1, 2000))
                .observeOn(a_2.a())
                .g { image -> binding.img.setImageBitmap(image) }
        }
    }

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup): this(AttachmentBinding.inflate(layoutInflater, parent, false))

    interface AttachmentClickListener {
        fun removeAttachment(attachmentId: String)
        fun loadThumbnail(attachmentId: String, view: View)
    }
}
