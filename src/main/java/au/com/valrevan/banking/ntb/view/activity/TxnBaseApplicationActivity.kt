/*
 * Hosts a multi-step application flow as a Compose NavHost whose routes are the step names of the
 * TxnNavigationItem entries that the subclass chooses to show. Each route either draws a Compose
 * screen through the subclass or embeds a classic Fragment in a ComposeFragmentContainer, reusing
 * a fragment found by its step-name tag. onCreate sets up application state before super.onCreate,
 * then builds the NavHost and lets the subclass wire navigation on the same controller. closeFlow
 * records abandonment, resets navigation state, finishes and opens the next screen chosen by the
 * close type. ShowOverlayScreen drives an overlay through the subclass's view model, and each exit
 * hides it through updateOverlay(false, null).
 */
package au.com.valrevan.banking.ntb.view.activity

import app.zalneVel.HandOverScreen
import app.ntb.flow.ApplicationStep
import app.ntb.flow.ApplicationFlowView
import app.ntb.flow.CloseType
import app.ntb.view2.BaseApplicationFragment
import app.customersearch.JointOverlayViewModel
import app.session.NtbSessionManager
import tracking.trackApplicationAbandon
import app.ui.util.ComposeFragmentContainer
import app.ui.theme.Scaffold
import theme.Drawables
import au.com.valrevan.banking.selralor.view.activity.ChooseProductTypeActivity
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.launch.view.activity.WelcomeActivity
import au.com.valrevan.view.BaseActivity
import app.intents2.IntentNavigator
import androidx.activity.compose.setContent
import androidx.navigation.NavHostController
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import javax.inject.Inject

abstract class TxnBaseApplicationActivity : BaseActivity(), ApplicationFlowView {

    @Inject
    lateinit var ntbSessionManager: NtbSessionManager
    @Inject
    lateinit var bankingAppNavigator: IntentNavigator

    /**
     * Called from onCreate with true only when there is no saved instance state, so a restored
     * activity is told it is not a new application.
     */
    abstract fun initApplicationState(isNewApplication: Boolean)
    /**
     * Called by closeFlow before finish(), on every close type.
     */
    abstract fun resetNavigationState()
    /**
     * Builds a fresh fragment for a step when createFragmentFactory finds none to reuse in the
     * target container.
     */
    abstract fun loadFragment(step: ApplicationStep): Fragment
    /**
     * Decides which entries become NavHost routes; it must keep TXN_APPLICATION_START, which is
     * the start destination, and a step filtered out has no route to navigate to.
     */
    abstract fun shouldShowItem(item: TxnNavigationItem): Boolean

    /**
     * show is the route's is_pop_back value and is null when nothing set it.
     */
    @Composable
    abstract fun showComposeFragment(step: ApplicationStep, show: Boolean?)

    /**
     * Called from the destination body, so it runs again on every recomposition of that
     * destination, not once per visit.
     */
    @Composable
    abstract fun logStepChange(step: ApplicationStep)

    @Composable
    abstract fun buildNavigation(nc: NavHostController)

    /**
     * Supplies the view model that ShowOverlayScreen loads and whose button handlers close the
     * overlay.
     */
    @Composable
    abstract fun rememberOverlayState(): JointOverlayViewModel

