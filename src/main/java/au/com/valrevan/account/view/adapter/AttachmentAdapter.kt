/*
 * Shows a horizontal list of attachments, with each row showing a name and an icon that is later
 * replaced by a thumbnail loaded in the background. setAttachments swaps in the list, account id
 * and listener, and every later bind reads these. Each holder keeps the subscription for its
 * current thumbnail request. It drops that subscription when it is bound again or recycled, so a
 * late bitmap never lands in a row now showing another attachment. Row clicks go to whatever the
 * listener returns, but only if that object implements AttachmentClickListener.
 */
package au.com.valrevan.account.view.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.categories.TransactionTextFormatter
import app.design.ColorRes
import app.res.ColorResolver
import app.resources5.LayoutIds
import app.resources5.ViewIds
import app.rx.AnalyticsObserver
import app.schedulers.UiScheduler
import app.transaction3.TransactionRepositoryImpl
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.adapter.BindableViewHolder
import au.com.valrevan.repository.transaction.model.Attachment
import io.reactivex.disposables.Disposable

class AttachmentAdapter(private val mTransactionModel: TransactionRepositoryImpl) :
    BaseAttachmentAdapter<RecyclerView.ViewHolder>() {

    private val attachments = mutableListOf<Attachment>()
    /**
     * Keeps this placeholder until setAttachments supplies the real id; binds made before then
     * pass it to the thumbnail request and the click callback.
     */
    private var accountId: String = "noAccountId"
    private var itemListener: ItemAdapterListener? = null

    /**
     * Implemented by the object that ItemAdapterListener.get() returns; the tapped row's image
     * view is passed along with the ids.
     */
    interface AttachmentClickListener {
        fun openAttachment(attachmentId: String, attachmentName: String, accountId: String, img: View)
    }

    override fun getItemCount() = attachments.count()

    /**
     * Only HorizontalAttachmentViewHolder rows are filled; any other holder type is left
     * untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? HorizontalAttachmentViewHolder)?.setContent(attachments[position], accountId, itemListener, mTransactionModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        HorizontalAttachmentViewHolder(parent)

    /**
     * Lets a holder cancel its pending thumbnail load before RecyclerView hands it to another
     * position.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? BindableViewHolder)?.onViewRecycled()
    }

    /**
     * Replaces the earlier contents rather than appending, so calling it twice with the same list
     * does not duplicate rows.
     */
    override fun setAttachments(
        attachmentList: List<Attachment>,
        accountId: String,
        itemAdapterListener: ItemAdapterListener
    ) {
        attachments.clear()
        attachments.addAll(attachmentList)
        this.accountId = accountId
        this.itemListener = itemAdapterListener
    }

    class HorizontalAttachmentViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(LayoutIds.item_horizontal_attachment, parent, false)
    ),
        BindableViewHolder {

        val layout: View = itemView.findViewById(ViewIds.v_transaction_attachment_item)
        val img: ImageView = itemView.findViewById(ViewIds.iv_attachment_icon)
        val txt: TextView = itemView.findViewById(ViewIds.tv_attachment_name)
        /**
         * Set from onSubscribe; it refers to the request for whichever attachment was bound last.
         */
        private var getThumbnailDisposable: Disposable? = null

        override fun onViewRecycled() {
            getThumbnailDisposable?.dispose()
        }

        fun setContent(attachment: Attachment, accountId: String, itemAdapterListener: ItemAdapterListener?, transactionModel: TransactionRepositoryImpl) {
            txt.text = attachment.name
            // The name-based icon is tinted until a real thumbnail arrives; onNext clears the tint
            // again.
            img.setImageResource(TransactionTextFormatter.attachmentThumbnailRes(attachment.name))
            img.imageTintList = ColorResolver.getColorStateList(itemView.resources, ColorRes.attachment_icon_tint, itemView.context.theme)

            // Cancels the request started for the row's previous attachment so its bitmap cannot
            // overwrite this one.
            getThumbnailDisposable?.dispose()
            transactionModel.getAttachmentThumbnail(attachment.id, accountId)
                .observeOn(UiScheduler.mainThread())
                .subscribe(object : AnalyticsObserver<Bitmap>() {
                    override fun onNext(bitmap: Bitmap) {
                        // Skips the update if the view no longer has a context.
                        if (img.context == null) return
                        // Padding is removed and the tint cleared so the bitmap fills the view in
                        // its own colours.
                        img.setPadding(0, 0, 0, 0)
                        img.setImageBitmap(bitmap)
                        img.imageTintList = null
                    }

                    override fun onSubscribe(d: Disposable) {
                        getThumbnailDisposable = d
                    }
                })

            // The closure captures this bind's attachment and account id, so a click reports the
            // row as it was last bound.
            layout.setOnClickListener {
                (itemAdapterListener?.get() as? AttachmentClickListener)?.openAttachment(
                    attachment.id,
                    attachment.name,
                    accountId,
                    img
                )
            }
        }

    }
}
