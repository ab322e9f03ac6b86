/*
 * Binds one payment-details form row in a RecyclerView: an amount field, an optional description
 * field, a daily-limit alert card, a "When" summary row, an optional end-to-end id row and several
 * note and error texts. setContent reads everything from EnterDetailsItem.item and sends edits,
 * taps and the bound amount view back through an EnterDetailsListener, which it fetches from the
 * adapter listener on each bind. The two text watchers are kept for the life of the holder. They
 * are detached while text is written programmatically, so a rebind does not report restored values
 * as edits. handleDailyLimitAlert and setRowKeyValueContent are helpers called from setContent.
 */
package au.com.valrevan.banking.payments.view.holder

import app.analytics5.MeltaTecSdk as FieldTracker
import app.analytics5.BcCustomAttribute as TrackedField
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.payments.view.item.EnterDetailsItem
import au.com.valrevan.telrario.keyvalue.ImpactRowKeyValueView
import au.com.valrevan.telrario.keyvalue.KeyValueData
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.widget.SimpleTextWatcher
import colors.resolveColor as resolve
import app.binding.AlertCardFormBinding
import design.CommonStrings
import design.DrawableIds
import app.resources5.IntResIds
import design.StyleIds
import app.payment.view.RegexInputFilter
import res.Strings
import app.spans.LabeledImageSpan
import app.spans.PhoneClickableSpan
import app.spans.SpanUtils
import app.spans.UrlClickableSpan
import theme.ColorRes
import app.util3.ByteLengthFilter
import app.util3.setTextOrGone as setTextAndVisibility
import app.util3.setTextKeepingSelection
import app.util3.setTextOrHide
import app.util3.setVisible

/**
 * The binding constructor is private, so callers go through the secondary constructor, which
 * inflates AlertCardFormBinding without attaching it to the parent.
 */
