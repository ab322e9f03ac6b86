/*
 * Shows one transaction's details in two lists, a primary and a secondary RecyclerView, each fed
 * by its own ItemAdapter, and forwards user actions to an injected presenter that calls back
 * through the TransactionDetailsView methods. onCreate first builds the dependency graph from the
 * launch extras, then sets up the toolbar, lists and chat launcher, and only then attaches the
 * presenter. onResume reloads the details and installs the click listeners, and onDestroy detaches
 * the presenter. Two ViewStubs are inflated on first use for the error and empty states and are
 * only shown or hidden after that. The companion factories build either a transaction-based or an
 * account-based set of extras, and the "entry" extra picks the analytics names used in the
 * apply-all sheet.
 */
package au.com.valrevan.transaction.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.P2
import androidx.recyclerview.widget.A
import androidx.recyclerview.widget.w
import androidx.recyclerview.widget.x
import au.com.valrevan.telrario.R
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.transaction.view.item.PrimaryButtonItem
import au.com.valrevan.transaction.view.item.SecondaryButtonItem
import au.com.valrevan.ui.search.view.SearchActivity
import au.com.valrevan.ui.transaction.view.OnTransactionDetailsClickListenerItem
import au.com.valrevan.ui.transaction.view.activity.EditTagsActivity
import au.com.valrevan.ui.transaction.view.activity.UpdateCategoryActivity
import au.com.valrevan.ui.transaction.view.activity.UpdateNotesActivity
import au.com.valrevan.widget.SpaceItem
import au.com.valrevan.widget.ToastHelper
import au.com.valrevan.widget.styleToolbar
import app.sheet.BottomSheetController
import app.sheet.DefaultItemClickListener
import app.chat4.ChatLauncher
import app.chat4.MiawChatLauncher
import app.util2.isAtLeastAndroid13
import app.core.EdgeToEdgeHelper
import app.core.FeatureFlags
import app.core.StringValidator
import app.diff.ItemListDiffer
import app.transaction.events.TransactionReceiptShareEvent
import app.util3.fileProviderUri
import app.util3.getAppComponent
import app.util3.toMutableCopy
import app.dashboard.feature.FeatureFlag
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import intents.dialPhone
import intents.openLink
import java.io.File
import java.math.BigDecimal
import javax.inject.Inject
import app.intents2.IntentNavigator
import app.valteLor.MerchantDetailsView
import app.valteLor.TransactionDetailPresenter2
import dashboard.results.registerActivityResult
import app.analytics4.ScreenName
import theme.ColorRes
import tooltip.InfoPopupHelper
import tooltip.TooltipBuilder
import tooltip.TooltipDuration
import tooltip.TooltipStyle
import analytics2.trackEventName
import analytics2.trackScreenClick
import app.transaction2.TransactionDetailsComponent
import app.transaction2.TransactionViewModelFactory
import app.transaction.details.TransactionDetailsView

/**
 * The share menu item's visibility doubles as state here: resetFilters hides it, refreshItems
 * shows it, and isTransactionEditable reads it back.
 */
class TransactionDetailsActivity : TransactionAttachmentActivity(), TransactionDetailsView {

	/**
	 * Typed as MerchantDetailsView but used as the presenter throughout: it is attached and
	 * detached with the activity, receives every click, loads the details and is also returned by
	 * getUploadHandler.
	 */
	@Inject
	lateinit var mTransactionDetailsPresenter: MerchantDetailsView

	/**
	 * Used only by launchChat; appNav below serves the chat launcher and the payment-delayed chat
	 * path.
	 */
	@Inject
	lateinit var mBankingAppNavigator: IntentNavigator

	@Inject
	lateinit var appNav: IntentNavigator

	@Inject
	lateinit var features: FeatureFlags

	/**
	 * Created as a property initializer, so it exists from construction; only launchChat uses it.
	 */
	private val resultLauncher = registerActivityResult()
	private val primaryAdapter = ItemAdapter()
	private val secondaryAdapter = ItemAdapter()
	/**
	 * Assigned in onCreate; being lateinit, any use before then throws. Only the payment-delayed
	 * chat path uses it, and only when the Q_CHAT flag is off.
	 */
	private lateinit var chatLauncher: ChatLauncher

