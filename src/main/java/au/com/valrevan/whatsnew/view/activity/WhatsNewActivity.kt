/*
 * Shows a paged "what's new" carousel whose content comes from an injected presenter: onResume
 * asks it to load, and it calls back through the WhatsNewView methods such as updateContent,
 * setDarkMode and onWhatsNewSeen. updateContent fills one ViewPager and a set of ViewSwapAnimator
 * containers with one child per item, in list order, so child index i always belongs to page i.
 * Every animator is then attached to the same ViewPager. Light and dark variants sit side by side
 * in ViewFlipper pairs, where child 0 is light and child 1 is dark. The presenter is detached on
 * every pause and asked to load again on every resume, so updateContent can run many times, and
 * the populate and bind steps are written to be repeated.
 */
package au.com.valrevan.whatsnew.view.activity

import whatsnew.presenter.AbstractWhatsNewPresenter
import whatsnewui.WhatsNewPagerAdapter
import whatsnewui.WhatsNewView
import viewcompat.ViewAnimatorCompat
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ViewFlipper
import androidx.lifecycle.LifecycleObserver
import androidx.viewpager.widget.ViewPager
import app.analytics5.Screen
import analytics.ScreenContextTracker
import app.intents2.IntentNavigator
import whatsnewres.R
import coreres.R as CoreR
import app.util3.getAppComponent
import app.whatsnew.di.WhatsNewComponent
import app.whatsnew.di.WhatsNewDependencies
import app.whatsnew.di.WhatsNewModule
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.InsetsAwareView
import au.com.valrevan.view.setGone
import au.com.valrevan.view.pageindicator.CirclePageIndicator
import au.com.valrevan.view.robotto.RobotoTextView
import au.com.valrevan.whatsnew.model.WhatsNewMessage
import au.com.valrevan.whatsnew.model.WhatsNewUiItem
import au.com.valrevan.whatsnew.view.widget.WhatsNewWallPaperView
import au.com.valrevan.widget.ViewSwapAnimator
import intents.openLink
import javax.inject.Inject
import mqui.compose.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.ButtonWidth
import mqui.compose.toButtonHierarchy
import mqui.customview.MqButton
import app.core.FeatureFlags

/**
 * Acts as the presenter's view, receives gap height changes from the wallpaper widget, and reacts
 * to window insets through updateNavIcon.
 */
