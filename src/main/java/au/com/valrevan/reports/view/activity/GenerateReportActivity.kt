/*
 * Collects report parameters in a list form and passes each user action to the injected presenter,
 * which updates the screen through the view methods here. onCreate builds the dependencies from
 * the intent extras that createIntent writes. onResume attaches the presenter and sets the
 * refresh, item-click and back handlers, and onPause removes them again. A second adapter fills an
 * overlay list of address suggestions, sized and placed below the focused field. Account and tag
 * screens are started with request codes 150 and 200, and onActivityResult feeds their results
 * back to the presenter.
 */
package au.com.valrevan.reports.view.activity

import theme.ColorRes
import tracing.ClickTracer
import app.analytics4.ScreenName
import app.analytics5.ScreenTracker
import app.analytics5.Screen
import app.core.EdgeToEdgeHelper
import app.core.FeatureFlags
import repository.setUnreadCount
import app.dashboard.feature.FeatureFlag
import app.dashboard.listener.CompositeDashboardItemListener
import app.datepicker.DatePickerListener
import app.datepicker.DatePickerModal
import app.intents2.IntentNavigator
import app.loyalty.reward.RewardInfoDialogFragment
import app.mvp.views.FormView
import app.reports.di.GenerateReportComponent
import app.reports.di.ReportPresenterFactory
import app.accounts.presenter.FormPresenter
import app.resources5.ResourceIds
import app.resources5.TypeSevenIds
import app.resources5.ViewIds
import app.ui.binding.SearchScreenBinding
import app.diff.ItemListDiffer
import au.com.valrevan.telrario.item.BaseItem
import app.util2.isAtLeastAndroid13
import app.util3.KeyboardHelper
import app.util3.fileProviderUri
import app.util3.getAppComponent
import app.util3.setVisibleOrInvisible
import app.util3.toMutableCopy
import au.com.valrevan.SearchLayout
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.profile.model.AddressSuggestion
import au.com.valrevan.ui.transaction.view.activity.EditTagsActivity
import au.com.valrevan.user.profile.view.item.SearchSuggestionItem
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.SwipeRefreshStyler
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.ToastHelper
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.A
import androidx.recyclerview.widget.P2
import androidx.recyclerview.widget.w
import androidx.recyclerview.widget.x
import androidx.recyclerview.widget.z
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.io.File
import java.util.ArrayList
import javax.inject.Inject
import mqui.customview.MqStickyButton
import reports.ReportType
import scroll.PositionSmoothScroller
import results.registerActivityResult

/**
 * Also serves as the pull-to-refresh listener and as the listener told when the reward info dialog
 * is dismissed.
 */
class GenerateReportActivity : BaseActivity(), FormView, SwipeRefreshLayout.OnRefreshListener, RewardInfoDialogFragment.Listener {

    private lateinit var binding: SearchScreenBinding