	private val primaryRecyclerView: RecyclerView by lazy {
		findViewById<RecyclerView>(R.id.primary_recycler_view)
	}

	private val secondaryRecyclerView: RecyclerView by lazy {
		findViewById(R.id.secondary_recycler_view)
	}

	/**
	 * Inflated with the offline error layout the first time showErrorMessage runs.
	 */
	private val primaryStub: ViewStub by lazy {
		findViewById(R.id.error_stub)
	}

	/**
	 * Inflated with the offline empty layout the first time refreshTransactions runs.
	 */
	private val secondaryStub: ViewStub by lazy {
		findViewById(R.id.empty_stub)
	}

	private var primaryLayoutManager: LinearLayoutManager? = null
	private var secondaryLayoutManager: LinearLayoutManager? = null
	private var shareMenuItem: MenuItem? = null
	private var chatMenuItem: MenuItem? = null
	private var chatBadgeView: TextView? = null
	/**
	 * Conversation id from the latest showUnreadCount call; stays null until the presenter reports
	 * a count, and launchChat passes it on.
	 */
	private var unreadConversationId: String? = null

	override fun openMap(mapIntent: Intent) {
		startActivity(mapIntent)
	}

	override fun updateCategory(transactionId: String, category: String?, subCategory: String?) {
		val intent = UpdateCategoryActivity.createIntent(this, transactionId, category, subCategory)
		activityLauncher2.startActivity(this@TransactionDetailsActivity, intent)
	}

	override fun showTitle(title: String) {
		supportActionBar?.setTitle(title)
	}

	override fun showMerchantDetails(merchantName: String) {
		val intent = SearchActivity.createIntent(this, merchantName)
		activityLauncher2.startActivityAnimated(this@TransactionDetailsActivity, intent, 0, 0)
	}

	/**
	 * A ViewStub leaves the view hierarchy once inflated, so a non-null parent means this is the
	 * first call; later calls skip inflation and only make the inflated error view visible again.
	 */
	override fun showErrorMessage(message: String) {
		if (primaryStub.parent != null) {
			with(primaryStub) {
				layoutResource = au.com.valrevan.telrario.R.layout.error_component_offline
				val offlineComponent: View = inflate()
				val errorMessage = offlineComponent.findViewById<TextView>(R.id.error_message)
				val retry = offlineComponent.findViewById<View>(R.id.retry_button)
				retry.setOnClickListener(::onRetryClicked)
				errorMessage.text = message
			}
		}

		primaryStub.visibility = View.VISIBLE
	}

	/**
	 * Applies the presenter's diff results to the primary list one change at a time; a removal is
	 * always passed as a range of length 1.
	 */
	override fun getPagedItems() = object : ItemListDiffer.UpdateCallback<BaseItem<*, *>> {
		override fun updateItemChanged(items: List<BaseItem<*, *>>, position: Int) =
			primaryAdapter.updateItem(items, position)

		override fun updateItemInserted(items: List<BaseItem<*, *>>, position: Int) =
			primaryAdapter.updateItemInserted(items, position)

		override fun updateItemMoved(items: List<BaseItem<*, *>>, previousPosition: Int, position: Int) =
			primaryAdapter.updateItemMoved(items, previousPosition, position)

		override fun updateItemRemoved(items: List<BaseItem<*, *>>, positionRemoved: Int) =
			primaryAdapter.removeItemRange(positionRemoved, 1, items)
	}

	/**
	 * Same mapping as getPagedItems, but it drives the secondary adapter.
	 */
	override fun getSearchItems() = object : ItemListDiffer.UpdateCallback<BaseItem<*, *>> {
		override fun updateItemChanged(items: List<BaseItem<*, *>>, position: Int) =
			secondaryAdapter.updateItem(items, position)

		override fun updateItemInserted(items: List<BaseItem<*, *>>, position: Int) =
			secondaryAdapter.updateItemInserted(items, position)

		override fun updateItemMoved(items: List<BaseItem<*, *>>, previousPosition: Int, position: Int) =
			secondaryAdapter.updateItemMoved(items, previousPosition, position)

		override fun updateItemRemoved(items: List<BaseItem<*, *>>, positionRemoved: Int) =
			secondaryAdapter.removeItemRange(positionRemoved, 1, items)
	}

