/*
 * Binds one attachment thumbnail on the confirm screen. It sets the name and a placeholder, then,
 * when accountId is present, loads the image through transactionRepo and keeps the Disposable,
 * which is dropped on recycle or rebind. Image taps go to the adapter listener if it implements
 * ConfirmAttachmentClickListener; there is no remove action.
 */
package au.com.valrevan.banking.payments.view.holder

import Eu.g
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.payments.view.item.ConfirmAttachmentItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.adapter.BindableViewHolder
import common.DrawableIds
import app.binding.ImageCardBinding
import app.decoration2.ItemClickListener
import hu.a_2
import app.rx.RetryWithDelay
import io.reactivex.disposables.Disposable

class ConfirmAttachmentViewHolder private constructor(
    private val binding: ImageCardBinding
) : RecyclerView.ViewHolder(binding.root), BindableViewHolder, ItemClickListener {

    private var disposableGetThumbnail: Disposable? = null

    override fun onViewRecycled() {
        disposableGetThumbnail?.dispose()
    }

    fun setContent(item: ConfirmAttachmentItem, itemAdapterListener: ItemAdapterListener) {
        val attachment = item.item
        binding.img.setOnClickListener { (itemAdapterListener.get() as? ConfirmAttachmentClickListener)?.loadThumbnail(attachment.id, binding.img) }
        binding.txtAttachmentName.text = attachment.name
        binding.img.setImageResource(DrawableIds.placeholderImage)
        // Disposing the earlier load first stops a late result for a previous item from
        // overwriting this row's image.
        disposableGetThumbnail?.dispose()
        attachment.accountId?.let {
            disposableGetThumbnail = item.transactionRepo
                .getAttachmentImage(attachment.id, it)
                .retryWhen(RetryWithDelay(1, 2000))
                .observeOn(a_2.a())
                .g { image -> binding.img.setImageBitmap(image) }
        }
    }

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup): this(ImageCardBinding.inflate(layoutInflater, parent, false))

    /**
     * The only callback here is for image taps, looked up again on each click.
     */
    interface ConfirmAttachmentClickListener {
        fun loadThumbnail(attachmentId: String, view: View)
    }
}