    @Inject
    lateinit var presenter: FormPresenter

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    /**
     * Holds the conversation id from the latest showUnreadCount call. It is null until that call
     * and is passed as is to openChat.
     */
    private var unreadMiawConversationId: String? = null
    /**
     * Each view is looked up on first use, so none of these may be touched before setContentView
     * runs in onCreate.
     */
    private val swipeRefresh by lazy { findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh) }
    private val messageView by lazy { findViewById<TextView>(ViewIds.messageView) }
    private val headerView by lazy { findViewById<TextView>(ViewIds.headerView) }
    private val titleView by lazy { findViewById<TextView>(ViewIds.titleView) }
    private val placeholderView by lazy { findViewById<View>(ViewIds.placeholderView) }
    private val chatView by lazy { findViewById<View>(ViewIds.chatButton) }
    private val counterView by lazy { findViewById<TextView>(ViewIds.counterView) }
    private val recyclerView by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(ViewIds.recyclerView) }
    private val suggestionList by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(ViewIds.suggestionList) }
    private val suggestionSearch by lazy { findViewById<SearchLayout>(ViewIds.suggestionSearch) }
    private val primaryButton by lazy { findViewById<MqStickyButton>(ViewIds.primaryButton) }
    private val searchLayout by lazy { findViewById<SearchLayout>(ViewIds.searchLayout) }
    /**
     * Created once in onCreate and reused by every showDatePicker call, which attaches it to the
     * root layout and detaches it again.
     */
    private lateinit var customDatePickerModal: DatePickerModal
    /**
     * Set by showDatePicker. The picker's own listener uses the method parameter, not this field.
     */
    private var isFromDate = false
    /**
     * Holds the report form items. Its clicks reach the presenter only between onResume and
     * onPause.
     */
    private val mainAdapter = au.com.valrevan.recyclerview.adapter.ItemAdapter()
    private val suggestionAdapter = au.com.valrevan.recyclerview.adapter.ItemAdapter()
    private val layoutManager = LinearLayoutManager(this)
    private val pickerLauncher = registerActivityResult(this)

    /**
     * Diff updates for the form list are applied to mainAdapter.
     */
    override fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>> = mainAdapter


    /**
     * Called by the container's click listener that onCreate sets up.
     */
    fun navigateBack() {
        onBackPressed()
    }

    override fun showErrorMessage(message: String) {
        showTitledErrorDialog(null, message)
    }

    override fun setProgressVisible(boolean: Boolean) {
       primaryButton.setVisibleOrInvisible(boolean)
    }

    override fun showReport(account: List<Account>, reportId: Long) {
        // Request code 150 is matched in onActivityResult, which passes the picked accounts to
        // presenter.filterAccounts.
        activityLauncher.startActivityForResult(this, AccountPickerActivity.newIntent(this, account, reportId), 150)
    }

    /**
     * Fills the inline title, header and message views and shows the placeholder. No dialog window
     * is created, and the title resource is used for both the title and the header.
     */
    override fun showErrorDialog(title: Int, subTitle: Int) {
        titleView.visibility = View.VISIBLE
        titleView.setText(title)
        placeholderView.visibility = View.VISIBLE
        headerView.setText(title)
        messageView.setText(subTitle)
    }

    /**
     * Smooth-scrolls the form list back to its first item. Nothing else is closed here.
     */
    override fun dismissDialogs() {
        val smoothScroller = PositionSmoothScroller(this)
        smoothScroller.targetPosition = 0
        layoutManager.startSmoothScroll(smoothScroller)
    }

    /**
     * Falls back to the focused view when none is given. If neither exists, nothing happens.
     */
    override fun clearFocus(view: EditText?) {
        var focusView: View? = view
        if (focusView == null) {
            focusView = currentFocus
        }

        focusView?.clearFocus()
    }

    /**
     * Wraps the file in a content URI from the app's file provider and lets the user pick a viewer
     * through a chooser.
     */
    override fun openFile(filePath: String, mimeType: String) {
        val file = File(filePath)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(intent.fileProviderUri(this, "au.com.valrevan.banking", file), mimeType)
        startActivity(Intent.createChooser(intent, resources.getString(ResourceIds.openFileChooserTitle)))
    }

    /**
     * The listener is replaced on each call, so only the latest request's isFromDate reaches
     * presenter.setDate.
     */
    override fun showDatePicker(millis: Long, isFromDate: Boolean, maxMonth: Long) {
        this.isFromDate = isFromDate
        val datePickerState = DatePickerModal.DatePickerModalState("Please select a date",
            millis,
            maxDateMs = maxMonth)
        customDatePickerModal.setState(datePickerState)
        customDatePickerModal.setOnDatePickerListener(object : DatePickerListener {
            override fun onDismiss() {
                binding.root.removeView(customDatePickerModal)
            }

            // A null selection leaves the picker attached. Only a real date is passed on, and that
            // also closes the picker.
            override fun onDateSelected(millis: Long?) {
                if (millis != null) {
                    presenter.setDate(millis, isFromDate)
                    binding.root.removeView(customDatePickerModal)
                }
            }
        })
        // A second request while the picker is still attached (e.g. a quick second tap) moves it
        // instead of adding it twice, which addView would reject.
        binding.root.removeView(customDatePickerModal)
        binding.root.addView(customDatePickerModal)
    }

    override fun hideKeyboard(view: EditText?) {
        val hideKeyView = view ?: currentFocus
        KeyboardHelper.hideKeyboard(this, hideKeyView)
    }

    private fun openEntryPoint() {
        // The chat entry tag is Q_ENTRY_POINT_ followed by the presenter's query, or by the
        // reports screen label when the query is null.
        val intent = mBankingAppNavigator.openChat("Q_ENTRY_POINT_"+(presenter.getQuery() ?: ScreenName.REPORTS.label), unreadMiawConversationId)
        activityLauncher.startActivityWithLauncher(this, intent, pickerLauncher)
    }

    override fun showTags(tags: List<String>) {
        // Passes a mutable copy of the tags. Request code 200 brings the edited list back through
        // onActivityResult.
        activityLauncher.startActivityForResult(this, EditTagsActivity.createTagReportIntent(this, tags.toMutableCopy(), true), 200)
    }

     override fun hideProgress() {
        // Stops the pull-to-refresh spinner that onRefresh started.
        swipeRefresh.setRefreshing(false)
    }

    override fun setInteractionEnabled(enable: Boolean) {
        primaryButton.primaryEnabled = enable
    }

    override fun getThemeColorRes(): Int {
        return ColorRes.themeColor
    }

    override fun showUnreadCount(count: Int, miawQConversationId: String) {
        counterView.setUnreadCount(count, 99)
        // Kept so that a later tap on the chat button opens this conversation.
        unreadMiawConversationId = miawQConversationId
    }

    override fun showToast(message: String, type: ToastHelper.ToastType) {
        ToastHelper.showTypedToast(this, message, type)
    }

    override fun showAddressSuggestions(addressSuggetionList: List<AddressSuggestion>, container : View) {
        val suggestionsPosition = IntArray(2)
        val parentPosition = IntArray(2)
        // Only the field's vertical position on screen is used below, to decide where the overlay
        // list starts.
        container.getLocationOnScreen(suggestionsPosition)
        recyclerView.getLocationOnScreen(parentPosition)

        // Makes one display item per suggestion, in the same order, so an adapter position indexes
        // addressSuggetionList directly in AddressSuggestionListener.
        val displaySuggestions = addressSuggetionList.map { item -> SearchSuggestionItem(item.id, item.label, false)}
        suggestionAdapter.update(displaySuggestions)
        suggestionList.adapter = suggestionAdapter
        suggestionAdapter.setOnItemClickListener(AddressSuggestionListener(addressSuggetionList, this))
        // A new vertical layout manager is attached on every call.
        val layoutSuggestion = LinearLayoutManager(this)
        layoutSuggestion.P2(LinearLayoutManager.VERTICAL)
        suggestionList.layoutManager = layoutSuggestion
        // Size the suggestion list and place it below the focused field
        val initialWidth = recyclerView.width
        // Example: recyclerView height 1800, field top on screen 600, field height 120 gives
        // height 1800 - 600 - 120 = 1080 and topMargin 600 + 120 = 720.
        val initialHeight = recyclerView.height - suggestionsPosition[1] - container.height
        val plp = RelativeLayout.LayoutParams(initialWidth, initialHeight)
        plp.topMargin = suggestionsPosition[1] + container.height
        suggestionList.layoutParams = plp
        suggestionSearch.visibility = View.VISIBLE
        // Any touch on the suggestion overlay dismisses it
        suggestionSearch.setOnTouchListener { _, _ ->
            dismissSuggestions()
            // Returning true consumes the touch, so it does not reach the views beneath the
            // overlay.
            true
        }
    }

    /**
     * Hides the overlay and detaches its back handler and item clicks. onPause also calls this, so
     * suggestions are closed whenever the screen pauses.
     */
    override fun dismissSuggestions() {
        suggestionSearch.visibility = View.GONE
        suggestionSearch.onBackClickSearch = null
        suggestionAdapter.removeOnItemClickListener()
    }

    override fun onDismissed() {
        // Runs when the reward info dialog is dismissed and finishes this activity after a delay
        // of 300.
        finishDelayed(300)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data are ignored, and so is any result code other than RESULT_OK.
        data?.let { resultData ->
            if (resultCode != Activity.RESULT_OK) {
                return
            }

            when (requestCode) {
                150 -> {
                    @Suppress("UNCHECKED_CAST")
                    presenter.filterAccounts(resultData.getSerializableExtra("accounts") as ArrayList<Account>)
                    return
                }
                200 -> {
                    // A missing updated_tags extra leaves the tags unchanged.
                    val updatedTags: ArrayList<String>? = resultData.getStringArrayListExtra("updated_tags")
                    updatedTags?.let {
                        presenter.setTags(it)
                        return
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // After the default back handling, the launcher helper also finishes the activity.
        super.onBackPressed()
        activityLauncher.finishActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first, so the presenter, navigator and feature flags are set before any
        // later step, including setupChatButton, reads them.
        initDependencies()
        super.onCreate(savedInstanceState)
        customDatePickerModal = DatePickerModal(this)
        binding = SearchScreenBinding.inflate(layoutInflater)
        // From this point the lazily looked-up views can be resolved.
        setContentView(binding.root)
        binding.container.setOnClickListener { navigateBack() }
        layoutManager.P2(LinearLayoutManager.VERTICAL)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mainAdapter
        val itemAnimator = DefaultItemAnimator()
        itemAnimator.A(150)
        itemAnimator.w(150)
        itemAnimator.x(150)
        itemAnimator.z(200)
        recyclerView.itemAnimator = itemAnimator
        recyclerView.adapter = mainAdapter
        // The primary button only asks the presenter to clear the date.
        primaryButton.setOnPrimaryButtonClickListener { presenter.clearDate() }
        SwipeRefreshStyler.applyStyle(swipeRefresh)
        // The spinner travels from the space24 offset to that offset plus a second dimension. For
        // example, an offset of 48 and a dimension of 120 give an end of 168.
        val offset = resources.getDimensionPixelOffset(TypeSevenIds.space24)
        val distance = resources.getDimensionPixelOffset(TypeSevenIds.typeSevenIdR) + offset
        swipeRefresh.setProgressViewOffset(false, offset, distance)
        val colorRes = ColorRes.backgroundColor
        EdgeToEdgeHelper.applyEdgeToEdge(this, colorRes, colorRes)
        setupChatButton();
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onAttach in onResume, so the presenter stays attached only while the screen
        // is resumed.
        presenter.onDetach()
        swipeRefresh.setOnRefreshListener(null)
        mainAdapter.removeOnItemClickListener()
        dismissSuggestions()
        searchLayout.onBackClickSearch = null
    }

    override fun onResume() {
        super.onResume()
        // The report type is read again on each resume, only to choose the analytics screen.
        val extras = intent.extras
        val reportType = if (extras != null) {
            // Android 13 and later use the typed getSerializable. Older versions use a safe cast,
            // which gives null for a missing extra or one of another type.
            if (isAtLeastAndroid13()) {
                extras.getSerializable("reporttype", ReportType::class.java)
            } else {
                extras.getSerializable("reporttype") as? ReportType
            }
        } else {
            null
        }
        // Ids 4, 2, 3 and 5 map to their analytics screens. Any other id, or a missing type,
        // tracks nothing.
        when(reportType?.id) {
            4L ->  ScreenTracker.trackScreen(Screen.m_reports_tax_report)
            2L -> ScreenTracker.trackScreen(Screen.m_proof_balance)
            3L -> ScreenTracker.trackScreen(Screen.m_fin_year_interest)
            5L -> ScreenTracker.trackScreen(Screen.m_reports_tag_report)
        }

        swipeRefresh.setOnRefreshListener(this)
        presenter.onAttach(this)
        // Every form event is forwarded to the presenter together with the adapter position it
        // came from.
        mainAdapter.setOnItemClickListener(object : CompositeDashboardItemListener() {
            override fun onDateSelected(date: String?, isFromDate: Boolean) {
                presenter.setDateText(date, isFromDate)
            }

            override fun onClick(position: Int) {
                presenter.deselectItem(position)
            }

            override fun onClickKeyValue1(position: Int) {
                presenter.removeItem(position)
            }

            override fun onClickKeyValue2(position: Int) {
                presenter.selectItem(position)
            }

            override fun onTextEdited(position: Int, text: String?) {
                presenter.setText(position, text)
            }

            override fun onValueSelected(position: Int, value: String) {
                presenter.setValue(position, value)
            }

            override fun onFocusChanged(position: Int, txt: EditText, container : View, hasFocus: Boolean) {
                presenter.onFocusChanged(position, txt, container, hasFocus)
            }

            // Date range selections are ignored on this screen.
            override fun onDateRangeSelected(fromDate: String?, toDate: String?) {

            }

            override fun onMonthsSelected(adapterPosition: Int, numberMonths: Int) {
                presenter.addMonths(adapterPosition, numberMonths)
            }
        })

        // The back handler claims the back press only while the suggestion overlay is visible, and
        // then just closes it.
        searchLayout.onBackClickSearch = object : SearchLayout.OnBackClickListener {
            override fun onBackClick() {
                dismissSuggestions()
            }

            override fun canHandleBack(): Boolean {
                return suggestionSearch.visibility == View.VISIBLE
            }
        }

    }

    override fun onRefresh() {
        // The exit call sits in finally, so the tracer is closed even when onSearch throws.
        ClickTracer.onRefreshEnter()
        try {
            presenter.onSearch()
        } finally {
            ClickTracer.onRefreshExit()
        }
    }

    private fun initDependencies() {
        // Builds the component from the app component and a presenter factory made from the intent
        // extras, then injects this activity's fields.
        GenerateReportComponent.builder()
            .appComponent(getAppComponent(this))
            .reportPresenterFactory(
                ReportPresenterFactory(
                    (if (isAtLeastAndroid13()) {
                        // The account is optional: a missing extra, or one that is not an Account,
                        // gives null.
                        intent.extras?.getSerializable("account", Account::class.java)
                    } else {
                        intent.extras?.getSerializable("account")
                    }) as? Account?,
                    (if (isAtLeastAndroid13()) {
                        // The report type is required. Without it, Android 13 and later throw
                        // IllegalArgumentException and older versions throw NullPointerException.
                        // On older versions, a value of another type fails the cast instead.
                        intent.extras?.getSerializable(
                            "reporttype", ReportType::class.java)
                            ?: throw java.lang.IllegalArgumentException(
                                "Missing Serializable for reporttype"
                            )
                    } else {
                        (intent.extras?.getSerializable("reporttype")
                            ?: throw java.lang.NullPointerException(
                                "null cannot be cast to non-null type au.com.valrevan.repository.report.ReportType"
                            )) as ReportType
                    }),
                    resources.getDimensionPixelOffset(TypeSevenIds.space24)
                )
            )
            .build()
            .inject(this)
    }

    private fun setupChatButton() {
        // The chat button is shown and wired up only when the Q_CHAT flag is on; otherwise it is
        // hidden.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
            chatView.setVisible()
            chatView.setOnClickListener { openEntryPoint() }
        } else {
            chatView.setGone()
        }
    }

    companion object IntentFactory {

        /**
         * Writes the extras that initDependencies and onResume read. The account extra is left out
         * when null, which initDependencies reads as no account.
         */
        fun createIntent(context: Context,
                         reportType: ReportType,
                         account: Account?): Intent {
            val intent = Intent(context, GenerateReportActivity::class.java)
            intent.putExtra("reporttype", reportType)
            if (account != null) {
                intent.putExtra("account", account)
            }
            return intent
        }
    }
}