class WhatsNewActivity : BaseActivity(),
    WhatsNewView,
    WhatsNewWallPaperView.GapHeightListener,
    InsetsAwareView {

    /**
     * Set by injectDependencies in onCreate, so it must not be read before onCreate has run.
     */
    @field:Inject
    lateinit var presenter: AbstractWhatsNewPresenter

    @field:Inject
    lateinit var navigator: IntentNavigator

    @field:Inject
    lateinit var featureFlags: FeatureFlags

    /**
     * Read once, on first use, from the launching intent, and defaults to true when the extra is
     * missing.
     */
    private val onlyUnseenWhatsNew by lazy { intent.getBooleanExtra("only_unseen_whats_new", true) }

    /**
     * indicator dots
     */
    private val pageIndicator: CirclePageIndicator by lazy { findViewById<CirclePageIndicator>(R.id.whats_new_page_indicator) }

    /**
     * These views are looked up lazily by id, so none of them may be touched before setContentView
     * in onCreate.
     */
    private val viewPager: ViewPager by lazy { findViewById<ViewPager>(R.id.whats_new_view_pager) }
    private val backgroundFlipper: ViewFlipper by lazy { findViewById<ViewFlipper>(R.id.whats_new_background_flipper) }

    private val backgroundAnimator: ViewSwapAnimator by lazy { findViewById<ViewSwapAnimator>(R.id.whats_new_wallpaper_view) }

    private val gapFlipper: ViewFlipper by lazy { findViewById<ViewFlipper>(R.id.whats_new_gap_flipper) }
    private val titleFlipper: ViewFlipper by lazy { findViewById<ViewFlipper>(R.id.whats_new_title_flipper) }
    private val subTitleFlipper: ViewFlipper by lazy { findViewById<ViewFlipper>(R.id.whats_new_sub_title_flipper) }
    private val messageFlipper: ViewFlipper by lazy { findViewById<ViewFlipper>(R.id.whats_new_message_flipper) }

    private val titlesLightAnimator: ViewSwapAnimator by lazy { findViewById<ViewSwapAnimator>(R.id.animator_whats_new_titles_light) }
    private val titlesDarkAnimator: ViewSwapAnimator by lazy { findViewById<ViewSwapAnimator>(R.id.animator_whats_new_titles_dark) }
    private val subTitlesLightAnimator: ViewSwapAnimator by lazy { findViewById<ViewSwapAnimator>(R.id.animator_whats_new_sub_titles_light) }
    private val subTitlesDarkAnimator: ViewSwapAnimator by lazy { findViewById<ViewSwapAnimator>(R.id.animator_whats_new_sub_titles_dark) }
    private val messagesLightAnimator: ViewSwapAnimator by lazy { findViewById<ViewSwapAnimator>(R.id.animator_whats_new_messages_light) }
    private val messagesDarkAnimator: ViewSwapAnimator by lazy { findViewById<ViewSwapAnimator>(R.id.animator_whats_new_messages_dark) }
    private val actionButtonsAnimator: ViewSwapAnimator by lazy { findViewById<ViewSwapAnimator>(R.id.whats_new_action_buttons) }

    private val retryButtonMaterialAnimator: ViewSwapAnimator by lazy { findViewById<ViewSwapAnimator>(R.id.animator_whats_new_retry_button_material) }
    private val retryButtonAnimator: ViewSwapAnimator by lazy { findViewById<ViewSwapAnimator>(R.id.animator_whats_new_retry_button) }

    private val gapView: View by lazy { findViewById<View>(R.id.whats_new_space_gap) }
    /**
     * Read once, on the first onGapHeightChanged call, and kept as the base height. View.height is
     * 0 until layout has run, so the base depends on when that first call arrives.
     */
    private val gapViewHeight by lazy { gapView.height }
    /**
     * -1 means no gap height has been received yet.
     */
    private var lastGapHeight = -1

    /**
     * Set once the page animators have been added, so a reload does not add them again.
     */
    private var animatorsAdded = false

    /**
     * Built once, on first access, from the app component plus a new WhatsNewModule, and then
     * reused for injection.
     */
    val whatsNewDependencies: WhatsNewDependencies by lazy {
        WhatsNewComponent.builder()
            .activityModule(getAppComponent(this))
            .appModule(WhatsNewModule())
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are already set while the
        // base class's onCreate runs.
        injectDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_whats_new)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the load in onResume. Each time the activity returns to the foreground, the
        // data loads again and updateContent runs again.
        presenter.onDetach()
    }

    public override fun onResume() {
        super.onResume()
        presenter.loadWhatsNew(this, onlyUnseenWhatsNew)
        ScreenContextTracker.setContext(Screen.m_whats_new)
    }

    /**
     * super is not called, so back does not finish the activity here. The presenter decides what
     * happens, and closing goes through onWhatsNewSeen.
     */
    override fun onBackPressed() {
        presenter.onRefresh()
    }

    override fun updateNavIcon() {
        val view = window.decorView
        // The listener runs each time insets are applied to the decor view. It hides the system UI
        // unless hasDisplayCutout reports uneven cutout insets, and it always passes the insets on
        // unchanged.
        ViewAnimatorCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            if (!hasDisplayCutout()) hideSystemUi()
            insets
        }
    }

    private fun injectDependencies() {
        whatsNewDependencies.inject(this)
    }

    /**
     * The pager and background children are set up before the content and the binding. When the
     * list has 0 or 1 items, the dot indicator is hidden.
     */
    override fun updateContent(whatsNewItemList: List<WhatsNewUiItem>) {
        setupPagerAdapter(whatsNewItemList)
        populateBackgrounds(whatsNewItemList)
        populateContent(whatsNewItemList)
        bindAnimators()
        if (whatsNewItemList.size <= 1) pageIndicator.setGone()
    }

    override fun openHelpLink() {
        val url = getString(CoreR.string.whats_new_help_url)
        // The URL comes from a string resource.
        openLink(this, url)
    }

    override fun setDarkMode(isDark: Boolean) {
        // Each flipper is switched on its own. All five stay in step because each is given the
        // same light-at-0, dark-at-1 order.
        backgroundFlipper.setFlipperDisplayed(isDark)
        gapFlipper.setFlipperDisplayed(isDark)
        titleFlipper.setFlipperDisplayed(isDark)
        subTitleFlipper.setFlipperDisplayed(isDark)
        messageFlipper.setFlipperDisplayed(isDark)
    }

    override fun launchForcedChat() {
        val chatIntent = navigator.openChat("Q_FORCE_LAUNCH_CHAT")
        activityLauncher.launch(this, chatIntent)
    }

    override fun onChatClicked() {
        val chatIntent = navigator.openMiawChat()
        activityLauncher.launch(this, chatIntent)
    }

    override fun onWhatsNewSeen() {
        val data = Intent().apply {
            putExtra("WhatsNewHasSeen", true)
        }
        // setResult is called before finish, so the caller receives the "WhatsNewHasSeen" flag
        // with RESULT_OK.
        setResult(Activity.RESULT_OK, data)
        finish()
        activityLauncher.finishActivity(this)
    }

    override fun onGapHeightChanged(gapHeight: Int) {
        // Only the first value and later smaller values are applied, so the gap can only shrink.
        // Example with base 50: a first call of 120 sets the height to 170, a call of 80 sets it
        // to 130, and a later call of 100 is ignored.
        if (lastGapHeight == -1 || gapHeight < lastGapHeight) {
            lastGapHeight = gapHeight
            gapView.layoutParams.height = gapViewHeight + lastGapHeight
            gapView.requestLayout()
        }
    }

    // True when the display cutout insets differ between top and bottom
    private fun hasDisplayCutout(): Boolean {
        // Cutout data exists only from API 28 (P). On older versions, or when any step in the
        // chain is null, the method falls through to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window
                ?.decorView
                ?.rootView
                ?.rootWindowInsets
                ?.displayCutout
                ?.let { displayCutout ->
                    return displayCutout.safeInsetBottom != displayCutout.safeInsetTop
                }
        }
        return false
    }

    private fun ViewFlipper.setFlipperAnimations() {
        setInAnimation(context, R.anim.anim_slide_in)
        setOutAnimation(context, R.anim.anim_slide_out)
    }

    private fun ViewFlipper.setFlipperDisplayed(isDark: Boolean) {
        // true shows child 1 (dark), false shows child 0 (light).
        displayedChild = if (isDark) 1 else 0
    }

    private fun setupPagerAdapter(whatsNewItemList: List<WhatsNewUiItem>) {
        // The adapter is created only on the first call. On later reloads, the existing adapter
        // and the list it was built with are kept.
        if (viewPager.adapter == null) {
            viewPager.adapter = WhatsNewPagerAdapter(supportFragmentManager, whatsNewItemList)
            // Keeps two pages on each side of the current page alive in the adapter.
            viewPager.offscreenPageLimit = 2
        }
    }

    private fun bindAnimators() {
        // The ViewPager is attached again on every updateContent, after the children have been
        // rebuilt.
        pageIndicator.setViewPager(viewPager)
        backgroundAnimator.setViewPager(viewPager)
        titlesLightAnimator.setViewPager(viewPager)
        titlesDarkAnimator.setViewPager(viewPager)
        subTitlesLightAnimator.setViewPager(viewPager)
        subTitlesDarkAnimator.setViewPager(viewPager)
        messagesLightAnimator.setViewPager(viewPager)
        messagesDarkAnimator.setViewPager(viewPager)
        actionButtonsAnimator.setViewPager(viewPager)
        retryButtonMaterialAnimator.setViewPager(viewPager)
        retryButtonAnimator.setViewPager(viewPager)

        // Without this flag, each reload would add another animator instance to every container.
        if (!animatorsAdded) {
            backgroundAnimator.addAnimator(ViewSwapAnimator.AlphaAnimator())
            titlesLightAnimator.addAnimator(ViewSwapAnimator.TranslationAnimator())
            titlesDarkAnimator.addAnimator(ViewSwapAnimator.TranslationAnimator())
            subTitlesLightAnimator.addAnimator(ViewSwapAnimator.TranslationAnimator())
            subTitlesDarkAnimator.addAnimator(ViewSwapAnimator.TranslationAnimator())
            messagesLightAnimator.addAnimator(ViewSwapAnimator.TranslationAnimator())
            messagesDarkAnimator.addAnimator(ViewSwapAnimator.TranslationAnimator())
            actionButtonsAnimator.addAnimator(ViewSwapAnimator.TranslationAnimator())
            retryButtonMaterialAnimator.addAnimator(ViewSwapAnimator.TranslationAnimator())
            retryButtonAnimator.addAnimator(ViewSwapAnimator.TranslationAnimator())
            animatorsAdded = true
        }

        // The slide in and slide out animations are set again on every call. Setting them again
        // just replaces the same resources.
        gapFlipper.setFlipperAnimations()
        backgroundFlipper.setFlipperAnimations()
        titleFlipper.setFlipperAnimations()
        subTitleFlipper.setFlipperAnimations()
        messageFlipper.setFlipperAnimations()
    }

    /**
     * A zero-size placeholder that takes a page's slot when that page has nothing to show. This
     * keeps each container's child index lined up with the page index.
     */
    private fun createSpacer(): View = View(this).apply {
        layoutParams = FrameLayout.LayoutParams(0, 0)
    }

    private fun createButton(
        text: String,
        trailingIcon: Int?,
        buttonHierarchy: ButtonVariant,
        width: Int,
        margin: Int
    ): View {
        // The side margins are set only when margin is positive. Zero or a negative value leaves
        // the default margins.
        return MqButton(this, null, 0).apply {
            layoutParams = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                if (margin > 0) {
                    marginStart = margin
                    marginEnd = margin
                }
            }
            buttonSize = ButtonSize.L
            buttonWidth = ButtonWidth.FULL
            this.buttonHierarchy = buttonHierarchy.toButtonHierarchy()
            label = text
            // The local copy lets the null check smart-cast the value, so it can be assigned as a
            // non-null id.
            val icon = trailingIcon
            showTrailingIcon = icon != null
            if (icon != null) trailingIconId = icon
        }
    }

    private fun createTextView(
        text: String,
        style: Int,
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        margin: Int = 0
    ): View =
        RobotoTextView(this, null, style).apply {
            layoutParams = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                if (margin > 0) {
                    marginStart = margin
                    marginEnd = margin
                }
            }
            setText(text)
        }

    private fun createRetryButton(listener: View.OnClickListener): View {
        // The same side margin as the action buttons, space_29, converted from a float dimension
        // to whole pixels.
        val margin = resources.getDimension(CoreR.dimen.space_29).toInt()
        // Each call builds a new button. Every container needs its own instance, because a view
        // can have only one parent.
        return MqButton(this).apply {
            label = getString(CoreR.string.try_again_error_button)
            buttonHierarchy = ButtonVariant.TEXT.toButtonHierarchy()
            setOnClickListener(listener)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                marginStart = margin
                marginEnd = margin
            }
        }
    }

    private fun populateActionButtons(whatsNewItemList: List<WhatsNewUiItem>) {
        // The old children are cleared first, so repeated updates do not add to them.
        actionButtonsAnimator.removeAllViews()
        whatsNewItemList.forEach { item ->
            val hasAction = item.action != null
            // Items without an action get a spacer, so the next button still lands at its own page
            // index.
            if (hasAction) {
                val margin = resources.getDimension(CoreR.dimen.space_29).toInt()
                val width = ViewGroup.LayoutParams.MATCH_PARENT
                actionButtonsAnimator.addView(createButton(
                    getString(item.action!!),
                    item.actionTrailingIconId,
                    item.actionButtonHierarchy,
                    width,
                    margin
                ))
                // The click target is the child that was just added, so the click reports this
                // item's itemId to the presenter.
                actionButtonsAnimator.getChildAt(actionButtonsAnimator.childCount - 1).setOnClickListener {
                    presenter.onItemClicked(item.itemId)
                }
            } else {
                actionButtonsAnimator.addView(createSpacer())
            }
        }
    }

    // Only the last page gets a retry button, the other pages get spacers
    private fun populateRetryButtons(whatsNewSize: Int, listener: View.OnClickListener) {
        retryButtonMaterialAnimator.removeAllViews()
        retryButtonAnimator.removeAllViews()
        (0 until whatsNewSize).forEach { position ->
            val isLast = position == (whatsNewSize - 1)
            if (isLast) {
                // Both retry containers get a separate button, and each button is wired to the
                // same listener.
                retryButtonMaterialAnimator.addView(createRetryButton(listener))
                retryButtonAnimator.addView(createRetryButton(listener))
            } else {
                retryButtonMaterialAnimator.addView(createSpacer())
                retryButtonAnimator.addView(createSpacer())
            }
        }
    }

    /**
     * Every item adds exactly one text view to the light container and one to the dark container.
     */
    private fun populateMessages(whatsNewItemList: List<WhatsNewUiItem>) {
        messagesLightAnimator.removeAllViews()
        messagesDarkAnimator.removeAllViews()
        // A SingleMessage gives the same string to both modes. A LightDarkMessage gives each mode
        // its own string.
        whatsNewItemList.forEach { item ->
            val (messageLight, messageDark) = when (val message = item.message) {
                is WhatsNewMessage.SingleMessage ->
                    getString(message.message) to getString(message.message) // Re-use for both
                is WhatsNewMessage.LightDarkMessage ->
                    getString(message.lightModeMessage) to getString(message.darkModeMessage)
            }
            messagesLightAnimator.addView(createTextView(messageLight, R.style.Text_320_600_Ellipsize, ViewGroup.LayoutParams.WRAP_CONTENT))
            messagesDarkAnimator.addView(createTextView(messageDark, R.style.Text_320_900_Ellipsis, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    private fun populateBackgrounds(whatsNewItemList: List<WhatsNewUiItem>) {
        // Old children that observe the lifecycle are unregistered before removal, so views from
        // an earlier load stop getting lifecycle events.
        for (i in 0 until backgroundAnimator.childCount) {
            val child = backgroundAnimator.getChildAt(i)
            if (child is LifecycleObserver) {
                lifecycle.removeObserver(child)
            }
        }
        backgroundAnimator.removeAllViews()
        whatsNewItemList.forEach {
            val backgroundLayout = it.background?.backgroundLayout
            if (backgroundLayout != null) {
                // The view returned by inflateAndAdd is registered with the activity lifecycle
                // when it implements LifecycleObserver.
                val view = backgroundAnimator.inflateAndAdd(backgroundLayout)
                if (view is LifecycleObserver) {
                    lifecycle.addObserver(view)
                }
            } else {
                // An item with no background, or a background with no layout, gets a spacer in its
                // slot.
                backgroundAnimator.addView(createSpacer())
            }
        }
    }

    /**
     * A null subtitle puts a spacer into both the light and dark containers, so the pages stay
     * aligned.
     */
    private fun populateSubTitles(resIds: List<Int?>) {
        subTitlesLightAnimator.removeAllViews()
        subTitlesDarkAnimator.removeAllViews()
        resIds.forEach { resId ->
            if (resId != null) {
                subTitlesLightAnimator.addView(createTextView(getString(resId), R.style.Text_448_900))
                subTitlesDarkAnimator.addView(createTextView(getString(resId), R.style.Text_448_900_Editorial))
            } else {
                subTitlesLightAnimator.addView(createSpacer())
                subTitlesDarkAnimator.addView(createSpacer())
            }
        }
    }

    /**
     * Titles are never null, so every page gets a text view in both containers and no spacers are
     * needed here.
     */
    private fun populateTitles(resIds: List<Int>) {
        titlesLightAnimator.removeAllViews()
        titlesDarkAnimator.removeAllViews()
        resIds.forEach { resId ->
            titlesLightAnimator.addView(createTextView(getString(resId), R.style.Text_576_900))
            titlesDarkAnimator.addView(createTextView(getString(resId), R.style.Text_576_900_Editorial))
        }
    }

    /**
     * Titles and subtitles are mapped from the items in list order, so index i in every container
     * matches page i in the adapter.
     */
    private fun populateContent(whatsNewItemList: List<WhatsNewUiItem>) {
        populateTitles(whatsNewItemList.map(WhatsNewUiItem::title))
        populateSubTitles(whatsNewItemList.map(WhatsNewUiItem::subTitle))
        populateMessages(whatsNewItemList)
        populateActionButtons(whatsNewItemList)
        // The retry listener is the same for every page. Tapping any retry button calls
        // presenter.onRetry.
        populateRetryButtons(whatsNewItemList.size, View.OnClickListener { presenter.onRetry() })
    }

    companion object
}
