/*
 * Collects pending edits for a group of selected transactions, shows them as a list of edit rows,
 * and on submit turns them into repository updates. The EditTransactionView overrides
 * (showSelectedCategory, setNotes, showTags, setItemSelected, launchIntent, removeItem) store each
 * edit in a private field. Each then calls refreshItems to rebuild the rows and refreshViewState
 * to work out whether anything differs from the selection. onAttach must run first: it seeds tags
 * and notes from the selection and starts the subscription that enables the bulk-edit action.
 * clearTags turns every changed field and picked file into a Single, zips them, and reports
 * per-field success to the view.
 */
package app.valteLor

import Gu.a_2
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import app.attachment4.AttachmentRepository
import au.com.valrevan.attachment.model.ImagePackager
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.payment.view.holder.CategorisationApplyAllToggleItem
import au.com.valrevan.payment.view.holder.TaxToggleInformationItem
import au.com.valrevan.payment.view.item.AttachmentItem
import au.com.valrevan.repository.transaction.model.Attachment
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.ui.transaction.view.holder.CategoryEditInformationItem
import au.com.valrevan.ui.transaction.view.holder.EditInformationItem
import au.com.valrevan.ui.transaction.view.holder.HeaderAttachmentItem
import au.com.valrevan.ui.transaction.view.holder.InternalTransferToggleInformationItem
import au.com.valrevan.ui.transaction.view.holder.NotesEditInformationItem
import au.com.valrevan.ui.transaction.view.holder.TagsEditInformationItem
import au.com.valrevan.view.item.ToggleInformationItem
import au.com.valrevan.widget.SpaceItem
import app.transaction.details.BulkValteLorView
import app.transaction.details.TransactionDetailsItemsProvider
import app.categories.TransactionTextFormatter
import app.transaction3.TransactionBatchEditor as TransactionDetailsRepository
import app.errors2.DefaultErrorHandler
import app.transaction.events.AddAttachmentEvent
import app.transaction.events.CustomValueEvent
import app.transaction.events.EditCategoryEvent
import app.transaction.events.EditNotesEvent
import app.transaction.events.EditTagsEvent
import app.dashboard.feature.FeatureFlag
import app.core.FeatureFlags as FeatureFlagManager
import formatting.formatAmount
import fu.u_2
import java.math.BigDecimal
import app.resources5.ResourceIds
import app.rx.AnalyticsObserver
import app.transaction.category.SelectedCategory
import analytics2.Analytics
import app.transaction.events.CustomEvent
import textutil.normalize
import app.transactions2.TransactionRepository
import app.transactions2.toNegativeAmount
import exceptions.MessageException
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Every method reads the selection again from transactionDetailsRepository.getTransactions() and
 * no field here stores transactions, so only the user's edits live in this object.
 */
