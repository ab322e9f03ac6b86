/*
 * Turns a TransactionDetails into two lists of recycler items for a transaction details screen.
 * The header list holds the merchant map or logo, the amount, the foreign amount, the account
 * line, subtitles, the date and alert cards. The body list holds the category, tags, toggles,
 * apply-all controls, text fields, notes and attachments, and a separate method supplies a fixed
 * list of bottom sheet actions. buildItems, reached through getDetailsMapper, calls the add*
 * helpers in a fixed order, and the order in which items are appended is the order they are
 * displayed. Several helpers return whether they added something, and those results choose the
 * amount header's icons and height and the date row's height. Feature flags are queried on each
 * build rather than cached here.
 */
package app.transaction.details

import analytics2.Analytics
import analytics2.trackScreenWithSubName
import android.content.Context
import android.content.res.Resources
import android.renderscript.RenderScript
import app.analytics4.ScreenName
import app.analytics5.BcCustomAttribute
import app.categories.TransactionCategories
import app.categories.TransactionTextFormatter
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.dashboard.feature.FeatureFlag
import app.duration.DelayDurationParser
import app.util3.formatBigDecimal
import ku.l_2
import app.logging.Logger
import app.payment.PaymentDialogKey
import app.payments.delayed.PaymentDelayedTemplateMapper
import app.resources.R
import app.session.AppEnvironment
import app.transactions2.TransactionRepository
import app.transactions2.isCredit
import app.ui.link.Severity
import app.util3.CurrencyFormatter
import app.util3.DateTimeUtils
import app.util3.DateUtils
import app.util3.isNotSentinel
import app.util3.toMegabytesString
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.payment.view.holder.TaxToggleInformationItem
import au.com.valrevan.payment.view.item.AttachmentItem
import au.com.valrevan.recyclerview.item.DividerItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.aemtemplate.model.PaymentDelayedTemplate
import au.com.valrevan.repository.transaction.model.Attachment
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.transaction.model.TransactionDetails
import au.com.valrevan.transaction.view.item.TransactionDateItem
import au.com.valrevan.ui.transaction.view.holder.CategoryEditInformationItem
import au.com.valrevan.ui.transaction.view.holder.EditInformationItem
import au.com.valrevan.ui.transaction.view.holder.ForeignCurrencyItem
import au.com.valrevan.ui.transaction.view.holder.HeaderAttachmentItem
import au.com.valrevan.ui.transaction.view.holder.IconTextItem
import au.com.valrevan.ui.transaction.view.holder.InternalTransferToggleInformationItem
import au.com.valrevan.ui.transaction.view.holder.MerchantMapItem
import au.com.valrevan.ui.transaction.view.holder.NotesEditInformationItem
import au.com.valrevan.ui.transaction.view.holder.TagsEditInformationItem
import au.com.valrevan.ui.transaction.view.holder.TextInformationItem
import au.com.valrevan.view.item.ApplyAllButtonItem
import au.com.valrevan.view.item.MacAlertCardItem
import au.com.valrevan.view.item.ToggleInformationItem
import au.com.valrevan.widget.SpaceItem
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import com.valrevan.service.api.rtpfc.PaymentDelayedTemplateDto
import app.clock.TimeProvider
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/**
 * Keeps no state apart from its injected collaborators, and every build allocates fresh lists, so
 * one instance can serve repeated builds. Resources is used only for merchant logo URLs and
 * apply-all hint text, while strings shown in rows and cards come from the activity context passed
 * to each build. renderScript is only forwarded into the map item data, and kronosRepository
 * supplies the current time for delay countdowns.
 */