	/**
	 * Replaces the primary list's content through update.
	 */
	override fun appendItems(items: ArrayList<BaseItem<*, *>>) =
		primaryAdapter.update(items)

	/**
	 * Returns the id to the caller as the "extra_transaction" result with RESULT_OK and closes
	 * this screen.
	 */
	override fun showTransactionDetails(transactionId: String?) {
		val result = Intent().apply {
			putExtras(Bundle().apply {
				putString("extra_transaction", transactionId)
			})
		}
		setResult(Activity.RESULT_OK, result)
		finish()
	}

	override fun showItems(items: ArrayList<BaseItem<*, *>>) =
		secondaryAdapter.update(items)

	/**
	 * Opens UpdateNotesActivity for the given transaction.
	 */
	override fun removeTransaction(transactionId: String) {
		val intent = UpdateNotesActivity.createUpdateIntent(this, transactionId)
		activityLauncher2.startActivity(this@TransactionDetailsActivity, intent)
	}

	override fun getUploadHandler(): TransactionDetailPresenter2<*> = mTransactionDetailsPresenter

	/**
	 * The `intent` read on the first line is still the activity's launch intent, because the local
	 * `intent` declared after it is not yet in scope there.
	 */
	override fun updateTags(transactionId: String, tags: List<String>?) {

		// Account id comes from the Transaction extra if there is one, else from "accId" (set only
		// by newAccountIntent), else an empty string.
		val accountId = getTransactionData()?.accountId ?: intent.extras?.getString("accId") ?: ""

		val intent = EditTagsActivity.createAccountsIntent(
			context = this@TransactionDetailsActivity,
			accountIds = arrayListOf(accountId),
			transactionIds = arrayListOf(transactionId),
			tags = tags?.toMutableCopy()
		)
		activityLauncher2.startActivity(this, intent)
	}

	override fun resetFilters() {
		shareMenuItem?.isVisible = false
	}

	/**
	 * False both before the menu exists and while the share item is hidden.
	 */
	override fun isTransactionEditable() = shareMenuItem?.isVisible ?: false

	override fun refreshItems() {
		shareMenuItem?.isVisible = true
	}

	/**
	 * Inflates the secondary stub once, in the same way as showErrorMessage, then shows it.
	 */
	override fun refreshTransactions() {
		if (secondaryStub.parent != null) {
			with(secondaryStub) {
				layoutResource = au.com.valrevan.telrario.R.layout.empty_layout_offline
				inflate()
			}
		}

		secondaryStub.visibility = View.VISIBLE
	}

	/**
	 * Hides the error view; on a stub that was never inflated this only changes the stub's own
	 * visibility.
	 */
	override fun showEmptyState() {
		primaryStub.visibility = View.GONE
	}

	override fun dismissScreen() {
		secondaryStub.visibility = View.GONE
	}

	override fun sendEmailWithAttachment(subject: String, file: File) {
		analytics.trackEvent(TransactionReceiptShareEvent())
		Intent().apply {
			action = Intent.ACTION_SEND
			// Wraps the file in a content URI under a fixed provider authority, so the receiving
			// app gets a URI instead of a raw path; the MIME type is worked out from the file's
			// path.
			val attachmentUri = fileProviderUri(this@TransactionDetailsActivity, "au.com.valrevan.banking", file)
			putExtra(Intent.EXTRA_STREAM, attachmentUri)
			putExtra(Intent.EXTRA_SUBJECT, subject)
			setDataAndType(attachmentUri, StringValidator.getMimeType(file.absolutePath))
		}.also {
			// A chooser with no title lets the user pick the app that sends the mail.
			startActivity(Intent.createChooser(it, null))
		}
	}

	override fun showSnackbar(message: String, type: ToastHelper.ToastType) {
		ToastHelper.makeToastByType(this@TransactionDetailsActivity, message, type)
	}

	override fun callPhoneNumber(phoneNumber: String) =
		dialPhone(phoneNumber)

	override fun openUrl(link: String) {
		openLink(link)
	}

	/**
	 * Runs the base handling first, then logs out.
	 */
	override fun onSessionTimedOut() {
		super.onSessionTimedOut()
		logout(true)
	}

