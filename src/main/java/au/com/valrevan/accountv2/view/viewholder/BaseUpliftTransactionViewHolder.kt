/*
 * Base for transaction row holders that show uplifted detail sections: category, notes, tag chips
 * and an attachment card whose thumbnail loads in the background. Subclasses supply the views
 * through the abstract properties and call the protected bind methods from their own binding. The
 * thumbnail subscription handle is shared state. ThumbnailObserver stores it on subscribe, and
 * both bindUpliftedAttachments and onViewRecycled dispose it, so a reused holder does not receive
 * an image meant for an earlier row.
 */
package au.com.valrevan.accountv2.view.viewholder

import colorres.ColorIds
import colors.ColorResolver
import app.cashback.view.BaseItemViewHolder
import attachmentbinding.CardItemBinding
import app.categories.TransactionTextFormatter
import textviews.formatFileName
import textviews.setTextOrHide
import app.resources5.LayoutIds
import app.rx.AnalyticsObserver
import app.schedulers.UiScheduler
import app.transaction3.TransactionRepositoryImpl
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import au.com.valrevan.account.view.adapter.AttachmentAdapter
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.adapter.BindableViewHolder
import au.com.valrevan.repository.transaction.model.Attachment
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import reactive.SubscriptionHandle
import text.StringUtils
import scheduling.SchedulerProvider

abstract class BaseUpliftTransactionViewHolder<T : BaseItem<*, *>>(
    inflater: LayoutInflater,
    layout: Int,
    parent: ViewGroup
) : BaseItemViewHolder<T>(inflater, layout, parent), BindableViewHolder {

    companion object {
        /**
         * Number of tags shown as their own chips before the rest collapse into one "+ n" chip.
         */
        private const val MAX_DISPLAY_TAG_SIZE = 2
    }

    abstract val layoutCategory: LinearLayout
    abstract val txtCategory: TextView
    abstract val txtSubCategory: TextView
    abstract val txtNotes: TextView
    abstract val chipGroupTags: ChipGroup

    /**
     * Handle of the thumbnail load in flight, set by ThumbnailObserver.onSubscribe.
     */
    protected var getThumbnailDisposable: SubscriptionHandle? = null

    /**
     * Delivers a loaded bitmap into one ImageView and records its subscription on the owning
     * holder.
     */
    class ThumbnailObserver(
        private val view: ImageView,
        private val holder: BaseUpliftTransactionViewHolder<*>
    ) : AnalyticsObserver<Bitmap>() {

        override fun onSubscribe(d: SubscriptionHandle) {
            holder.getThumbnailDisposable = d
        }

        override fun onNext(value: Bitmap) {
            // Applies only while the view still has a context. It clears the padding and the tint
            // set on the placeholder icon, so the bitmap shows full size and untinted.
            view.context?.let {
                view.setPadding(0, 0, 0, 0)
                view.setImageBitmap(value)
                view.imageTintList = null
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun createReadOnlyChipView(chipLabel: String) {
        val layoutInflater = LayoutInflater.from(itemView.context)
        // The chip is inflated without a parent, which is why the lint warning is suppressed, and
        // is then added to chipGroupTags.
        val chip = layoutInflater.inflate(LayoutIds.item_view_uplift_transaction_chip, null) as Chip
        with(chip) {
            text = chipLabel
            isClickable = false
            isCheckable = false
        }
        chipGroupTags.addView(chip)
    }

    @SuppressLint("SetTextI18n", "InflateParams")
    fun bindTags(tags: List<String>?) {
        chipGroupTags.visibility =
            if (tags != null && tags.isNotEmpty()) View.VISIBLE else View.GONE
        if (!tags.isNullOrEmpty()) {
            // Old chips are removed because the holder is reused. For null or empty tags, the
            // group is only hidden and the old chips stay.
            chipGroupTags.removeAllViews()
            // For example, five tags give chips for tags 0 and 1, then "+ 3" at index 2, and later
            // indexes add nothing. Exactly three tags show "+ 1" in place of the third tag.
            tags.forEachIndexed { index: Int, item: String ->
                when {
                    index < MAX_DISPLAY_TAG_SIZE -> createReadOnlyChipView(item)
                    (index == MAX_DISPLAY_TAG_SIZE) -> {
                        createReadOnlyChipView("+ ${tags.size - MAX_DISPLAY_TAG_SIZE}")
                    }
                }
            }
        }
    }

    protected fun bindUpliftedAttachments(
        binding: CardItemBinding,
        attachmentList: List<Attachment>,
        accountId: String,
        transactionModel: TransactionRepositoryImpl,
        itemAdapterListener: ItemAdapterListener
    ) {
        val attachments = attachmentList

        // An empty list hides the whole attachment card and starts no thumbnail load.
        if (attachments.isEmpty()) {
            binding.root.setGone()
            return
        }
        val firstItem = attachments.first()
        binding.descriptionText.text = firstItem.name.formatFileName()

        // Only the first attachment is named; three attachments show its name and "+2".
        val otherAttachments = attachments.size - 1
        val attachmentString = if (otherAttachments > 0) "+$otherAttachments" else ""
        binding.txtAdditionalAttachment.setTextOrHide(attachmentString)

        val utils = TransactionTextFormatter
        // Shows a tinted placeholder icon chosen from the file name until the thumbnail arrives.
        val imageView = binding.imgAttachment.apply {
            setImageResource(utils.attachmentThumbnailRes(firstItem.name))
            imageTintList = ColorResolver.getColorStateList(
                itemView.resources,
                ColorIds.icon_secondary,
                itemView.context.theme
            )
        }

        // The earlier load is disposed first, so only the latest first-attachment bitmap reaches
        // this view. The thumbnail loads on the IO scheduler and is delivered on the main thread.
        getThumbnailDisposable?.dispose()
        transactionModel.getAttachmentThumbnail(
            attachmentId = firstItem.id,
            accountId = accountId
        ).subscribeOn(SchedulerProvider.ioScheduler())
            .observeOn(UiScheduler.mainThread())
            .subscribe(ThumbnailObserver(imageView, this@BaseUpliftTransactionViewHolder))

        binding.card.setOnClickListener {
            (itemAdapterListener.get() as? AttachmentAdapter.AttachmentClickListener)?.let {
                it.openAttachment(firstItem.id, firstItem.name, accountId, imageView)
            }
        }
        binding.root.setVisible()
    }

    protected open fun bindUpliftedCategory(categories: String?) {
        // The category layout is shown only for a non-blank sub-category name, and the top-level
        // category text is always hidden; subclasses can override this.
        val subCategoryName =
            TransactionTextFormatter.subCategoryName(categories)
        layoutCategory.visibility =
            if (!StringUtils.isBlank(subCategoryName)) View.VISIBLE else View.GONE
        txtCategory.setGone()
        txtSubCategory.setTextOrHide(subCategoryName)
    }

    protected fun bindUpliftedNotes(notes: String?) {
        txtNotes.setTextOrHide(notes)
    }

    override fun onViewRecycled() {
        // Stops a pending thumbnail load so it cannot update a row that has been reused.
        getThumbnailDisposable?.dispose()
    }

    /**
     * This method is used to show / hide details related view sections like category, notes and tags.
     *
     * @param visible whether the views should be visible or hidden
     */
    protected fun setDetailedViewsVisible(visible: Boolean) {
        val visibilityFlag = if (visible) View.VISIBLE else View.GONE
        layoutCategory.visibility = visibilityFlag
        chipGroupTags.visibility = visibilityFlag
        txtNotes.visibility = visibilityFlag
    }
}