class MultiEditPresenter(
    private val transactionDetailsRepository: TransactionDetailsRepository,
    private val transactionRepository: TransactionRepository,
    private val uiScheduler: u_2,
    private val analytics: Analytics,
    private val errorHandler: DefaultErrorHandler,
    private val context: Context,
    layoutManager: TransactionDetailsItemsProvider,
    multiSelectMaxAttachmentCount: Int,
    private val attachmentRepository: AttachmentRepository,
    private val featureFlagManager: FeatureFlagManager,
) : AttachmentListPresenter<BulkValteLorView>(uiScheduler, analytics, errorHandler, attachmentRepository),
    EditTransactionView {
    /**
     * Null means no category was chosen; categoriesChanged then returns false and refreshItems
     * shows the selection's shared category instead.
     */
    private var selectedCategory: SelectedCategory? = null
    private var notes: String? = null
    /**
     * Null means the user has not touched the tax toggle, so taxChanged returns false until it is
     * set by setItemSelected, setNotes or showTags.
     */
    private var taxToggled: Boolean? = null
    private var internalTransferToggled: Boolean? = null
    /**
     * Only a value of exactly true counts as a change, through shouldApplyAll and the Idle state
     * in updateTransactionCore.
     */
    private var applyAllToggled: Boolean? = null
    /**
     * Rendered by refreshItems as non-editable rows between the attachments header and the newly
     * picked files.
     */
    private val attachments: ArrayList<Attachment> = arrayListOf()
    /**
     * Files picked through launchIntent that have not been uploaded yet; any entry counts as a
     * change, and each one becomes an upload in clearTags.
     */
    private val attachmentFiles: ArrayList<ImagePackager.AttachmentFile> = arrayListOf()
    /**
     * The rows from the latest refreshItems; the positions passed to setItemSelected,
     * onItemClicked and removeItem index into this list, so they only match the latest build.
     */
    private var items: ArrayList<BaseItem<*, *>> = arrayListOf()
    /**
     * Built once at construction and handed to showBottomSheet when the attachments header row is
     * tapped.
     */
    private val layoutItems: ArrayList<BaseItem<*, *>> =
        layoutManager.getDefaultItems()
    /**
     * The index in items of the first newly picked file row, used by removeItem to map a row
     * position back to attachmentFiles; it stays -1 until refreshItems first runs.
     */
    private var headerAttachmentPosition = -1
    /**
     * Shown in the attachments header text, and compared with attachmentFiles.size to show or hide
     * the header's add button.
     */
    private val maxAttachmentCount: Int = multiSelectMaxAttachmentCount
    /**
     * The edited tag list; tagsChanged compares it as a whole, ordered list against the
     * selection's shared tags.
     */
    private var tags: MutableList<String> = ArrayList()
    /**
     * Carries the enable flag that refreshViewState computes to the subscriber set up in
     * observeChanges.
     */
    private val notesSubject: a_2<Boolean> = a_2.y1()
    /**
     * Read once at construction; setNotes checks the TAGGING flag again on each call instead of
     * using this value.
     */
    private val taggingEnabled: Boolean =
        featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName)

    /**
     * Only asks the view to run the bulk category edit for all selected ids; no repository call
     * happens here.
     */
    private fun applyCategories(category: String, subCategory: String?) {
        val transactions = transactionDetailsRepository.getTransactions()
        view?.bulkUpdateCategory(transactions.map { it.id }, category, subCategory)
    }

    private fun applyNotes(value: String) {
        val transactions = transactionDetailsRepository.getTransactions()
        view?.bulkUpdateNotes(transactions.map { it.id }, value)
    }

    /**
     * Notes are stored trimmed. When tagging is off, the tax toggle follows the text: " lunch #tax
     * " is stored as "lunch #tax" and sets taxToggled to true, and null notes set taxToggled to
     * null.
     */
    override fun setNotes(notes: String?) {
        this.notes = notes?.trim()
        if (!featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName)) {
            taxToggled = this.notes?.contains("#tax")
        }
        refreshItems()
        refreshViewState()
    }

    /**
     * Submits every pending edit at once. It builds a list of Singles, calls refreshTransactions
     * on the view, then zips the Singles and shows the outcome, clearing the selection whether the
     * chain succeeds or fails.
     */
    override fun clearTags() {
        val transactions = transactionDetailsRepository.getTransactions()
        val observables = mutableListOf<Single<*>>()

        // With apply-all categorisation flagged on, one bulkUpdate request carries every field and
        // emits a list with one result per changed field.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.CATEGORISATION_APPLY_ALL.flagName)) {
            val bulkObservable: Single<List<TransactionResult>> = updateTransactionCore(transactions)
            observables.add(bulkObservable)
        } else {
            // Otherwise each field gets its own request. Each handle method returns null when its
            // field is unchanged, and nulls are left out of the list.
            val notesUpdateObservable = handleNotesUpdateIfChanged(transactions)
            if (notesUpdateObservable != null) observables.add(notesUpdateObservable)

            val tagsUpdateObservable = handleTagsUpdateIfChanged(transactions)
            if (tagsUpdateObservable != null) observables.add(tagsUpdateObservable)

            val internalTransferObservable = handleInternalTransferUpdateIfChanged(transactions)
            if (internalTransferObservable != null) observables.add(internalTransferObservable)

            val categoryObservable = handleCategoryUpdateIfChanged(transactions)
            if (categoryObservable != null) observables.add(categoryObservable)
        }

        // Picked files are uploaded in both modes, one Single per file.
        buildAttachmentUploads(transactions).forEach { observables.add(it) }

        // This runs before the zipped chain below is subscribed.
        view?.refreshTransactions()
        // Every source maps its own error to a TransactionResult.Failure through
        // onErrorResumeNext, so a single failing field still lets zip emit. Each element is either
        // one result or, from the bulk path, a list of them, and both are flattened here.
        Single.zip(observables) { results ->
            // Results are either single results or lists of results from the bulk update
            val transactionResults = ArrayList<TransactionResult>()
            for (result in results) {
                if (result is TransactionResult) {
                    transactionResults.add(result)
                } else if (result is List<*>) {
                    for (element in result) {
                        if (element is TransactionResult) {
                            transactionResults.add(element)
                        }
                    }
                }
            }
            // Each result becomes a ValteLorState of its type and whether it loaded. For example,
            // a loaded notes result and a failed category result give [(Refreshing, true),
            // (Loading, false)], in the order the Singles were added.
            transactionResults.map { ValteLorState(it.type, it is TransactionResult.Loaded) }.toMutableList()
        }.flatMap { transactionResults ->
            transactionDetailsRepository.getTransactionsWithAccount()
                .map { transactions -> ValteLorResult(transactions.toMutableList(), transactionResults) }
        }.observeOn(uiScheduler).doFinally {
            // Runs after both the success and the error path.
            view?.clearSelection()
        }.subscribe(analytics, onError = {
            // A generic error has occurred
            view?.showTransactions(transactionDetailsRepository.getTransactions())
        }) { result ->
            if (result.state.any { it.isSuccessful }) {
                // Refreshed transactions and per-field states are shown when at least one field
                // succeeded; when none did, the view gets the cached selection instead.
                view?.showTransactionsAndAccounts(result)
            } else {
                view?.showTransactions(transactionDetailsRepository.getTransactions())
            }
        }
    }

    /**
     * Sends the chosen category to all selected ids, with null parts sent as empty strings. The
     * result is tagged ScreenState.Loading either way.
     */
    private fun handleCategoryUpdateIfChanged(transactions: List<Transaction>): Single<TransactionResult>? {
        val selectedCategory = selectedCategory
        val categoryChanged = categoriesChanged(transactions)
        val categoryObservable = selectedCategory?.takeIf { categoryChanged }?.let {
            transactionRepository.updateTransactionCategory(transactions.map { it.id }, it.category.orEmpty(), it.subCategory.orEmpty())
                .map<TransactionResult> { TransactionResult.Loaded(ScreenState.Loading, it) }
                .onErrorResumeNext { Single.just(TransactionResult.Failure(ScreenState.Loading, it)) }
                .observeOn(uiScheduler)
        }

        return categoryObservable
    }

    /**
     * The toggle cannot be null inside let, because internalTransferChanged returns false for
     * null; the elvis only satisfies the type. Results are tagged ScreenState.Empty.
     */
    private fun handleInternalTransferUpdateIfChanged(transactions: List<Transaction>): Single<TransactionResult>? {
        return transactions.takeIf { internalTransferChanged(it) }
            ?.let {
                transactionDetailsRepository.setInternalTransfer(internalTransferToggled ?: false)
                    .map<TransactionResult> { TransactionResult.Loaded(ScreenState.Empty, it) }
                    .onErrorResumeNext { Single.just(TransactionResult.Failure(ScreenState.Empty, it)) }
                    .observeOn(uiScheduler)
            }
    }

    /**
     * Sends the full edited tag list for all ids. The result is tagged Deleting when the tax
     * toggle also changed and Sharing otherwise, with taxChanged evaluated when the request emits.
     */
    private fun handleTagsUpdateIfChanged(transactions: List<Transaction>): Single<TransactionResult>? {
        val tagsChanged = tagsChanged(transactions)
        val tagsObservable = transactions.takeIf { tagsChanged }
            ?.let {
                transactionRepository.tagTransactions(transactions.map { it.id }, tags)
                    .map<TransactionResult> {
                        if (taxChanged(transactions)) {
                            TransactionResult.Loaded(ScreenState.Deleting, it)
                        } else {
                            TransactionResult.Loaded(ScreenState.Sharing, it)
                        }
                    }
                    .onErrorResumeNext {
                        if (taxChanged(transactions)) {
                            Single.just(TransactionResult.Failure(ScreenState.Deleting, it))
                        } else {
                            Single.just(TransactionResult.Failure(ScreenState.Sharing, it))
                        }
                    }
                    .observeOn(uiScheduler)
            }
        return tagsObservable
    }

    /**
     * With tagging on, or with tax unchanged, a plain addNote runs only if the notes text changed.
     * With tagging off and tax changed, updateNotesAndTax always runs, even when the text is the
     * same apart from its "#tax" suffix.
     */
    private fun handleNotesUpdateIfChanged(transactions: List<Transaction>): Single<TransactionResult>? {
        val notesChanged = notesChanged(transactions)
        val isTaxChanged = taxChanged(transactions)

        return if (taggingEnabled || !isTaxChanged) {
            val notesObservable = transactions.takeIf { notesChanged }
                ?.let {
                    transactionDetailsRepository.addNote(notes ?: "")
                        .observeOn(uiScheduler)
                        .map<TransactionResult> { TransactionResult.Loaded(ScreenState.Refreshing, it) }
                        .onErrorResumeNext { Single.just(TransactionResult.Failure(ScreenState.Refreshing, it)) }
                        .observeOn(uiScheduler)
                }
            notesObservable
        } else {
            val observable = transactionDetailsRepository.updateNotesAndTax(
                notes, taxToggled?: false
            )

            // The notes-and-tax result is tagged Saving when notes exist and Closed when notes are
            // null.
            val state = notes?.let {
                ScreenState.Saving
            } ?: ScreenState.Closed

            observable
                .map<TransactionResult> { TransactionResult.Loaded(state, it) }
                .onErrorResumeNext { Single.just(TransactionResult.Failure(state, it)) }
                .observeOn(uiScheduler)
        }
    }

    /**
     * Builds the list of states for the fields that changed and ties them all to one bulkUpdate
     * response: on success every state becomes Loaded, on error every state becomes Failure. With
     * nothing changed the list is empty, so this contributes no results.
     */
    private fun updateTransactionCore(transactions: List<Transaction>): Single<List<TransactionResult>> {
        val notesChanged = notesChanged(transactions)
        val taxChanged = taxChanged(transactions)
        val categoriesChanged = categoriesChanged(transactions)
        val tagsChanged = tagsChanged(transactions)
        val internalTransferChanged = internalTransferChanged(transactions)

        val activeScreenStates: MutableList<ScreenState> = mutableListOf()
        // With tagging on, a tax-only change adds no state of its own, because setItemSelected
        // also edits the "tax" tag and the change shows up as tagsChanged.
        if (taggingEnabled) {
            if (tagsChanged && taxChanged) activeScreenStates.add(ScreenState.Deleting)
            else if (tagsChanged) activeScreenStates.add(ScreenState.Sharing)
        } else {
            if (taxChanged && notes != null) activeScreenStates.add(ScreenState.Saving)
            else if (taxChanged && notes == null) activeScreenStates.add(ScreenState.Closed)
        }

        if (notesChanged) activeScreenStates.add(ScreenState.Refreshing)
        if (internalTransferChanged) activeScreenStates.add(ScreenState.Empty)
        if (selectedCategory != null && categoriesChanged) activeScreenStates.add(ScreenState.Loading)
        if (applyAllToggled == true) activeScreenStates.add(ScreenState.Idle)

        // Joined into one string for the bulk call, or null when no category was chosen.
        val category = selectedCategory?.let {
            TransactionTextFormatter.joinCategory(
                it.category.orEmpty(),
                it.subCategory.orEmpty()
            )
        }
        // Category, notes, tags and both toggles are sent whether or not they changed;
        // activeScreenStates only decides which results are reported.
        return transactionDetailsRepository.bulkUpdate(
            transactions.map { it.id },
            category,
            notes,
            tags,
            applyAllToggled,
            internalTransferToggled,
        ).map<List<TransactionResult>> { updateResponse ->
            activeScreenStates.map { screenState ->
                TransactionResult.Loaded(screenState, updateResponse)
            }
        }.onErrorResumeNext { error ->
            Single.just(activeScreenStates.map { screenState ->
                TransactionResult.Failure(screenState, error)
            })
        }
            .observeOn(uiScheduler)
    }

    override fun showSelectedCategory(selectedCategory: SelectedCategory?) {
        this.selectedCategory = selectedCategory
        refreshItems()
        refreshViewState()
    }

    /**
     * Rebuilds the rows without recomputing the enable flag or the header's add button.
     */
    override fun onDismiss() {
        refreshItems()
    }

    /**
     * The position must index the current items. Only the tax, internal-transfer and apply-all
     * toggles are handled here, and the method returns true for every position.
     */
    override fun setItemSelected(
        selected: Boolean,
        position: Int
    ): Boolean {
        val item = items[position]
        if (item is TaxToggleInformationItem) {
            taxToggled = selected

            // With tagging on, selecting the toggle adds "tax" once and deselecting it removes one
            // "tax" entry.
            if (taggingEnabled) {
                if (selected) {
                    if (tags.contains("tax").not()) {
                        tags.add("tax")
                    }
                } else {
                    tags.remove("tax")
                }
            } else {
                // With tagging off, a trailing "#tax" is stripped first, and a marker is re-added
                // only when selected and not already present. For example, "lunch #tax" deselected
                // becomes "lunch", and "lunch" selected becomes "lunch #tax".
                notes = notes?.removeSuffix("#tax")?.trim()

                if (selected) {
                    if ((notes ?: "").contains("#tax").not()) {
                        notes = "${notes ?: ""} #tax"
                    }
                }
            }
            refreshItems()
            refreshViewState()
        } else if (item is InternalTransferToggleInformationItem) {
            internalTransferToggled = selected
            refreshItems()
            refreshViewState()

            // Produces, for example, "edit transaction hide from insights on".
            val toggledText = if (selected) "on" else "off"
            val analyticsValue = "edit transaction hide from insights $toggledText"

            analytics.trackEvent(CustomValueEvent(analyticsValue))
        } else if (item is CategorisationApplyAllToggleItem) {
            if (selected) {
                analytics.trackEvent(CustomEvent("apply_all_multi_edit_toggle_on"))
            } else {
                analytics.trackEvent(CustomEvent("apply_all_multi_edit_toggle_off"))
            }
            // Only the enable flag is recomputed here; the rows are not rebuilt.
            applyAllToggled = selected
            refreshViewState()
        }
        return true
    }

    /**
     * allTaxed is true only when every selected transaction has the tax tag, and it is true for an
     * empty selection (0 == 0). For example, with 2 of 3 tagged and the toggle on, this returns
     * true.
     */
    private fun taxChanged(transactions: List<Transaction>): Boolean {
        val allTaxed =
            transactions.map { transaction ->
                TransactionTextFormatter.hasTaxTag(transaction, taggingEnabled)
            }
                .filter { it }.size == transactions.size

        return taxToggled != null &&
            taxToggled != allTaxed
    }

    /**
     * Transactions with null tags are skipped. If all the remaining lists are equal, that list is
     * the baseline; otherwise the baseline is empty. Selections [a,b] and [a,b] compare against
     * [a,b]. Selections [a] and [b] compare against [], so clearing every tag counts as no change.
     */
    private fun tagsChanged(transactions: List<Transaction>): Boolean {
        val transactionTags = transactions.mapNotNull { it.tags }.distinct()
        val tagsChanged = (if (transactionTags.size == 1) transactionTags.first() else emptyList()) != tags

        return tagsChanged
    }

    /**
     * Always false when no category was chosen. With mixed categories the baseline is null/null,
     * so any chosen category counts as a change.
     */
    private fun categoriesChanged(transactions: List<Transaction>): Boolean {
        // Check if all transactions have the same category
        val transactionsCategories =
            transactions.mapNotNull { it.categories }.distinct()
        val transactionCategory: String?
        val transactionSubCategory: String?
        if (transactionsCategories.size == 1) {
            val (category, subCategory) = TransactionTextFormatter.splitCategories(transactionsCategories[0])
            transactionCategory = category
            transactionSubCategory = subCategory
        } else {
            transactionCategory = null
            transactionSubCategory = null
        }

        return selectedCategory != null &&
            (transactionCategory != selectedCategory?.category || transactionSubCategory != selectedCategory?.subCategory)
    }

    /**
     * Whether the internal transfer toggle differs from the state of the selected transactions
     */
    private fun internalTransferChanged(transactions: List<Transaction>): Boolean {
        // Despite its name, this holds whether every selected transaction is already an internal
        // transfer; it is true for an empty selection.
        val internalTransferChanged = transactions.map { it.isInternalTransfer }
            .filter { it }.size == transactions.size

        return internalTransferToggled != null &&
            internalTransferToggled != internalTransferChanged
    }


    /**
     * A null list is ignored. Otherwise the tags are replaced, and the tax toggle follows whether
     * "tax" is among them, whichever way the tagging flag is set.
     */
    override fun showTags(tags: ArrayList<String>?) {
        if (tags != null) {
            this.tags.clear()
            this.tags.addAll(tags)
            taxToggled = false
            if (this.tags.contains("tax")) {
                taxToggled = true
            }
            refreshItems()
            refreshViewState()
        }
    }

    /**
     * Converts a row position to an attachmentFiles index. For example, with
     * headerAttachmentPosition 9, row 10 removes file 1. Header rows, existing-attachment rows and
     * earlier rows fall outside the range and are ignored. refreshViewState runs before
     * refreshItems, so its header check reads the rows built before the removal.
     */
    override fun removeItem(position: Int) {
        val attachmentItemPosition = position - headerAttachmentPosition
        if (attachmentItemPosition in 0 until attachmentFiles.size) {
            attachmentFiles.removeAt(attachmentItemPosition)
            refreshViewState()
            refreshItems()
        }
    }

    override fun getItems(): List<BaseItem<*, *>> = items

    /**
     * Builds the rows in a fixed order: category, then tags and tax when tagging is on, internal
     * transfer, apply-all when flagged, tax when tagging is off, notes, a spacer, the attachments
     * header, existing attachments, and finally new files. A fresh list then replaces items, and
     * the view is updated with it.
     */
    private fun refreshItems() {
        val itemsCopy = arrayListOf<BaseItem<*, *>>()

        // A chosen category wins. Otherwise the row shows the selection's shared category, or an
        // empty category when the categories are mixed.
        if (selectedCategory != null) {
            val transactions = transactionDetailsRepository.getTransactions()
            itemsCopy.add(
                createCategoryEditItem(
                    transactions,
                    selectedCategory?.category ?: "",
                    selectedCategory?.subCategory ?: ""
                ).apply { showEditMode(true) }
            )
        } else {
            val transactions = transactionDetailsRepository.getTransactions()
            val transactionsCategories =
                transactions.mapNotNull { it.categories }.distinct()
            val transactionCategory: String?
            val transactionSubCategory: String?
            if (transactionsCategories.size == 1) {
                val (category, subCategory) = TransactionTextFormatter.splitCategories(transactionsCategories[0])
                transactionCategory = category
                transactionSubCategory = subCategory
            } else {
                transactionCategory = ""
                transactionSubCategory = null
            }

            itemsCopy.add(
                createCategoryEditItem(
                    transactionDetailsRepository.getTransactions(),
                    transactionCategory ?: "",
                    transactionSubCategory
                ).apply { showEditMode(true) }
            )
        }

        if (taggingEnabled) {
            itemsCopy.add(
                createTagsEditItem(
                    transactionDetailsRepository.getTransactions()
                ).apply { showEditMode(true) }
            )
            itemsCopy.add(
                createTaxToggleItem(
                    transactionDetailsRepository.getTransactions(),
                    taxToggled
                ).apply { showEditMode(true) }
            )
        }

        itemsCopy.add(
            createInternalTransferToggleItem(
                transactionDetailsRepository.getTransactions(),
                internalTransferToggled,
            ).apply { showEditMode(true) }
        )

        // The apply-all toggle is enabled only when every transaction has shouldShowApplyAll set
        // to true; null counts as false.
        val allTransactions = transactionDetailsRepository.getTransactions()
        val shouldProcess = allTransactions.filter {
            it.shouldShowApplyAll ?: false
        }.size == allTransactions.size

        if (featureFlagManager.isFeatureEnabled(FeatureFlag.CATEGORISATION_APPLY_ALL.flagName)) {
            itemsCopy.add(
                createApplyAllToggleItem(
                    shouldProcess,
                    taggingEnabled,
                )
            )
        }

        // The tax row sits in a different place depending on the tagging flag, so its position in
        // items changes with that flag.
        if (!taggingEnabled) {
            itemsCopy.add(
                createTaxToggleItem(
                    transactionDetailsRepository.getTransactions(),
                    taxToggled
                ).apply { showEditMode(true) }
            )
        }

        itemsCopy.add(
            createNotesEditItem(
                transactionDetailsRepository.getTransactions(),
                notes,
            ).apply { showEditMode(true) }
        )

        // Final entry needs to have no divider
        itemsCopy.get(itemsCopy.lastIndex).apply {
            (this as? ToggleInformationItem<*>)
                ?.showBottomDivider = false
        }

        // Add a small space after the notes
        itemsCopy.add(SpaceItem("Space after notes", "small"))

        // Attachment rows are built separately so their offset can be measured before they are
        // appended to itemsCopy.
        val combinedItems = arrayListOf<BaseItem<*, *>>()

        combinedItems.add(
            HeaderAttachmentItem(
                HeaderAttachmentItem.ItemData(
                    context.getString(ResourceIds.attachmentsHeader, maxAttachmentCount.toString())
                )
            )
        )
        attachments.forEach {
            combinedItems.add(
                createAttachmentItemFromModel(it).apply { showEditMode(false) }
            )
        }
        // Save the offset of the new attachment files to subtract when removing items
        headerAttachmentPosition = itemsCopy.size + combinedItems.size
        // headerAttachmentPosition was just set to the size of itemsCopy plus the header and
        // existing attachments. For example, 6 field rows plus a header and 2 attachments gives 9,
        // the index of the first file row added here.
        this.attachmentFiles.forEach {
            combinedItems.add(
                createAttachmentItem(it).apply { showEditMode(true) }
            )
        }

        itemsCopy.addAll(combinedItems)
        items = itemsCopy

        view?.updateContent(items)
    }

    /**
     * Positions past the end throw. Rows for toggles, attachments and the spacer need no handling
     * here. Notes, category and tags rows hand their current value to the view for a bulk edit.
     */
    override fun onItemClicked(position: Int) {
        if (view != null) {
            if (position > items.size - 1) {
                throw NullPointerException("Position clicked $position can not be > than${items.size - 1}")
            }

            val item = items.get(position)
            if (item is NotesEditInformationItem) {
                applyNotes(item.value.orEmpty())
                analytics.trackEvent(EditNotesEvent())
            } else if (item is CategoryEditInformationItem) {
                applyCategories(item.category, item.subCategory)
                analytics.trackEvent(EditCategoryEvent())
            } else if (item is HeaderAttachmentItem) {
                view?.showBottomSheet(layoutItems)
                analytics.trackEvent(AddAttachmentEvent())
            } else if (item is TagsEditInformationItem) {
                applyTags(item.tagsValue.orEmpty())
                analytics.trackEvent(EditTagsEvent())
            }
        }
    }

    /**
     * Passes the account ids alongside the transaction ids, in the same order.
     */
    private fun applyTags(value: List<String>) {
        val transactions = transactionDetailsRepository.getTransactions()
        view?.bulkUpdateTags(
            transactions.map { it.id },
            transactions.map { it.accountId },
            value
        )
    }

    /**
     * Does nothing while detached. The prepared file is appended on emission, and the rows and
     * enable flag are refreshed on completion only if the view is still attached.
     */
    override fun launchIntent(contentResolver: ContentResolver, intent: Intent) {
        if (!isViewAttached) {
            return
        }
        attachmentRepository.prepareAttachment(contentResolver, intent)
            .toObservable()
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<ImagePackager.AttachmentFile>(analytics) {
                // The disposable goes to the progress dialog and to addToComposite, so the work
                // can be disposed with the presenter's other subscriptions.
                override fun onSubscribe(d: Disposable) {
                    view?.showProgressDialog(null, d)
                    addToComposite(d)
                }

                override fun onNext(t: ImagePackager.AttachmentFile) {
                    attachmentFiles.add(t)
                    super.onNext(t)
                }

                override fun onComplete() {
                    if (!isViewAttached) return
                    view?.hideProgressDialog()
                    refreshItems()
                    this@MultiEditPresenter.refreshViewState()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.hideProgressDialog()

                    // A MessageException is shown as a warning with its own message, or the fixed
                    // fallback text when it has none; other errors are shown with a message from
                    // errorHandler.
                    if (e is MessageException) {
                        view?.showWarningMessage(
                            e.message ?: "File size exceeds max size"
                        )
                        return
                    }
                    // Handle error
                    val errorMessage = errorHandler.getErrorMessage(e, null)
                    view?.showMessage(errorMessage)
                }
            })
    }

    /**
     * Tags are seeded only when every non-null tag list in the selection is identical.
     * refreshItems runs before this.notes is set below; createNotesEditItem falls back to the
     * selection's shared notes while notes is null.
     */
    override fun onAttach(view: BulkValteLorView) {
        super.onAttach(view)
        val transactions = transactionDetailsRepository.getTransactions()
        val tags = transactions.mapNotNull { it.tags }.distinct()
        if (tags.size == 1) {
            this.tags.addAll(tags.first())
        }

        refreshItems()

        val selectedTransactions = transactionDetailsRepository.getTransactions()
        view.showCount(selectedTransactions.size.toString())
        // reduce throws on an empty list, hence the size check; the total is the sum of each
        // transaction's toNegativeAmount.
        val transactionsSum = if (selectedTransactions.size > 0) {
            selectedTransactions.map { it.toNegativeAmount }.reduce { acc, money -> acc.add(money) }
        } else {
            BigDecimal(0)
        }
        view.showAmount(transactionsSum.formatAmount(null, false, true, "$"))

        // Notes are seeded only when every non-null note is identical, and they are stored
        // untrimmed; notesChanged trims both sides before comparing.
        val notes = selectedTransactions.mapNotNull { it.notes }.distinct().let {
            if (it.size == 1) it.first() else null
        }
        this.notes = notes

        // Each attach adds a subscriber that forwards the enable flag to setBulkEditEnabled.
        observeChanges()
    }

    private fun observeChanges() {
        notesSubject
            .observeOn(uiScheduler)
            .subscribe(analytics) { shouldEnable ->
                view?.setBulkEditEnabled(shouldEnable)
            }
    }

    /**
     * Enables the bulk-edit action when any field differs from the selection, when any file is
     * pending, or when apply-all is on. It then toggles the header's add button. The copied list
     * goes to the view but is not stored in items, so each call compares against the header as
     * refreshItems built it.
     */
    private fun refreshViewState() {
        val transactions = transactionDetailsRepository.getTransactions()
        val notesChanged = notesChanged(transactions)
        val taxChanged = taxChanged(transactions)
        val categoriesChanged = categoriesChanged(transactions)
        val internalTransferChanged = internalTransferChanged(transactions)
        val tagsChanged = tagsChanged(transactions)
        val shouldEnable = categoriesChanged ||
            notesChanged ||
            taxChanged ||
            changesInAttachMents() ||
            tagsChanged ||
            shouldApplyAll
            || internalTransferChanged

        notesSubject.onNext(shouldEnable)

        val headerAttachment =
            items.firstOrNull { it is HeaderAttachmentItem }?.item as? HeaderAttachmentItem.ItemData
        if (headerAttachment?.isAddButtonVisible == true) {
            // When the add button is shown and the file count has reached the maximum, it is
            // hidden.
            if (attachmentFiles.size >= maxAttachmentCount) {
                val itemsCopy = items.map {
                    if (it is HeaderAttachmentItem) HeaderAttachmentItem(
                        it.item.copy(
                            isAddButtonVisible = false
                        )
                    ) else it
                }
                view?.updateContent(itemsCopy)
            }
        } else if (attachmentFiles.size < maxAttachmentCount) {
            val itemsCopy = items.map {
                if (it is HeaderAttachmentItem) HeaderAttachmentItem(
                    it.item.copy(isAddButtonVisible = true)
                ) else it
            }
            view?.updateContent(itemsCopy)
        }
    }

    private val shouldApplyAll: Boolean
        get() {
            return applyAllToggled == true
        }

    private fun changesInAttachMents(): Boolean {
        return attachmentFiles.isNotEmpty()
    }

    /**
     * Whether the edited notes differ from the notes shared by the selected transactions, ignoring the tax tag
     */
    private fun notesChanged(transactions: List<Transaction>): Boolean {
        // Compares the selection's shared trimmed notes, or null when they differ or none exist,
        // with the edited notes. Both sides are stripped of a trailing "#tax", trimmed and
        // normalized first. For example, "lunch #tax" against "lunch" is unchanged, because tax is
        // tracked by taxChanged. Mixed notes against null notes is also unchanged.
        val transactionNotes =
            transactions.mapNotNull { it.notes?.trim() }.distinct().let {
                if (it.size == 1) it.first() else null
            }
        return transactionNotes?.removeSuffix("#tax")?.trim()?.normalize() !=
            notes?.removeSuffix("#tax")?.trim()?.normalize()
    }

    /**
     * Files whose path is null produce no upload. Each result is tagged OpenFile with the text
     * after the last "/", so "/cache/receipt.jpg" gives "receipt.jpg".
     */
    private fun buildAttachmentUploads(transactions: List<Transaction>): List<Single<TransactionResult>> {
        val attachmentUploads = mutableListOf<Single<TransactionResult>>()

        attachmentFiles.forEach { file ->
            file.path?.let { filePath ->
                val fileUploadSingle = transactionDetailsRepository.attachFile(
                    filePath,
                    file.mimeType
                ).map<TransactionResult> {
                    TransactionResult.Loaded(
                        ScreenState.OpenFile(filePath.substringAfterLast("/")),
                        it
                    )
                }
                    .onErrorResumeNext {
                        Single.just(
                            TransactionResult.Failure(
                                ScreenState.OpenFile(filePath.substringAfterLast("/")),
                                it
                            )
                        )
                    }
                    .observeOn(uiScheduler)

                attachmentUploads.add(fileUploadSingle)
            }
        }
        return attachmentUploads
    }

    /**
     * An untouched toggle (null) shows on only when every selected transaction is already an
     * internal transfer.
     */
    private fun createInternalTransferToggleItem(
        transactions: List<Transaction>,
        currentState: Boolean?,
    ): ToggleInformationItem<*> {
        // If this is the first instance of rendering, toggle states will be undefined and must
        // default to the values of the selected transactions
        val isInternalTransferToggled = currentState ?: run {
            val toggleStates = transactions.map { transaction ->
                transaction.isInternalTransfer
            }.filter { it }
            toggleStates.size == transactions.size
        }

        return InternalTransferToggleInformationItem(
            ResourceIds.internalTransferLabel,
            isInternalTransferToggled,
            true,
        )
    }

    /**
     * With tagging on, the row's state comes only from whether tags contain "tax", and
     * currentTaxState is ignored. With tagging off, an untouched toggle shows on only when every
     * transaction has the tax tag.
     */
    private fun createTaxToggleItem(
        transactions: List<Transaction>,
        currentTaxState: Boolean?
    ): ToggleInformationItem<*> {
        // If this is the first instance of rendering, toggle states will be undefined and must
        // default to the values of the selected transactions
        val isTaxToggled = if (taggingEnabled) {
            tags.contains("tax")
        } else {
            currentTaxState ?: transactions.map { transaction ->
                TransactionTextFormatter.hasTaxTag(transaction)
            }
                .filter { it }.size == transactions.size
        }
        return TaxToggleInformationItem(
            ResourceIds.taxLabel,
            isTaxToggled
        )
    }

    /**
     * Passes the tags field and the selected ids joined with commas, so ids 7 and 9 give "7,9".
     */
    private fun createTagsEditItem(transactions: List<Transaction>): EditInformationItem<*> {
        val tagsItem = TagsEditInformationItem(
            ResourceIds.tagsLabel,
            tags,
            transactions.joinToString(",") { it.id }
        )
        return tagsItem
    }

    /**
     * The toggle can be switched only when every transaction allows apply-all; an untouched state
     * shows as off.
     */
    private fun createApplyAllToggleItem(
        isCategorisationApplyAllToggleEnabled: Boolean,
        isTaggingEnabled: Boolean,
    ): ToggleInformationItem<*> {
        return CategorisationApplyAllToggleItem(
            ResourceIds.applyAllLabel,
            applyAllToggled ?: false,
            isEnabled = isCategorisationApplyAllToggleEnabled,
            isTaggingEnabled = isTaggingEnabled
        ).apply {
            showBottomDivider = false
        }
    }

    /**
     * Edited notes win. Otherwise the row shows the raw shared note when all non-null notes are
     * equal, or null when they differ.
     */
    private fun createNotesEditItem(
        transactions: List<Transaction>,
        newNotes: String?
    ): EditInformationItem<*> {
        return NotesEditInformationItem(
            ResourceIds.notesLabel,
            if (newNotes == null) {
                val notes = transactions.mapNotNull {
                    it.notes
                }.let {
                    if (it.distinct().size == 1) it.first() else null
                }
                notes
            } else {
                newNotes
            },
            transactions.joinToString(",") { it.id },
            taggingEnabled,
        )
    }

    private fun createCategoryEditItem(
        transactions: List<Transaction>,
        category: String?,
        subCategory: String?
    ): EditInformationItem<*> {
        return CategoryEditInformationItem(
            ResourceIds.categoryLabel,
            category,
            subCategory,
            transactions.joinToString(",") { it.id }
        )
    }

    /**
     * The row's name is the last path segment of the picked file, and share mode is turned off for
     * it.
     */
    private fun createAttachmentItem(attachment: ImagePackager.AttachmentFile): AttachmentItem {
        return AttachmentItem(
            attachment.path,
            attachment.path.split("/").lastOrNull() ?: "",
            "",
            null,
            thumbnail = attachment.thumbnail,
        ).apply {
            showShareMode(false)
        }
    }

    /**
     * The first two components of the Attachment are used as the row's path and name.
     */
    private fun createAttachmentItemFromModel(attachment: Attachment): AttachmentItem {
        val (path, key) = attachment

        return AttachmentItem(
            path,
            key,
            "",
            null,
        )
    }
}