	/**
	 * The tooltip sits above the anchor, auto-dismisses after 10000 ms or on tap, and fades in and
	 * out over 100 ms.
	 */
	override fun showTooltip(anchor: View, message: String) {
		InfoPopupHelper.create(
			this,
			TooltipBuilder(message)
				.anchorTo(anchor, InfoPopupHelper.TooltipPosition.TOP)
				.duration(TooltipDuration.timed(), 10000L)
				.backgroundColorRes(R.color.Nav_dot)
				.enterAnimationDuration(100L)
				.dismissOnClick(true)
				.exitAnimationDuration(100L)
				.withShadow(false)
				.boundToScreen(true)
				.style(TooltipStyle.standard())
				.build()
		).show()
	}

	/**
	 * The id is stored even when the count is zero, so a later launchChat always uses the latest
	 * one reported.
	 */
	override fun showUnreadCount(counts: Int, qUnreadMiawConversationId: String?) {
		unreadConversationId = qUnreadMiawConversationId
		// Any count of 0 or less hides the badge, though its text is still set.
		chatBadgeView?.visibility = if (counts > 0) View.VISIBLE else View.GONE
		// Counts up to 99 show as is, and larger ones are capped: 5 shows "5", while 150 shows
		// "99+".
		chatBadgeView?.text = if (counts <= 99) {
			counts.toString()
		} else {
			String.format("%s+", 99)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {

		// Injection runs before super.onCreate, so the injected fields are populated before any
		// base-class setup and before onAttach at the end of this method.
		requestTransactionDetails()
		super.onCreate(savedInstanceState)

		setContentView(au.com.valrevan.telrario.R.layout.activity_transaction_details)

		getToolbar()?.apply {
			styleToolbar()
			setNavigationOnClickListener(::onNavigationClicked)
		}

		// Built only after injection, since it needs appNav and activityLauncher2.
		chatLauncher = MiawChatLauncher(
			appNav = appNav,
			activityLauncher = activityLauncher2,
			activity = this
		)

		primaryLayoutManager = LinearLayoutManager(this)
		secondaryLayoutManager = LinearLayoutManager(this)
		primaryLayoutManager?.P2(RecyclerView.VERTICAL)
		secondaryLayoutManager?.P2(RecyclerView.VERTICAL)

		with(primaryRecyclerView) {
			layoutManager = primaryLayoutManager
			adapter = primaryAdapter
		}

		with(secondaryRecyclerView) {
			layoutManager = secondaryLayoutManager
			adapter = secondaryAdapter
			itemAnimator = DefaultItemAnimator().apply {
				A(250L)
				w(250L)
				x(150L)
			}
		}
		// Colours both the status bar and the navigation bar with the screen background.
		EdgeToEdgeHelper.applyColorRes(
			activity = this,
			statusBarColorRes = ColorRes.background,
			navBarColorRes = ColorRes.background
		)
		// Attached last, so that any callback the presenter makes can already find the lists,
		// adapters and toolbar.
		mTransactionDetailsPresenter.onAttach(this)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.transaction_details, menu)
		shareMenuItem = menu.findItem(R.id.action_share)
		// Requires the inflated menu to contain action_share, since `!!` throws otherwise; the
		// item starts hidden until refreshItems shows it.
		shareMenuItem!!.isVisible = false
		chatMenuItem = menu.findItem(R.id.action_chat)
		// The badge lives inside the chat item's custom action view, so the lookup yields null if
		// that view is absent.
		chatBadgeView = chatMenuItem
			?.actionView
			?.findViewById<TextView>(R.id.chat_badge_count)
		// Requested only after chatBadgeView is looked up, so the showUnreadCount callback has a
		// badge to update.
		mTransactionDetailsPresenter.fetchUnreadChatCount()
		// Clicks go to the action view because a custom action view handles its own clicks instead
		// of reaching onOptionsItemSelected.
		chatMenuItem?.actionView?.setOnClickListener(::onChatMenuClicked)
		return true
	}

	override fun onDestroy() {
		super.onDestroy()
		mTransactionDetailsPresenter.onDetach()
	}

	/**
	 * Only the share item is handled here; the reference number may be null when the activity was
	 * opened through newAccountIntent.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean =
		if (item.itemId == R.id.action_share) {
			mTransactionDetailsPresenter.onShareReceiptClicked(getTransactionData()?.referenceNumber)
			true
		} else {
			super.onOptionsItemSelected(item)
		}

	override fun onPause() {
		super.onPause()
		// Only the secondary listener is cleared here; both listeners are set again in onResume.
		secondaryAdapter.removeOnItemClickListener()
	}

	override fun onPrepareOptionsMenu(menu: Menu): Boolean {
		super.onPrepareOptionsMenu(menu)
		// The chat item is shown only while the Q_CHAT flag is on, and the check is repeated each
		// time the menu is prepared.
		chatMenuItem?.isVisible = features.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)
		return true
	}

	override fun onResume() {
		super.onResume()
		// Details are reloaded on every resume, so a return from the edit screens shows fresh
		// data.
		MeltaTecSdk.setContext(Screen.m_transaction_details)
		mTransactionDetailsPresenter.loadTransactionDetails()

		// The listener objects are created again on each resume and capture the presenter.
		primaryAdapter.setOnItemClickListener(object : OnTransactionDetailsClickListenerItem() {

			override fun onClickOpenAttachment(position: Int, view: View) {
				mTransactionDetailsPresenter.onClickOpenAttachment(position, view)
			}

			override fun onClick(position: Int) {
				// true marks a click as coming from the primary list; the secondary listener
				// passes false.
				mTransactionDetailsPresenter.onClickItem(true, position)
			}

			override fun onToggled(isSelected: Boolean, position: Int) =
				mTransactionDetailsPresenter.onToggleChanged(isSelected, position)

			override fun onClickCallMerchant(phoneNumber: String?) {
				mTransactionDetailsPresenter.onClickCallMerchant(phoneNumber)
			}

			override fun onClickMoreActions(position: Int, isShareAllowed: Boolean, isDeleteAllowed: Boolean) {
				mTransactionDetailsPresenter.onClickMoreActions(position, isShareAllowed, isDeleteAllowed)
			}

			override fun onClickButton() = onApplyAllClicked()

			override fun onClickOpenMerchantLinkUrl(url: String?) {
				mTransactionDetailsPresenter.onClickOpenMerchantLinkUrl(url)
			}

			override fun onClick(view: View, adapterPosition: Int) {
				super.onClick(view, adapterPosition)
				mTransactionDetailsPresenter.onHeaderItemInfoClicked(view, adapterPosition)
			}

			override fun onClickTag(tag: String) {
				mTransactionDetailsPresenter.onClickTag(tag)
			}

			override fun onClickOpenMap(latitude: BigDecimal?, longitude: BigDecimal?, merchantName: String?) {
				mTransactionDetailsPresenter.onClickMerchantLocation(latitude, longitude, merchantName)
			}

			// Logs the click and then opens a URL taken from a string resource.
			override fun onClickAlertCardAdditionalInfo1() {
				analytics.trackScreenClick(
					"Start Live Chat",
					ScreenName.ACCOUNT_ACTIVITY_TRANSACTION_OUT.label,
					listOf("additional_information" to "payment_delayed_fraud_review")
				)
				val link = getString(au.com.valrevan.resources2.R.string.app_chat_amc_url)
				openLink(link)
			}

			override fun onClickAlertCardAdditionalInfo2() {
				analytics.trackScreenClick(
					"Scams Hub",
					ScreenName.ACCOUNT_ACTIVITY_TRANSACTION_OUT.label,
					listOf("additional_information" to "payment_delayed_fraud_review")
				)

				// Falls back to an empty string when the launch intent has no "resourceId", as
				// with newAccountIntent.
				val transactionId = getResourceId() ?: ""

				val dorvenoProperties = DorveNoProperties(
					screenName = ScreenName.LIVE_CHAT_SCREEN_NAME.label,
					resourceId = transactionId,
					intentValue = ChatTopics.PAYMENT_DELAYED,
					dorveNoHelpOption = mTransactionDetailsPresenter.getDorveNoHelpOption()
				)

				val entryPointType = ChatLauncher.ChatEntryPoint.TRANSACTION_DETAILS_PAYMENT_DELAYED

				// With Q_CHAT on, chat opens through the navigator with the entry point's string
				// form after "Q_CONTEXTUAL_"; otherwise the chat launcher receives the entry point
				// value itself. Both paths skip the business-hours check.
				if (features.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
					activityLauncher2.startActivity(
						activity = this@TransactionDetailsActivity,
						intent = appNav.openChat(
							by = "Q_CONTEXTUAL_$entryPointType",
							dorveNoProperties = dorvenoProperties,
							skipBusinessHourCheck = true
						)
					)
				} else {
					chatLauncher.startContextualChat(
						dorveNoProperties = dorvenoProperties,
						skipBusinessHourCheck = true,
						by = entryPointType
					)
				}
			}
		})

		secondaryAdapter.setOnItemClickListener(object : OnTransactionDetailsClickListenerItem() {

			override fun onClickOpenAttachment(position: Int, view: View) {
				mTransactionDetailsPresenter.onClickOpenAttachment(position, view)
			}

			override fun onClick(position: Int) {
				mTransactionDetailsPresenter.onClickItem(false, position)
			}

			override fun onToggled(isSelected: Boolean, position: Int) =
				mTransactionDetailsPresenter.onToggleChanged(isSelected, position)

			override fun onClickCallMerchant(phoneNumber: String?) {
				mTransactionDetailsPresenter.onClickCallMerchant(phoneNumber)
			}

			override fun onClickMoreActions(position: Int, isShareAllowed: Boolean, isDeleteAllowed: Boolean) {
				mTransactionDetailsPresenter.onClickMoreActions(position, isShareAllowed, isDeleteAllowed)
			}

			override fun onClickButton() = onApplyAllClicked()

			override fun onClickOpenMerchantLinkUrl(url: String?) {
				mTransactionDetailsPresenter.onClickOpenMerchantLinkUrl(url)
			}

			override fun onClickTag(tag: String) {
				mTransactionDetailsPresenter.onClickTag(tag)
			}

			override fun onClickOpenMap(latitude: BigDecimal?, longitude: BigDecimal?, merchantName: String?) {
				mTransactionDetailsPresenter.onClickMerchantLocation(latitude, longitude, merchantName)
			}
		})
	}

	override fun onBackPressed() {
		// super is not called, so this method does not close the screen itself; the toolbar's back
		// arrow takes the same path.
		mTransactionDetailsPresenter.onBackPressed()
	}

	/**
	 * Asks for confirmation in a bottom sheet that cannot be cancelled, so the user must pick
	 * confirm (id 1) or cancel (id 2).
	 */
	private fun onApplyAllClicked() {

		val sheet = BottomSheetController()
		val items = mutableListOf<BaseItem<*, *>>()
		items.add(PrimaryButtonItem(getString(R.string.apply_all_confirm), 1))
		items.add(SecondaryButtonItem(getString(R.string.apply_all_cancel), 2))
		// Adds a spacer below the buttons.
		items.add(SpaceItem("bottom_gap", "medium"))

		sheet.show(
			activity = this,
			title = getString(R.string.apply_all_title),
			subtitle = mTransactionDetailsPresenter.getApplyAllConfirmText(),
			sheetModelList = items,
			cancelable = false,
			onItemClickListener = object : DefaultItemClickListener() {
				override fun onSheetSelected(sheetId: Int) {
					// Dismissed before any branch runs, so the sheet closes whichever id arrives.
					sheet.dismissSheet()
					when (sheetId) {
						1 -> {
							// getEntry throws on Android 13 and above if the launch intent has no
							// "entry"; both factories always set it.
							when (getEntry()) {

								TransactionDetailsEntry.ACCOUNT_DETAILS ->
									analytics.trackEventName("apply_all_list_txn_confirm_on_click")

								TransactionDetailsEntry.SEARCH ->
									analytics.trackEventName("apply_all_search_txn_confirm_on_click")

								TransactionDetailsEntry.NOTIFICATION ->
									analytics.trackEventName("apply_all_noti_txn_confirm_on_click")
							}

							// The analytics event is sent before the presenter runs the change.
							mTransactionDetailsPresenter.onApplyToAllClicked()
						}

						2 -> {

							when (getEntry()) {
								TransactionDetailsEntry.ACCOUNT_DETAILS ->
									analytics.trackEventName("apply_all_list_txn_cancel_on_click")

								TransactionDetailsEntry.SEARCH ->
									analytics.trackEventName("apply_all_search_txn_cancel_on_click")

								TransactionDetailsEntry.NOTIFICATION ->
									analytics.trackEventName("apply_all_noti_txn_cancel_on_click")
							}
							sheet.dismissSheet()
						}
					}
				}
			})
	}

	/**
	 * Triggered by the retry button in the offline error view and reloads everything.
	 */
	private fun onRetryClicked(view: View) {
		mTransactionDetailsPresenter.loadTransactionDetails()
	}

	/**
	 * Builds the component from the launch extras. newTransactionIntent supplies transactionId,
	 * newAccountIntent supplies hrefId and accId, and whatever the chosen factory did not set
	 * reaches the view-model factory as null.
	 */
	private fun requestTransactionDetails() {
		val transactionId = intent.extras?.getString("transactionId")
		val href = intent.extras?.getString("hrefId")
		val accountId = intent.extras?.getString("accId")

		TransactionDetailsComponent.builder()
			.appComponent(getAppComponent(this))
			.transactionViewModelFactory(
				TransactionViewModelFactory(
					transactionId,
					href,
					accountId
				)
			)
			.build()
			.injectTransactionDetails(this)
	}

	private fun onNavigationClicked(view: View) {
		onBackPressed()
	}

	private fun onChatMenuClicked(view: View) {
		launchChat()
	}

	/**
	 * The screen name falls back to the account-details label when the presenter has no header
	 * model; for example, a header label "X" gives "Q_ENTRY_POINT_X".
	 */
	private fun launchChat() {
		val screenName = mTransactionDetailsPresenter.getHeaderModel()?.label
			?: ScreenName.ACCOUNT_DETAILS.label

		activityLauncher2.startActivityWithLauncher(
			this,
			mBankingAppNavigator.openChat(
				by = "Q_ENTRY_POINT_$screenName",
				miawSessionId = unreadConversationId
			),
			resultLauncher
		)
	}

	/**
	 * Android 13 and above use the type-checked getSerializable overload; older versions use the
	 * deprecated one with a cast.
	 */
	private fun getEntry(): TransactionDetailsEntry =
		if (isAtLeastAndroid13()) {
			intent.extras?.getSerializable(
				"entry",
				TransactionDetailsEntry::class.java
			)
				?: throw IllegalArgumentException("Missing Serializable for entry")
		} else {
			@Suppress("DEPRECATION")
			intent.extras?.getSerializable("entry") as TransactionDetailsEntry
		}

	/**
	 * Returns null when there are no extras or no Transaction under "transactionData", which
	 * happens with any intent from newAccountIntent.
	 */
	private fun getTransactionData(): Transaction? =
		intent.extras?.let { bundle ->
			if (isAtLeastAndroid13()) {
				bundle.getSerializable("transactionData", Transaction::class.java)
			} else {
				@Suppress("DEPRECATION")
				bundle.getSerializable("transactionData") as? Transaction
			}
		}

	private fun getResourceId(): String? = intent.extras?.getString("resourceId")

	/**
	 * Chooses which analytics event names the apply-all sheet sends; the value is stored as a
	 * Serializable under "entry".
	 */
	enum class TransactionDetailsEntry {
		ACCOUNT_DETAILS,
		SEARCH,
		NOTIFICATION
	}

	companion object {

		/**
		 * Sends the whole Transaction as a Serializable together with its id, so
		 * getTransactionData can provide the account id and reference number without a lookup.
		 */
		fun newTransactionIntent(
			context: Context,
			transactionItem: Transaction,
			resourceId: String?,
			entry: TransactionDetailsEntry
		): Intent = Intent(context, TransactionDetailsActivity::class.java).apply {
			putExtras(Bundle().apply {
				putString("transactionId", transactionItem.id)
				putString("resourceId", resourceId)
				putSerializable("entry", entry)
				putSerializable("transactionData", transactionItem)
			})
		}

		/**
		 * Identifies the transaction by hrefId and account instead; no Transaction object is
		 * included.
		 */
		fun newAccountIntent(
			context: Context,
			hrefId: String,
			accountId: String?,
			entry: TransactionDetailsEntry
		): Intent = Intent(context, TransactionDetailsActivity::class.java).apply {
			putExtras(Bundle().apply {
				putString("hrefId", hrefId)
				putString("accId", accountId)
				putSerializable("entry", entry)
			})
		}
	}
}
