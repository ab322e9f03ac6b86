/*
 * Binds a profile row that shows whether a TFN has been provided, with an edit pencil and, when it
 * has not, a tappable help phrase. setContent picks one of three states from the item and sets
 * texts and visibilities to match. Tapping the phrase opens an email to a help address taken from
 * resources. Tapping the pencil hands the row's adapter position to the listener.
 */
package au.com.valrevan.ui.Accounts.view.adapter.holder

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.transaction.view.item.TfnStatusItem
import app.ui.binding.ProfileItemBinding
import intents.sendEmail
import app.resources5.ResourceIds
import theme.ColorRes
import app.util3.createClickablePhrase
import app.util3.setVisibleOrInvisible

/**
 * Profile view holder for use when TFN status can change.
 */
class TfnStatusEditViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val binding: ProfileItemBinding = ProfileItemBinding.inflate(inflater, parent, false)
) : TfnStatusViewHolder(binding.root) {

  override fun setContent(
      item: TfnStatusItem?,
      itemAdapterListener: ItemAdapterListener?
  ) {
  with(binding) {
    titleText.text = root.context.getString(ResourceIds.tfnTitle)
    val tfnStatus: Boolean? = item?.item?.isTfnProvided
    // Hide the icon and sub-value first so a recycled holder does not keep them from an earlier
    // binding; only the branches below turn them back on.
    imgLeftIcon.setVisibleOrInvisible(false)
    txtSubValue.setVisibleOrInvisible(false)
    // A missing item and a missing flag are both shown as the missing state, and the left icon is
    // shown only in that state.
    if (item == null || tfnStatus == null) {
      valueText.text = root.context.getString(ResourceIds.tfnStatusMissing)
      imgLeftIcon.setVisibleOrInvisible(true)
    } else if (tfnStatus) {
      valueText.text = root.context.getString(ResourceIds.tfnProvided)
    } else {
      val tfnAdvantage = root.context.getString(ResourceIds.tfnAdvantage)
      valueText.text = root.context.getString(ResourceIds.tfnNotProvided)
      // The whole help text is the clickable phrase, and tapping it calls showTfnHelp.
      txtSubValue.text = createClickablePhrase(
          tfnAdvantage, tfnAdvantage,
          ContextCompat.getColor(
              root.context,
              ColorRes.linkText
          )
      ) { view: View -> onLinkClicked(this@TfnStatusEditViewHolder, view) }
      // Without LinkMovementMethod the clickable span would not receive taps.
      txtSubValue.movementMethod = LinkMovementMethod.getInstance()
      txtSubValue.setVisibleOrInvisible(true)
    }
    // The pencil is shown only when the status is known, but the click listener below is set in
    // every case.
    imgPencil.setVisibleOrInvisible(tfnStatus != null)
    imgPencil.setOnClickListener { onPencilClicked(itemAdapterListener, this@TfnStatusEditViewHolder, it) }
  }
  }

  private fun onLinkClicked(
      holder: TfnStatusEditViewHolder,
      @Suppress("UNUSED_PARAMETER") it: View
  ) =
    holder.showTfnHelp()

  private fun onPencilClicked(
      listener: ItemAdapterListener?,
      holder: TfnStatusEditViewHolder,
      @Suppress("UNUSED_PARAMETER") it: View
  ) =
    holder.notifyItemClicked(listener)

  private fun showTfnHelp() {
    val toEmail = binding.root.context.getString(ResourceIds.tfnHelpEmail)
    binding.root.context.sendEmail(
        toEmail
    )
  }

  private fun notifyItemClicked(listener: ItemAdapterListener?) {
    // Nothing happens if get() returns null.
    listener?.get()?.onClick(adapterPosition)
  }
}