class EnterDetailsViewHolder private constructor(
  private val binding: AlertCardFormBinding
) : RecyclerView.ViewHolder(binding.rootView) {

  /**
   * Replaced on every setContent. It is null when the adapter's listener is not an
   * EnterDetailsListener, and then every callback below is skipped.
   */
  private var listener: EnterDetailsListener? = null

  /**
   * Forwards every amount edit as a string, but a null CharSequence is dropped rather than
   * reported.
   */
  private val amountChangeListener = object : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      if (s != null) {
        listener?.onAmountChanged(s.toString())
      }
    }
  }

  /**
   * Unlike the amount watcher, a null CharSequence is reported as an empty description.
   */
  private val descriptionChangeListener = object : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      listener?.onDescriptionChanged(s?.toString() ?: "")
    }
  }

  init {
    // The amount's maximum length comes from an integer resource and is set once per holder, since
    // it does not depend on the bound item.
    binding.amountField.setLengthFilter(itemView.resources.getInteger(IntResIds.amountMaxLength))
  }

  constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(
    AlertCardFormBinding.inflate(layoutInflater, parent, false)
  )

  fun setContent(
    item: EnterDetailsItem,
    itemAdapterListener: ItemAdapterListener
  ) {
    // A listener of any other type yields null instead of throwing.
    listener = itemAdapterListener.get() as? EnterDetailsListener
    val data = item.item

    // The subtitle gets the formatted available-funds text, or null when availableFunds is null.
    binding.subtitleView.setTextOrHide(data.availableFunds?.let {
      itemView.context.getString(Strings.availableFundsText, it)
    }, 4)

    binding.amountField.apply {
      FieldTracker.attachView(TrackedField.bc_payment_amount_textfield, this)

      // The watcher is detached while the bound amount is written, so the rebind does not call
      // onAmountChanged with a value the listener already has. It is reattached right after.
      removeTextChangedListener(amountChangeListener)
      setTextKeepingSelection(data.amount)
      addTextChangedListener(amountChangeListener)
      // The listener receives the amount view on every bind, after its text and watcher are in
      // place.
      listener?.onAmountFieldBound(this)
    }

    binding.inputField.apply {
      FieldTracker.attachView(TrackedField.bc_payment_description_textview, this)

      // The description watcher stays detached through the line-mode and filter changes. It is
      // only reattached after the description text is written further down.
      removeTextChangedListener(descriptionChangeListener)

      setSingleLine(data.descriptionSingleLine)

      // Existing length and regex filters are dropped before new ones are added, so repeated binds
      // of a recycled view do not stack filters. Any other filter types are kept.
      val newFilters = filters.filterNot { filter ->
        filter is InputFilter.LengthFilter ||
            filter is RegexInputFilter
      }.toMutableList()
      if (data.descriptionAllowEmoji) {
        // allow emoji but limit length
        newFilters += ByteLengthFilter(data.descriptionMaxLength)
      } else {
        // Without emoji, length is counted in characters, and the regex limits input to ASCII
        // letters, digits, space and the listed punctuation.
        newFilters += InputFilter.LengthFilter(data.descriptionMaxLength)
        newFilters += RegexInputFilter(
          "^[0-9a-zA-Z+@ !^\$%&'()\\*\\-:;=?.#_,\\[\\]\\/]*\$"
        )
      }

      filters = newFilters.toTypedArray()
    }

    binding.inputLayout.setVisible(data.descriptionVisible)

    // With the description visible, the keyboard action on the amount moves focus onward.
    // Otherwise it finishes input.
    binding.amountField.imeOptions =
      if (data.descriptionVisible) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_DONE

    binding.inputField.apply {
      // The text is written after the filters are replaced, so it is set under the current item's
      // limits.
      setTextKeepingSelection(data.description)
      addTextChangedListener(descriptionChangeListener)
    }

    binding.noteView.setTextAndVisibility(data.genericError)

    //daily limit alert
    handleDailyLimitAlert(
      data.dailyLimitAlertType,
      data.dailyLimit,
      data.underDailyLimitIfScheduled
    )

    //when value
    val whenHint = data.whenHint
    // The title is empty, so setRowKeyValueContent shows the joined text as the row's value. Blank
    // parts are dropped, and arrivingWhen is included only when whenHint is null or blank. For
    // immediate payments the time zone follows a space; otherwise it goes on its own line. For
    // example, frequency "Weekly", payingWhen "Mon", time zone "AEST" and nothing else gives
    // "When\nWeekly\nMon\nAEST", or "When\nWeekly\nMon AEST" when immediate.
    setRowKeyValueContent(binding.secondImpactRowView, "", listOf(
      "When",
      data.paymentFrequency,
      data.payingWhen,
      data.untilWhen,
      data.arrivingWhen.takeIf { whenHint.isNullOrBlank() }
    ).filter { it.isNullOrBlank().not() }.joinToString("\n") +
        if (data.isImmediatePayment)
          " " + (data.timeZone ?: "") else "\n" + (data.timeZone ?: "")
    )
    binding.secondImpactRowView.setOnClickListener {
      listener?.onWhenClick()
    }

    //when error value
    binding.detailView.setTextAndVisibility(data.whenError)

    //when section
    if (whenHint != null) {
      // A non-null hint shows the content layout even if it is blank. A blank hint still lets
      // arrivingWhen into the row above.
      binding.footerView.text = (whenHint)
      binding.contentLayout.setVisible(true)
    } else {
      binding.contentLayout.setVisible(false)
    }

    //end-to-end id field
    if (data.crnVisible) {
      binding.impactRowView.setVisible(true)
      // If crn is null or empty, the label is shown as the row's value with an empty key.
      setRowKeyValueContent(
        binding.impactRowView,
        binding.impactRowView.context.getString(Strings.endToEndLabel),
        data.crn
      )
      binding.impactRowView.setOnClickListener {
        listener?.onEndToEndClick()
      }
    } else {
      binding.impactRowView.setVisible(false)
    }

    binding.inputLayout.hint = (binding.rootView.context.getString(
      if (data.isTransfer)
        Strings.transferHint
      else
        Strings.paymentHint
    ))

    // The alert type that shows the alert card with no content also shows this title with the
    // daily limit. Every other type hides it.
    if (data.dailyLimitAlertType == "daily_limit_authenticator_required") {
      binding.titleView.setVisible(true)
      binding.titleView.text = itemView.context.getString(
        Strings.authenticatorRequiredText, data.dailyLimit
      )
    } else {
      binding.titleView.setVisible(false)
    }
  }

  /**
   * Extends the URL and phone click listeners so the same listener object can be handed to the
   * clickable spans built in handleDailyLimitAlert.
   */
  interface EnterDetailsListener : UrlClickableSpan.OnUrlClickListener,
    PhoneClickableSpan.OnPhoneClickListener {
    fun onAmountChanged(amount: String)
    fun onRefreshClick()
    fun onActionClick()
    fun onSelectionChanged(isSelected: Boolean)
    fun onCategorySelected(category: String, subCategory: String)
    fun onAmountFieldBound(view: View)
    fun onDescriptionChanged(description: String)
    fun onWhenClick()
    fun onToggleChanged(isSelected: Boolean)
    fun onFlagChanged(isSelected: Boolean)
    fun onEndToEndClick()
    fun onDailyLimitHelpClick()
  }

  /**
   * Hides cardView, then picks the alertCard content by alertType. Two types show the alert with
   * no icon, header or content, and unlisted types leave alertCard untouched.
   */
  private fun handleDailyLimitAlert(
    alertType: String,
    dailyLimit: String,
    underDailyLimitIfScheduled: Boolean
  ) {
    val context = itemView.context
    val card = binding.cardView
    card.setVisible(false)

    when (alertType) {
      "daily_limit_authenticator_required",
      "daily_limit_not_reach" -> {
        binding.alertCard.showAlert(icon = null, header = null, content = null)
      }
      "daily_limit_exceeded_mac_level" -> {
        // The message text depends on whether the payment stays under the limit if scheduled. The
        // URL span's text argument contains the same token that LabeledImageSpan is given,
        // following the help-centre label.
        val msg = SpanUtils.applySpans(
          if (underDailyLimitIfScheduled) context.resources.getString(
            Strings.dailyLimitScheduledText, dailyLimit
          ) else context.resources.getString(
            Strings.dailyLimitText, dailyLimit
          ), UrlClickableSpan(
            itemView.context.resolve(ColorRes.linkColor),
            context.resources.getString(Strings.helpCentreText),
            "Help Centre ic_one_ui_external_link_16",
            listener,
            false
          ),
          LabeledImageSpan(
            itemView.context,
            "ic_one_ui_external_link_16",
            DrawableIds.externalLinkIcon,
            ColorRes.linkColor
          )
        )
        binding.alertCard.showAlert(
          DrawableIds.alertIcon,
          ColorRes.alertColor,
          context.resources.getString(Strings.dailyLimitAlertTitle),
          msg
        )
      }

      "daily_limit_2fa_exempt" -> {
        // The authenticator label is both a format argument in the message and the text handed to
        // PhoneClickableSpan.
        val msg = SpanUtils.applySpans(
          context.resources.getString(
            Strings.dailyLimit2faText,
            dailyLimit,
            context.getString(
              CommonStrings.authenticatorLabel
            )
          ),
          PhoneClickableSpan(
            itemView.context.resolve(ColorRes.linkColor),
            context.getString(CommonStrings.authenticatorLabel),
            context.getString(CommonStrings.authenticatorLabel),
            listener,
            false
          )
        )
        // Only header and content are named, so showAlert's own defaults apply to icon and colour.
        binding.alertCard.showAlert(
          header = context.resources.getString(Strings.dailyLimit2faTitle),
          content = msg
        )
      }

      "daily_limit_exceeded_account_level" -> {
        // Unlike the limit-level branch, the link text here carries no icon token and no image
        // span is added.
        val msg = SpanUtils.applySpans(
          context.resources.getString(Strings.accountLevelLimitText, dailyLimit),
          UrlClickableSpan(
            itemView.context.resolve(ColorRes.linkColor),
            context.resources.getString(Strings.helpCentreText),
            "Help Centre",
            listener,
            false
          )
        )
        binding.alertCard.showAlert(
          DrawableIds.alertIcon,
          ColorRes.alertColor,
          context.resources.getString(Strings.dailyLimitAlertTitle),
          msg
        )
      }
    }
  }

  /**
   * When content is null or empty, the title moves into the value slot and the key is blank, so a
   * lone label still shows as the row's main text. Otherwise title is the key and content the
   * value. Every row gets the same icon, tint and value style.
   */
  private fun setRowKeyValueContent(
    rowKeyValueView: ImpactRowKeyValueView,
    title: String,
    content: String?
  ) {
    val key: String
    val value: String

    if (content.isNullOrEmpty()) {
      key = ""
      value = title
    } else {
      key = title
      value = content
    }

    rowKeyValueView.setContent(
      KeyValueData(
        title = key,
        value = value,
        resDrawableIcon = DrawableIds.rowIcon,
        // ImpactRowKeyValueView requires an icon's size with its drawable.
        iconSize = au.com.valrevan.R.dimen.nav_icon_size,
        resColorDrawableIconOverride = ColorRes.contentColor,
        valueTextAppearance = StyleIds.rowValue
      )
    )
  }
}