    @SuppressLint("CheckResult")
    override fun closeFlow(closeType: CloseType) {
        // Tracking and state reset happen before finish(); finish() does not end this method, so
        // the startActivity calls below still run.
        trackApplicationAbandon(getAnalytics4())
        resetNavigationState()
        finish()
        when (closeType) {
            CloseType.CLOSE_AND_OPEN_NEW_APPLICATION -> {
                val intent = Intent(this, ChooseProductTypeActivity::class.java)
                // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target in this task
                // is brought forward with onNewIntent and the activities above it are cleared,
                // instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }

            CloseType.CLOSE_AND_RESUME_APPLICATION -> {
                val intent = Intent(this, ResumeApplicationActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }

            else -> {
                // For the one-click subclass these other close types only finish, leaving whatever
                // screen lies below in the task.
                if (this !is OneClickTxnApplicationActivity) {
                    val intent = Intent(this, WelcomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                }
            }
        }
    }

    override fun shouldShowOverlay(overlayDetails: ApplicationResourceProvider.OverlayDetails?): Boolean {
        // The qualified super picks the ApplicationFlowView default body instead of any
        // BaseActivity member.
        return super<ApplicationFlowView>.shouldShowOverlay(overlayDetails)
    }

    @Composable
    protected fun ShowOverlayScreen(
        updateOverlay: (Boolean, ApplicationResourceProvider.OverlayDetails?) -> Unit,
        overlayDetails: ApplicationResourceProvider.OverlayDetails?,
        isNext: Boolean,
        isBack: Boolean = false,
        onRetry: (() -> Unit)? = null,
        onClose: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        val viewModel = rememberOverlayState()

        // Keyed on Unit, this loads once when the overlay enters composition; later changes to
        // isNext, isBack or overlayDetails do not reload it. isNext wins over isBack: both true
        // gives OVERLAY_ON_ERROR_CLICK_NEXT, both false gives OVERLAY_ON_CLICK_NEXT.
        LaunchedEffect(Unit) {
            viewModel.loadPage(
                if (isNext) ApplicationResourceProvider.OverlayType.OVERLAY_ON_ERROR_CLICK_NEXT
                else if (isBack) ApplicationResourceProvider.OverlayType.OVERLAY_ON_CLICK_BACK
                else ApplicationResourceProvider.OverlayType.OVERLAY_ON_CLICK_NEXT,
                overlayDetails
            )
        }

        // The overlay's buttons go through the view model's button handlers, so they clear the
        // overlay only once its action has completed. Back clears it at once without the view model.
        HandOverScreen(
            handOverUiState = viewModel.getState(),
            onPrimaryClick = {
                viewModel.onClickPrimaryButton {
                    onDismiss?.invoke()
                    updateOverlay.invoke(false, null)
                }
            },
            onSecondaryClick = {
                viewModel.onClickSecondaryButton {
                    onRetry?.invoke()
                    updateOverlay.invoke(false, null)
                }
            },
            onClickTryLoading = {
                viewModel.loadPage(
                    if (isBack) ApplicationResourceProvider.OverlayType.OVERLAY_ON_CLICK_BACK
                    else ApplicationResourceProvider.OverlayType.OVERLAY_ON_CLICK_NEXT,
                    overlayDetails
                )
            },
            onClickTryPrimaryAction = {
                viewModel.onClickPrimaryButton {
                    onDismiss?.invoke()
                    updateOverlay.invoke(false, null)
                }
            },
            onClickBack = {
                onClose?.invoke()
                updateOverlay.invoke(false, null)
            },
            onClickBackOnErrorStatus = viewModel::clearError
        )
    }

    companion object

    // Reuses the fragment already in this container; otherwise replaces it and records the change on the back stack
    private fun createFragmentFactory(
        step: ApplicationStep,
        fragmentFactory: (ApplicationStep) -> Fragment
    ): (FragmentTransaction, Int) -> Fragment = { transaction, id ->
        val existing = supportFragmentManager.findFragmentByTag(step.name)
        val fragment = existing?.let {
            // A fragment with this step's tag sitting in another container is removed and a new
            // one built. Example: tag found in container 5 while 7 is asked for, so it is removed,
            // a new fragment is added to 7 and a back-stack entry is pushed; found already in 7,
            // it is returned as is with no new entry.
            if (it.id != id) {
                transaction.remove(it)
                fragmentFactory.invoke(step)
            } else {
                it
            }
        } ?: fragmentFactory.invoke(step)

        if (!fragment.isAdded) transaction.add(id, fragment, step.name)
        if (existing == null || existing.id != id) {
            // Pushed only when a fragment was newly placed, so recomposing into the same container
            // does not pile up back-stack entries.
            transaction.addToBackStack(step.name)
        }
        fragment
    }

    @Composable
    fun LoadFragmentContainer(step: ApplicationStep) {
        // Only the current step, or NOT_FOUND, attaches a fragment, so destinations still composed
        // during a transition do not create fragments for steps that are not active.
        if (this.step == step || step == ApplicationStep.NOT_FOUND) {
            ComposeFragmentContainer(
                fragmentManager = supportFragmentManager,
                modifier = Modifier.Companion.fillMaxSize(),
                containerId = supportFragmentManager.findFragmentByTag(step.name)?.id,
                transaction = createFragmentFactory(step, ::loadFragment),
                onFragmentChanged = { fragment ->
                    if ((fragment as? BaseApplicationFragment)?.isCtaPending() != true) {
                        // Runs for any fragment that is not a BaseApplicationFragment with a
                        // pending CTA, including null and plain Fragments.
                        resetStep()
                    }
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so application state exists before the fragment manager
        // restores fragments from savedInstanceState.
        initApplicationState(savedInstanceState == null)
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)

        setContent {
            Scaffold {
                val navController = rememberNavController()
                // buildNavigation gets the same controller after the NavHost is built, so its
                // navigation targets the routes registered here.
                NtbNavigation(navController)
                buildNavigation(navController)
            }
        }
    }

    @Composable
    fun NtbNavigation(navController: NavHostController) {
        // paint comes before windowInsetsPadding, so the cropped background fills the whole box
        // under the system bars while the NavHost content stays inside the safe-drawing area.
        Box(
            Modifier
                .fillMaxSize()
                .paint(
                    painterResource(id = Drawables.background),
                    contentScale = ContentScale.Crop
                ).windowInsetsPadding(WindowInsets.safeDrawing),
            contentAlignment = Alignment.Companion.Center
        ) {
            NavHost(
                navController = navController,
                startDestination = TxnNavigationItem.TXN_APPLICATION_START.step.name
            ) {

                // Filtered on each build of the graph, so the routes follow shouldShowItem's
                // current answers.
                TxnNavigationItem.values().filter { shouldShowItem(it) }
                    .forEach { application ->
                        composable(route = application.step.name) {

                            // Read the 'is_pop_back' value from the saved state
                            val isPopBack = it.savedStateHandle.get<Boolean>("is_pop_back")

                            if (application.isCompose)
                                showComposeFragment(application.step, isPopBack)
                            else
                                LoadFragmentContainer(
                                    application.step
                                )

                            // Logged after the content on each composition of the route, for both
                            // Compose and Fragment steps.
                            logStepChange(application.step)
                        }
                    }
            }
        }
    }

}