class TransactionDetailsMapper(
    private val mTransactionModel: TransactionRepository,
    private val featureFlagManager: FeatureFlags,
    private val environment: AppEnvironment,
    private val renderScript: RenderScript,
    private val resources: Resources,
    private val remoteConfigProvider: KeyValueStore2,
    private val kronosRepository: TimeProvider,
    private val analytics: Analytics
) : TransactionDetailsItemsProvider {

    companion object {
        /**
         * Text appended after "in " when a delayed payment has neither a release timestamp nor a
         * duration, giving "in 24 hours", whereas the other branches of formatPaymentDelay produce
         * the short "in 24h" style.
         */
        private const val DEFAULT_DELAY = "24 hours"
    }

    /**
     * The lambda handed to l_2 captures activityContext and passes each TransactionDetails to
     * buildItems, so the result is the (header items, body items) pair, with both lists empty when
     * the details carry no transaction.
     */
    override fun getDetailsMapper(activityContext: Context): l_2<TransactionDetails,
            Pair<ArrayList<BaseItem<*, *>>, ArrayList<BaseItem<*, *>>>> =
            l_2 { buildItems(activityContext, it) }

    /**
     * Builds a new list of five bottom sheet actions on every call, each with an id, a title
     * string and an icon. The id values run 1, 2, 5, 3, 4 in list order, so from the third entry
     * on an id no longer equals its position plus one; anything reacting to a selection has to
     * match on the id.
     */
    override fun getDefaultItems(): ArrayList<BaseItem<*, *>>
        {
            val items = ArrayList<BaseItem<*, *>>()

            items.add(
                    BaseBottomSheetItem(
                            1,
                            R.string.change_category,
                            R.drawable.ic_grid_accent
                    )
            )
            items.add(
                    BaseBottomSheetItem(
                            2,
                            R.string.add_attachment_dialog_title,
                            R.drawable.ic_insert_drive_file
                    )
            )
            items.add(
                    BaseBottomSheetItem(
                            5,
                            R.string.details_bottom_sheet_action_2,
                            R.drawable.ic_receipt_accent
                    )
            )
            items.add(
                    BaseBottomSheetItem(
                            3,
                            R.string.action_camera,
                            R.drawable.ic_camera
                    )
            )
            items.add(
                    BaseBottomSheetItem(
                            4,
                            R.string.details_bottom_sheet_action_3,
                            R.drawable.ic_photo_library
                    )
            )
            return items
        }

    /**
     * Fills both lists by calling the helpers in display order. The map is tried first because its
     * result picks the amount header's icons and height, and the address and institution subtitles
     * are added before the date so their combined result can size the date row. addCategoryAlert
     * may add a header card and also returns the split category pair that the body's category row
     * reuses, so it has to run before addCategory.
     */
    private fun buildItems(activityContext: Context, transactionDetails: TransactionDetails):
            Pair<ArrayList<BaseItem<*, *>>, ArrayList<BaseItem<*, *>>> {
        val headerItems = ArrayList<BaseItem<*, *>>()
        val bodyItems = ArrayList<BaseItem<*, *>>()
        val transaction = transactionDetails.transaction

        // With a null transaction none of the helpers run and both lists come back empty.
        transaction?.let {
            val isAddedLocationMap = addLocationMap(it, headerItems, transactionDetails)
            // Merchant phone and link icons are used only when no map was added. When a map was
            // added, or the merchant has neither a phone number nor a link, the elvis falls back
            // to the PayID or NPP/Osko icon, which can itself be null.
            addAmountHeader(
                    headerItems,
                    it,
                    createMerchantIconConfig(isAddedLocationMap, transactionDetails)
                            ?: createPayIdIconConfig(it),
                    isAddedLocationMap
            )
            // Shown only with the flag on and both the original amount and the currency present;
            // the formatter can still return null, and then addForeignCurrency adds nothing.
            if (featureFlagManager.isFeatureEnabled(FeatureFlag.TRANSACTION_FOREIGN_CURRENCY.flagName) &&
                    it.originalAmount != null &&
                    it.originalCurrencyCode != null) {
                addForeignCurrency(headerItems, it.isCredit, it.originalAmount ?: "", it.originalCurrencyCode
                        ?: "")
            }
            addAccountInfo(headerItems, it, transactionDetails.accounts)
            val addedAddress = addAddress(it, headerItems)
            val addedInstitution = addInstitution(transactionDetails, headerItems, activityContext)
            // The flag is true when an address or any institution or payee subtitle was added, and
            // in that case the date row gets the shorter height.
            addDate(it, headerItems, addedAddress || addedInstitution)

            // Tracked on every build of a delayed payment, so rebuilding the list for the same
            // transaction logs the screen again, even when the alert card itself is switched off
            // by its flag.
            if (it.shouldShowPaymentDelayed) {
                analytics.trackScreenWithSubName(
                        ScreenName.ACCOUNT_ACTIVITY_TRANSACTION_OUT.label,
                        params = listOf("additional_information" to "payment_delayed_fraud_review")
                )
            }

            if (it.shouldShowPaymentDelayed) {
                // A missing release timestamp or duration is passed as an empty string, which
                // formatPaymentDelay treats as absent when it chooses its branch.
                addPaymentDelayAlert(
                    headerItems,
                    activityContext,
                    it.isPaymentDelayedForNewPayee,
                    it.releaseTimestamp ?: "",
                    it.delayDuration ?: ""
                )
            }

            val categoryPair = addCategoryAlert(it, activityContext, headerItems)

            // Category and subcategory come from the split done in addCategoryAlert; either can be
            // null or empty.
            addCategory(categoryPair.first, categoryPair.second, it, bodyItems)
            // With TAGGING on, the tags row and the tax toggle sit right after the category. With
            // it off, the tax toggle is added further down at the second TAGGING check, so it
            // appears exactly once in either case.
            if (featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName)) {
                addTags(it, bodyItems)
                addTaxToggle(it, bodyItems)
            }
            val categoryApplyAllEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.CATEGORISATION_APPLY_ALL.flagName)
            // The transfer toggle draws its own bottom divider only when the apply-all block is
            // off, because with it on a dotted divider framed by two spacers follows instead.
            addApplyAllToggle(it, bodyItems, !categoryApplyAllEnabled)
            if (categoryApplyAllEnabled) {
                bodyItems.add(createApplyAllButton(transactionDetails))
                bodyItems.add(SpaceItem("Divider Gap Top", "medium"))
                bodyItems.add(
                        DividerItem("Dotted",
                                R.dimen.divider_margin,
                                R.dimen.divider_margin,
                                R.layout.divider_dotted
                        )
                )
                bodyItems.add(SpaceItem("Divider Gap Bottom", "medium"))
            }
            if (!featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName)) addTaxToggle(it, bodyItems)
            addPayIdReference(it, bodyItems)
            addDescription(it, bodyItems)
            addPayeeMessage(it, bodyItems)
            addMType(it, bodyItems)
            addReferenceNumber(bodyItems, it)
            addPayIdInfo(it, bodyItems)
            addNotes(it, bodyItems)
            // Fixed spacer between the notes row and the attachment header that addAttachments
            // always adds.
            bodyItems.add(SpaceItem("Notes Gap", "medium"))
            addAttachments(it, transactionDetails, activityContext, bodyItems)
        }
        return Pair(headerItems, bodyItems)
    }

    /**
     * Adds the internal transfer toggle in edit mode; showBottomDivider receives the negated
     * apply-all flag from buildItems.
     */
    private fun addApplyAllToggle(
        transaction: Transaction,
        bodyItems: ArrayList<BaseItem<*, *>>,
        showBottomDivider: Boolean
    ) {
        val item = createTransferToggleItem(transaction, showBottomDivider)
        item.showEditMode(true)
        bodyItems.add(item)
    }

    /**
     * Formats the original amount with its currency symbol and the credit or debit direction; a
     * null result from the formatter means no row is added.
     */
    private fun addForeignCurrency(
        headerItems: ArrayList<BaseItem<*, *>>,
        isCredit: Boolean,
        originalAmount: String,
        originalCurrencyCode: String
    ) {
        CurrencyFormatter.formatForeignCurrency(
                originalAmount,
                originalCurrencyCode,
                isCredit,
                addCurrencySymbol = true
        )?.let { headerItems.add(ForeignCurrencyItem(it)) }
    }

    /**
     * Adds a MerchantMapItem when the transaction has usable coordinates or, independently, when
     * merchant logos are enabled and a logo URL can be built. Because && binds tighter than ||, a
     * logo alone is enough, so the map data may carry null latitude and longitude. Returns whether
     * the item was added; buildItems uses the result to drop merchant icons from the amount header
     * and to pick the taller amount height.
     */
    private fun addLocationMap(transaction: Transaction, headerItems: ArrayList<BaseItem<*, *>>, transactionDetails: TransactionDetails): Boolean {
        var isAddedMap = false
        val latitude = transaction.location?.latitude
        val longitude = transaction.location?.longitude
        // The logo URL is built here only to test it for null, and it is built again below to pass
        // it on; both calls use the same base URL and resources.
        val isMerchantLogoEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.MERCHANT_LOGO.flagName)
                && transaction.makeLogoURL(environment.merchantLogoBaseUrl, resources) != null

        if (latitude != null && longitude != null && hasCoordinates(latitude, longitude) || isMerchantLogoEnabled) {
            val data = MerchantMapItem.MerchantMapData(
                latitude,
                longitude,
                transaction.merchantGroup,
                transaction.address,
                transactionDetails.merchantDetails?.urlLink,
                transactionDetails.merchantDetails?.phoneNumber,
                if (isMerchantLogoEnabled) transaction.makeLogoURL(environment.merchantLogoBaseUrl, resources) else null,
                renderScript
            )
            headerItems.add(MerchantMapItem(data))
            isAddedMap = true
        }
        return isAddedMap
    }

    /**
     * Both coordinates must pass isNotSentinel, so a single sentinel value is enough to treat the
     * location as absent.
     */
    private fun hasCoordinates(latitude: BigDecimal, longitude: BigDecimal): Boolean {
        return latitude.isNotSentinel() && longitude.isNotSentinel()
    }

    /**
     * Returns null whenever a map was added. Otherwise a phone number fills right icon slot 1 with
     * a call action, and a URL fills slot 2 with an open-URL action; each action carries the
     * number or link as its payload. A null or blank value leaves its slot empty, and with both
     * slots empty the result is null, so buildItems falls back to the PayID icon.
     */
    private fun createMerchantIconConfig(isMapAdded: Boolean, transactionDetails: TransactionDetails): IconTextItem.IconConfig? {
        var mapIcon: IconTextItem.IconConfig?
        apply {
            mapIcon = null
            if (!isMapAdded) {
                var phoneIcon: Int? = null
                var phoneClickAction: IconTextItem.IconTextClickAction? = null
                val phoneNumber = transactionDetails.merchantDetails?.phoneNumber
                if (phoneNumber != null && !phoneNumber.isBlank()) {
                    phoneIcon = R.drawable.ic_phone
                    phoneClickAction = IconTextItem.IconTextClickAction.MAKE_PHONE_CALL
                    phoneClickAction.payload = transactionDetails.merchantDetails?.phoneNumber
                }
                var externalLinkIcon: Int? = null
                var externalLinkClickAction: IconTextItem.IconTextClickAction? = null
                val urlLink = transactionDetails.merchantDetails?.urlLink
                if (urlLink != null && !urlLink.isBlank()) {
                    externalLinkIcon = R.drawable.ic_open_new
                    externalLinkClickAction = IconTextItem.IconTextClickAction.OPEN_URL
                    externalLinkClickAction.payload = transactionDetails.merchantDetails?.urlLink
                }
                // For example, a phone number with a blank URL gives a config with only rightIcon1
                // and its click action set, and rightIcon2 null.
                if (phoneIcon != null || externalLinkIcon != null) {
                    mapIcon = IconTextItem.IconConfig(
                            rightIcon1ResId = phoneIcon,
                            rightIcon2ResId = externalLinkIcon,
                            rightIcon1ClickAction = phoneClickAction,
                            rightIcon2ClickAction = externalLinkClickAction
                    )
                }
            }
        }
        return mapIcon
    }

    /**
     * Picks a single icon for right slot 3: a non-empty payId comes first, then NPP or Osko
     * transactions get the cashflow icon, otherwise the result is null. This runs only when
     * createMerchantIconConfig returned null.
     */
    private fun createPayIdIconConfig(transaction: Transaction): IconTextItem.IconConfig? {
        var payIdIcon: IconTextItem.IconConfig?
        apply {
            payIdIcon = null
            val isPayId = transaction.payId.isNullOrEmpty().not()
            payIdIcon = if (isPayId) {
                handlePayIdIcon()
            } else if (transaction.isNppTransaction() || transaction.isOskoTransaction()) handleNppOroOskoIcon()
            else null
        }
        return payIdIcon
    }

    /**
     * Config with only right slot 3 set, here to the PayID icon.
     */
    private fun handlePayIdIcon(): IconTextItem.IconConfig? {
        val payIdIcon: IconTextItem.IconConfig
        apply {
            val transactionIcon = R.drawable.ic_pay_id_icon
            payIdIcon = IconTextItem.IconConfig(
                    rightIcon3ResId = transactionIcon
            )
        }
        return payIdIcon
    }

    /**
     * Same shape as handlePayIdIcon but with the cashflow icon; it never returns null despite the
     * nullable return type.
     */
    private fun handleNppOroOskoIcon(): IconTextItem.IconConfig? {
        val payIdIcon: IconTextItem.IconConfig
        apply {
            val transactionIcon = R.drawable.ic_cashflow
            payIdIcon = IconTextItem.IconConfig(
                    rightIcon3ResId = transactionIcon
            )
        }
        return payIdIcon
    }

    /**
     * Builds the account line from up to three parts: the status, the type label and a display
     * label that takes account nicknames from accounts. Empty or null parts are skipped. The
     * display label is tertiary colour when it is the only part and secondary when a status or
     * type precedes it. The item is added even when all three parts are empty.
     */
    private fun addAccountInfo(headerItems: ArrayList<BaseItem<*, *>>, transaction: Transaction, accounts: List<Account>) {
        val textParts = ArrayList<IconTextItem.TextPart>()
        val formatter = TransactionTextFormatter
        val status = formatter.statusLabel(transaction)
        if (status.isNotEmpty()) {
            textParts.add(IconTextItem.TextPart(status, R.color.text_tertiary))
        }
        val filter = formatter.typeLabel(transaction)
        if (filter != null && filter.isNotEmpty()) {
            textParts.add(IconTextItem.TextPart(filter, R.color.text_tertiary))
        }
        val desc = formatter.displayLabelWithNickname(transaction, accounts)
        if (desc.isNotEmpty()) {
            if (status.isEmpty() && (filter == null || filter.isEmpty())) textParts.add(IconTextItem.TextPart(desc, R.color.text_tertiary))
            else textParts.add(IconTextItem.TextPart(desc, R.color.text_secondary))
        }
        headerItems.add(
                IconTextItem(
                        PaymentDialogKey.TRANSACTION_DETAILS_TITLE.key,
                        textParts,
                        marginTopResId = R.dimen.grid_8x,
                        marginBottomResId = R.dimen.text_size_l,
                        marginStartResId = R.dimen.grid_4x,
                        marginEndResId = R.dimen.grid_4x
                )
        )
    }

    /**
     * Amount row shown as primary-coloured text with the given icon config; its height is grid_80
     * when a map sits above it and grid_64 otherwise.
     */
    private fun addAmountHeader(
            headerItems: ArrayList<BaseItem<*, *>>,
            transaction: Transaction,
            iconConfig: IconTextItem.IconConfig?,
            isMapAdded: Boolean
    ) {
        val amountContainerHeight = if (isMapAdded) R.dimen.grid_80 else R.dimen.grid_64
        headerItems.add(
                IconTextItem(
                        PaymentDialogKey.TRANSACTION_DETAILS_AMOUNT.key,
                        ArrayList<IconTextItem.TextPart>().apply { add(IconTextItem.TextPart(transaction.amount.formatBigDecimal(), R.color.text_primary)) },
                        IconTextItem.TextConfig(true),
                        iconConfig,
                        amountContainerHeight,
                        marginStartResId = R.dimen.grid_4x,
                        marginEndResId = R.dimen.grid_4x
                )
        )
    }

    /**
     * The date row is grid_64x tall when a subtitle was added above it and grid_80x otherwise; no
     * row is added when getDisplayDatetime returns null.
     */
    private fun addDate(transaction: Transaction, headerItems: ArrayList<BaseItem<*, *>>, isSubTitleAdded: Boolean) {
        val itemHeight: Int = if (isSubTitleAdded) R.dimen.grid_64x else R.dimen.grid_80x
        transaction.getDisplayDatetime()?.let {
            headerItems.add(
                    TransactionDateItem(
                            it, itemHeight,
                            transaction.showTransactionDateInfo()
                    )
            )
        }
    }

    /**
     * Always adds the attachment header, then one edit-mode AttachmentItem for each attachment
     * whose id and name are both non-empty, keeping their original order. For example, three
     * attachments where the second has an empty name yield two items at positions 0 and 1, and
     * only position 0 is marked as the first.
     */
    private fun addAttachments(
            transaction: Transaction,
            transactionDetails: TransactionDetails,
            activityContext: Context,
            bodyItems: ArrayList<BaseItem<*, *>>
    ) {
        val attachmentsList = transaction.attachmentList
        val validAttachments = ArrayList<Attachment>()
        for (att in attachmentsList) {
            if (att.id.isNotEmpty() && att.name.isNotEmpty()) validAttachments.add(att)
        }
        val sizeInBytes = transactionDetails.maxAttachmentSizeInBytes
        // A positive size limit puts the formatted megabyte figure into the title; zero or a
        // negative limit falls back to the plain title.
        val title = if (sizeInBytes > 0) {
            activityContext.getString(
                    R.string.attachment_upload_title,
                    sizeInBytes.toMegabytesString()
            )
        } else {
            activityContext.getString(R.string.attachment_title)
        }
        bodyItems.add(HeaderAttachmentItem(HeaderAttachmentItem.ItemData(title)))
        if (hasAttachments(validAttachments)) {
            for (itemPosition in validAttachments.indices) {
                val item = createAttachmentItem(transactionDetails, validAttachments, itemPosition, mTransactionModel)
                item.showEditMode(true)
                bodyItems.add(item)
            }
        }
    }

    private fun hasAttachments(attachmentList: List<Attachment>): Boolean =
            attachmentList.isNotEmpty()

    /**
     * Destructures the first two components of the attachment as id and name.
     * transactionDetails.account has to be non-null whenever at least one valid attachment exists,
     * because the !! throws otherwise. The last argument is true only for position 0 of the
     * filtered list.
     */
    private fun createAttachmentItem(transactionDetails: TransactionDetails, attachmentList: List<Attachment>, itemPosition: Int, transactionModel: TransactionRepository): AttachmentItem {
        val (id, name) = attachmentList[itemPosition]
        val attachmentItem = AttachmentItem(id, name, transactionDetails.account!!.id, transactionModel, itemPosition == 0)
        return attachmentItem
    }

    private fun addNotes(transaction: Transaction, bodyItems: ArrayList<BaseItem<*, *>>) {
        val item = createNotesItem(transaction)
        item.showEditMode(true)
        bodyItems.add(item)
    }

    /**
     * Category row in edit mode with a bottom divider. The left icon is looked up only when both
     * parts are non-null; a null part leaves leftIconResId as the item set it.
     */
    private fun addCategory(category: String?, subCategory: String?, transaction: Transaction, bodyItems: ArrayList<BaseItem<*, *>>) {
        val item = createCategoryItem(transaction, category, subCategory, true)
        item.showEditMode(true)
        if (category != null && subCategory != null) {
            item.leftIconResId = TransactionCategories.findCategoryId(category, subCategory)
        }
        bodyItems.add(item)
    }

    private fun addTags(transaction: Transaction, bodyItems: ArrayList<BaseItem<*, *>>) {
        val item = createTagsItem(transaction)
        item.showEditMode(true)
        bodyItems.add(item)
    }

    /**
     * Tax toggle in edit mode; buildItems calls this from one of two places, depending on the
     * TAGGING flag.
     */
    private fun addTaxToggle(transaction: Transaction, bodyItems: ArrayList<BaseItem<*, *>>) {
        val item = createTaxToggleItem(transaction)
        item.showEditMode(true)
        bodyItems.add(item)
    }

    /**
     * Skipped for null, empty or whitespace-only descriptions.
     */
    private fun addDescription(transaction: Transaction, bodyItems: ArrayList<BaseItem<*, *>>) {
        val description = transaction.description
        if (!description.isNullOrBlank()) {
            bodyItems.add(TextInformationItem(R.string.description_title, transaction.description))
        }
    }

    /**
     * Same rule as addDescription: a null or blank message adds nothing.
     */
    private fun addPayeeMessage(transaction: Transaction, bodyItems: ArrayList<BaseItem<*, *>>) {
        val payeeMessage = transaction.payeeMessage
        if (!payeeMessage.isNullOrBlank()) {
            bodyItems.add(TextInformationItem(R.string.recipients_message_title, transaction.payeeMessage))
        }
    }

    /**
     * Adds the delayed-payment warning card only when the RTPFC_TRANSACTION_LIST flag is on;
     * otherwise the call adds nothing. The template is read from the remote config key
     * rtpfc_delay_template, and any exception while reading or mapping it is logged and leaves the
     * bundled template in place. The card text is the new-payee (H1) or other (D1) introduction
     * filled with the delay label, then a space and a shared ending string.
     */
    private fun addPaymentDelayAlert(
        headerItems: ArrayList<BaseItem<*, *>>,
        activityContext: Context,
        isPaymentDelayedForNewPayee: Boolean,
        releaseTimestamp: String,
        delayDuration: String
    ) {
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.RTPFC_TRANSACTION_LIST.flagName)) {
            // The bundled template is used unless remote config supplies a valid one.
            val fallbackDto = PaymentDelayedTemplateDto()
            val fallbackTemplate = PaymentDelayedTemplateMapper().toTemplate(fallbackDto)
            var remoteTemplate: PaymentDelayedTemplate = fallbackTemplate

            try {
                val dto = remoteConfigProvider.get(
                    PaymentDelayedTemplateDto::class.java,
                    "rtpfc_delay_template"
                )
                if (dto != null) {
                    // A null from the mapper also keeps the fallback template.
                    remoteTemplate = PaymentDelayedTemplateMapper().toTemplate(dto) ?: fallbackTemplate
                }
            } catch (ex: Exception) {
                Logger.log(ex)
            }

            // Computed before the template text is chosen, so both variants get the same label.
            val delayTime = formatPaymentDelay(releaseTimestamp, delayDuration)
            val value = activityContext.getString(R.string.bc_transaction_level_live_chat)
            val buttonIcon = R.drawable.ic_live_chat
            val alertType = Severity.WARNING
            val alertTextPartList = ArrayList<MacAlertCardItem.TextPart>().apply {
                val partValue = if (isPaymentDelayedForNewPayee) {
                    remoteTemplate.getH1TransactionIntroduction(delayTime) + " " + activityContext.getString(R.string.transaction_list_payment_message_ending)
                } else {
                    remoteTemplate.getD1TransactionIntroduction(delayTime) + " " + activityContext.getString(R.string.transaction_list_payment_message_ending)
                }
                add(MacAlertCardItem.TextPart(partValue, R.color.text_primary_on_dark))
            }
            // The header is the live chat label. The two additional texts use the positive-button
            // and cancel strings, and the second action icon is the live chat icon, tagged with
            // the live chat custom attribute.
            headerItems.add(
                MacAlertCardItem(
                    header = value,
                    textParts = alertTextPartList,
                    marginTopRes = R.dimen.grid_64x,
                    marginStartRes = R.dimen.grid_4x,
                    marginEndRes = R.dimen.grid_4x,
                    additionalInfoText = MacAlertCardItem.TextPart(activityContext.getString(R.string.thankyou_dialog_positive_button), R.color.text_accent),
                    additionalInfoText2 = MacAlertCardItem.TextPart(activityContext.getString(R.string.cancel), R.color.text_accent),
                    icon = R.drawable.diagonal_orange,
                    additionalInfoIcon = R.drawable.ic_alert_action,
                    additionalInfoIcon2 = buttonIcon,
                    macAlertCardType = alertType,
                    bcCustomAttributesForAdditionalInfoIcon2 = BcCustomAttribute.bc_live_chat_button
                )
            )
        }
    }

    // Builds a short label for the remaining delay, e.g. "in 3h", "in 20m" or "shortly".
    private fun formatPaymentDelay(releaseTimestamp: String, delayDuration: String): String {
        // A release timestamp takes precedence over a duration, and the default text applies only
        // when both are empty. The nested when expressions supply the branch results.
        return when {
            releaseTimestamp.isNotEmpty() -> {
                val currentTime = kronosRepository.now()
                // A parse failure returns "in 24h" from the whole function, not just from this
                // expression, so none of the remaining lines run.
                val releaseTime = try {
                    DateTimeUtils.parseDate(releaseTimestamp, "yyyy-MM-dd'T'HH:mm:ss'Z'", DateUtils.utcTimeZone).time
                } catch (ex: Exception) {
                    Logger.e(ex)
                    return "in 24h"
                }
                // now() has to be in epoch milliseconds, like Date.time, for this difference to
                // make sense. For example, a release 3h 40m ahead gives hours 3 and "in 3h",
                // because the hours are truncated. A release 20 minutes ahead gives hours 0,
                // totalMinutes 20 and "in 20m". A release already past gives a negative difference
                // and "shortly".
                val delayMillis = releaseTime - currentTime
                val totalMinutes = TimeUnit.MILLISECONDS.toMinutes(delayMillis)
                val hours = TimeUnit.MILLISECONDS.toHours(delayMillis)

                when {
                    hours > 0 -> "in ${hours}h"
                    totalMinutes > 0 -> "in ${totalMinutes}m"
                    else -> "shortly"
                }
            }
            delayDuration.isNotEmpty() -> {
                // For example, a duration of 150 minutes gives hours 2 and "in 2h", dropping the
                // remaining 30 minutes. A duration of 45 minutes gives hours 0 and "in 45m", and 0
                // minutes gives "shortly".
                val duration = DelayDurationParser.parse(delayDuration)
                val totalMinutes = duration.totalMinutes()
                val hours = totalMinutes / 60
                val minutes = totalMinutes % 60
                when {
                    hours > 0 -> "in ${hours}h"
                    minutes > 0 -> "in ${minutes}m"
                    else -> "shortly"
                }
            }
            else -> "in " + DEFAULT_DELAY
        }
    }

    /**
     * Splits the transaction's categories into parent and child and always returns them unchanged
     * for the category row. It also adds a contact-merchant card, but only when both parts are
     * non-empty, the parent is exactly "Utilities", the flag is on, the transaction is a debit, it
     * has a friendly name and it is not a delayed payment. Because of that last condition, this
     * card and the payment delay card never appear together.
     */
    private fun addCategoryAlert(transaction: Transaction, activityContext: Context, headerItems: ArrayList<BaseItem<*, *>>): Pair<String?, String?> {
        val categoryPair = TransactionTextFormatter.splitCategories(transaction.categories)
        val parentCategory: String? = categoryPair.first
        val category: String? = categoryPair.second
        val isPartialOrEmpty = (parentCategory == null || parentCategory.isEmpty()) || (category == null || category.isEmpty())

        if (!isPartialOrEmpty) {
            val friendlyName = transaction.friendlyName
            if (parentCategory == "Utilities"
                    && featureFlagManager.isFeatureEnabled(FeatureFlag.TRANSACTION_DETAILS_CONTACT_MERCHANT.flagName)
                    && !transaction.isCredit
                    && !friendlyName.isNullOrEmpty()
                    && !transaction.shouldShowPaymentDelayed) {
                // Three parts: an opening sentence in light text, the friendly name placed into an
                // orange sentence, then a closing sentence.
                val textParts = ArrayList<MacAlertCardItem.TextPart>().apply {
                    add(MacAlertCardItem.TextPart(activityContext.getString(R.string.utils_dialog_title), R.color.text_primary_on_dark))
                    add(MacAlertCardItem.TextPart(activityContext.getString(R.string.get_merchant_details_dialog_title, transaction.friendlyName), R.color.orange))
                    add(MacAlertCardItem.TextPart(activityContext.getString(R.string.utils_dialog_extension), R.color.text_primary_on_dark))
                }
                headerItems.add(
                        MacAlertCardItem(
                                textParts = textParts,
                                marginTopRes = R.dimen.grid_64x,
                                marginStartRes = R.dimen.grid_4x,
                                marginEndRes = R.dimen.grid_4x
                        )
                )
            }
        }
        return Pair(parentCategory, category)
    }

    /**
     * The PayID name is shown only when a PayID type also exists. The PayID, the type and the
     * super fund id are each added on their own whenever they are non-null, in that order, with no
     * blank check.
     */
    private fun addPayIdInfo(transaction: Transaction, bodyItems: ArrayList<BaseItem<*, *>>) {
        val payIdName = transaction.payIdName
        if (payIdName != null && transaction.payIdType != null) {
            bodyItems.add(TextInformationItem(R.string.pay_id_name, payIdName))
        }
        transaction.payId?.let {
            bodyItems.add(TextInformationItem(R.string.pay_id_details, it))
        }
        transaction.payIdType?.let {
            bodyItems.add(TextInformationItem(R.string.pay_id_type, it))
        }
        transaction.superId?.let {
            bodyItems.add(TextInformationItem(R.string.super_fund_details, it))
        }
    }

    /**
     * Added near the top of the body, ahead of the description, whenever payIdReference is
     * non-null, even if it is empty.
     */
    private fun addPayIdReference(transaction: Transaction, bodyItems: ArrayList<BaseItem<*, *>>) {
        transaction.payIdReference?.let {
            bodyItems.add(TextInformationItem(R.string.pay_id_reference_no, it))
        }
    }

    /**
     * Adds the address subtitle for a non-blank address and reports whether it did, so the date
     * row can take the shorter height.
     */
    private fun addAddress(transaction: Transaction, headerItems: ArrayList<BaseItem<*, *>>): Boolean {
        var addressSubTitle = false
        if (!transaction.address.isNullOrBlank()) {
            addressSubTitle = true
            headerItems.add(
                    IconTextItem(
                            PaymentDialogKey.TRANSACTION_DETAILS_SUBTITLE_MERCHANT.key,
                            ArrayList<IconTextItem.TextPart>().apply {
                                add(
                                        IconTextItem.TextPart(
                                                transaction.address ?: "",
                                                R.color.text_address
                                        )
                                )
                            },
                            marginTopResId = R.dimen.grid_36x,
                            marginStartResId = R.dimen.grid_4x,
                            marginEndResId = R.dimen.grid_4x
                    )
            )
        }
        return addressSubTitle
    }

    /**
     * Adds up to three subtitle rows in this order: recipient institution, payee subtitle and
     * payee label, each only when non-empty. Returns true if any of them was added; buildItems ORs
     * this with the address result to size the date row.
     */
    private fun addInstitution(transactionDetails: TransactionDetails, headerItems: ArrayList<BaseItem<*, *>>, activityContext: Context): Boolean {
        val subTitle: Boolean = if (transactionDetails.institutionName?.isNotEmpty() == true) {
            headerItems.add(
                    IconTextItem(
                            PaymentDialogKey.TRANSACTION_DETAILS_SUBTITLE_INSTITUTION.key,
                            ArrayList<IconTextItem.TextPart>().apply {
                                add(
                                        IconTextItem.TextPart(
                                                activityContext.getString(R.string.neym_recipient_institution) + " " + transactionDetails.institutionName,
                                                R.color.text_darkPalette
                                        )
                                )
                            },
                            marginTopResId = R.dimen.grid_36x,
                            marginStartResId = R.dimen.grid_4x,
                            marginEndResId = R.dimen.grid_4x
                    )
            )
            true
        } else {
            false
        }

        // Starts from the institution result, so a payee row can only turn the flag on and never
        // off.
        var bsbAccountReference: Boolean = subTitle
        transactionDetails.payeeDetails?.let {
            val formatter = TransactionTextFormatter
            val payeeSubtitle = formatter.payeeSubtitle(activityContext, it)
            if (!payeeSubtitle.isNullOrEmpty()) {
                bsbAccountReference = true
                headerItems.add(
                        IconTextItem(
                                PaymentDialogKey.TRANSACTION_DETAILS_SUBTITLE_BSB_BILLER.key,
                                ArrayList<IconTextItem.TextPart>().apply {
                                    add(
                                            IconTextItem.TextPart(
                                                    payeeSubtitle,
                                                    R.color.text_darkPalette
                                            )
                                    )
                                },
                                marginTopResId = R.dimen.grid_36x,
                                marginStartResId = R.dimen.grid_4x,
                                marginEndResId = R.dimen.grid_4x
                        )
                )
            }

            formatter.payeeLabel(activityContext, it)?.let { label ->
                if (label.isNotEmpty()) {
                    bsbAccountReference = true
                    headerItems.add(
                            IconTextItem(
                                    PaymentDialogKey.TRANSACTION_DETAILS_SUBTITLE_ACCOUNT_REF_NO.key,
                                    ArrayList<IconTextItem.TextPart>().apply {
                                        add(
                                                IconTextItem.TextPart(
                                                        label,
                                                        R.color.text_darkPalette
                                                )
                                        )
                                    },
                                    marginTopResId = R.dimen.grid_36x,
                                    marginStartResId = R.dimen.grid_4x,
                                    marginEndResId = R.dimen.grid_4x
                            )
                    )
                }
            }
        }
        return bsbAccountReference
    }

    /**
     * Only non-blank reference numbers are shown.
     */
    private fun addReferenceNumber(bodyItems: ArrayList<BaseItem<*, *>>, transaction: Transaction) {
        val referenceNumber = transaction.referenceNumber
        if (!referenceNumber.isNullOrBlank()) {
            bodyItems.add(TextInformationItem(R.string.reference_number, transaction.referenceNumber))
        }
    }

    /**
     * mTypeName is used as a non-null String here, and a blank name adds nothing.
     */
    private fun addMType(transaction: Transaction, bodyItems: ArrayList<BaseItem<*, *>>) {
        if (!transaction.mTypeName.isBlank()) {
            bodyItems.add(TextInformationItem(R.string.mtype_category, transaction.mTypeName))
        }
    }

    /**
     * The toggle starts from the transaction's internal transfer flag; the third argument is true
     * on every call here.
     */
    private fun createTransferToggleItem(transaction: Transaction, showDivider: Boolean): ToggleInformationItem<*> {
        val currentTransferToggle = transaction.isInternalTransfer
        val transferItem = InternalTransferToggleInformationItem(R.string.transfer_toggle_title, currentTransferToggle, true)
        transferItem.showBottomDivider = showDivider
        return transferItem
    }

    /**
     * Builds the category row; its only caller, addCategory, always passes true for the bottom
     * divider.
     */
    private fun createCategoryItem(transaction: Transaction, category: String?, subCategory: String?, showBottomDivider: Boolean): EditInformationItem<*> {
        val item = CategoryEditInformationItem(
                R.string.category_details_category,
                category,
                subCategory,
                transaction.id
        )
        item.showBottomDivider = showBottomDivider
        return item
    }

    /**
     * Notes row with a bottom divider; the TAGGING flag is passed through to the item.
     */
    private fun createNotesItem(transaction: Transaction): EditInformationItem<*> {
        val notesItem = NotesEditInformationItem(
                R.string.notes,
                transaction.notes,
                transaction.id,
                featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName)
        )
        notesItem.showBottomDivider = true
        return notesItem
    }

    /**
     * Tags row; no divider settings are changed here.
     */
    private fun createTagsItem(transaction: Transaction): EditInformationItem<*> {
        return TagsEditInformationItem(
                R.string.tags,
                transaction.tags,
                transaction.id
        )
    }

    /**
     * The toggle state comes from TransactionTextFormatter.hasTaxTag, which is given the TAGGING
     * flag. The item draws a bottom divider but no top one.
     */
    private fun createTaxToggleItem(transaction: Transaction): ToggleInformationItem<*> {
        val isTaggingEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName)
        val taxItem = TaxToggleInformationItem(R.string.tax_toggle_title, TransactionTextFormatter.hasTaxTag(transaction, isTaggingEnabled))
        taxItem.showTopDivider = false
        taxItem.showBottomDivider = true
        return taxItem
    }

    /**
     * The button is enabled only when the transaction exists, its shouldShowApplyAll is true and
     * the button state allows apply-all. The subtitle resource depends on the button state alone,
     * so a transaction with shouldShowApplyAll false can still show the apply-category description
     * on a disabled button. hintText comes from getApplyAllHintText and can be null.
     */
    private fun createApplyAllButton(transactionDetails: TransactionDetails): ApplyAllButtonItem {
        val isEnabled = transactionDetails.transaction?.shouldShowApplyAll == true && transactionDetails.transactionApplyButtonState.isApplyAllEnabled
        val disabledTextRes = R.string.apply_category_disabled
        val buttonTextRes = transactionDetails.getApplyAllHintText(resources)?.hintText
        val subtitleRes: Int = if (transactionDetails.transactionApplyButtonState.isApplyAllEnabled) {
            R.string.apply_category_description
        } else {
            R.string.apply_all_description
        }
        val isTaggingEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName)
        // Arguments are passed by name: textRes receives the disabled-state text, buttonRes
        // receives the subtitle chosen above, and hintText receives the resolved hint.
        return ApplyAllButtonItem(
            textRes = disabledTextRes,
            buttonRes = subtitleRes,
            hintText = buttonTextRes,
            isButtonEnabled = isEnabled,
            isTaggingEnabled = isTaggingEnabled
        )
    }

}
