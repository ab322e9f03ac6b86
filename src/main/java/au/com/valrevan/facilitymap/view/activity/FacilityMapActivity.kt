/*
 * Hosts the facility map as a Compose screen: it reads facility identifiers from the launching
 * intent, hands them to a view model built through an injected saved-state factory, and starts
 * loading before content is set. The composable logs a screen view and wires UI callbacks to the
 * view model or to activity navigation. Navigation events travel back through view model state,
 * which a snapshotFlow collector turns into activity starts. The component setup has to run before
 * the view model is first read, because the view model's factory uses an injected field.
 */
package au.com.valrevan.facilitymap.view.activity

import analytics2.createScreenViewData
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModelProvider
import app.analytics4.ScreenName
import app.analytics4.ScreenView
import analytics2.Analytics
import app.analytics5.Screen
import app.analytics5.MeltaTecComposeContext
import app.accounts2.FacilityMapViewModel
import app.dashboard.feature.FeatureFlag
import featureflags.FeatureFlagManager
import app.intents2.IntentNavigator
import app.ui.theme.Scaffold
import app.util3.SavedStateFactory
import app.util3.getAppComponent
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.view.BaseActivity
import results.registerActivityResult
import facilitymap.FacilityMapCallbacks
import facilitymap.FacilityMapComponent
import app.torrimex.FacilityMapUI
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import javax.inject.Inject

class FacilityMapActivity : BaseActivity() {
  @Inject
  lateinit var mBankingAppNavigator: IntentNavigator

  @Inject
  lateinit var featureFlagManager: FeatureFlagManager

  private lateinit var facilityMapComponent: FacilityMapCallbacks

  /**
   * The delegate is lazy. The first read, in onCreate, calls createViewModelFactory, so
   * facilityMapViewModelFactory must already be set by then.
   */
  private val viewModel: FacilityMapViewModel by viewModels { createViewModelFactory() }

  @Inject
  lateinit var facilityMapViewModelFactory: SavedStateFactory.Factory<Any>

  /**
   * Each identifier is read from the intent once, on first use, and is null when the extra is
   * absent.
   */
  private val facilityId: String? by lazy { intent?.getStringExtra("facility_id") }
  private val facilityResourceId: String? by lazy { intent?.getStringExtra("facility_resource_id") }
  private val resourceId: String? by lazy { intent?.getStringExtra("resource_id") }
  private val extraId: String? by lazy { intent?.getStringExtra("id") }
  /**
   * A missing extra gives false, so by default the view model gets no home loan to scroll to.
   */
  private val scrollToHomeLoan: Boolean by lazy { intent.getBooleanExtra("scrollToHomeLoan", false) }

  private fun createViewModelFactory(): ViewModelProvider.Factory {
    // The home loan to scroll to is passed by its resource id, only when scrolling was requested
    val resId = if (scrollToHomeLoan) resourceId else null
    // The key matches the intent flag, but the value is a String or null. For example, with
    // scrollToHomeLoan true and resource_id "R1", the bundle holds "R1".
    val args = bundleOf("scrollToHomeLoan" to resId)
    return facilityMapViewModelFactory.create(this, args)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before super.onCreate so the injected fields are ready before anything reads the view
    // model.
    injectComponent()
    super.onCreate(savedInstanceState)
    // The identifiers must be set before loadFacilityMap, which runs right after. Any of the four
    // may be null.
    viewModel.setFacilityIdentifiers(facilityId, facilityResourceId, resourceId, extraId)
    viewModel.loadFacilityMap()
    setContent {
      FacilityMapScreen(this@FacilityMapActivity)
    }
  }

  private fun injectComponent() {
    facilityMapComponent = FacilityMapComponent.builder()
      .appComponent(getAppComponent())
      .build()
    facilityMapComponent.showFacilityMap(this)
  }

  /**
   * This is initialised when the activity is constructed, before onCreate runs, and openChat
   * passes it along with the chat intent.
   */
  private val facilityLauncher = registerActivityResult(this)

  private companion object {
    @Composable
    fun FacilityMapScreen(activity: FacilityMapActivity) {
      Scaffold {
        FacilityMapContent(activity)
      }
    }

    @Composable
    private fun FacilityMapContent(activity: FacilityMapActivity) {
      MeltaTecComposeContext(Screen.m_facility_map)
      val viewModel = activity.viewModel
      ScreenView(
        analytics = activity.analytics,
        screenViewEvent = ScreenName.FACILITY_MAP.label.createScreenViewData(
          params = buildList<Pair<String, String>> {
            // The product parameter is always sent. The offset tag is added only if at least one
            // excess fund item is an offset fund, so an empty list sends only the product.
            add("product" to "sap")
            val excessFunds = activity.viewModel.getExcessFundItems()
            if (excessFunds.any { it.isExcessOffsetFunds }) {
              add("additional_information" to "excess_offset_funds")
            }
          }
        )
      )

      FacilityMapUI(
        onBackClick = { activity.finish() },
        onSecondaryBackClick = { viewModel.resetErrorState() },
        onAccountClick = { accountId ->
          val account = viewModel.findAccountByResourceId(accountId)
          if (account != null) {
            activity.activityLauncher.startActivity(
              activity,
              activity.buildAccountIntent(account)
            )
          }
        },
        onJointAccountClick = {
          activity.activityLauncher.startActivity(
            activity,
            activity.buildJointHolderErrorIntent()
          )
        },
        onManageHomeLoanClick = viewModel::onManageHomeLoanClicked,
        onViewExcessFundsClick = viewModel::onViewExcessFundsClicked,
        onClearScrollToHomeLoan = viewModel::clearScrollToHomeLoan,
        onShowBottomSheet = viewModel::onViewDetailsClicked,
        viewModel = viewModel,
        chatEnabled = activity.featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName),
        onChatOpenerClick = {
          activity.openChat(viewModel.getConversationIdState().value)
        },
        excessFundsSize = viewModel.getExcessCount().intValue
      )

      // Forwards navigation events from the view model and marks each one as handled
      LaunchedEffect(true) {
        // Emits the current event, then again each time the state read here changes.
        snapshotFlow { activity.viewModel.getNavigationEvent() }.collect { event ->
          when (event) {
            is FacilityMapViewModel.NavigationEvent.IntentNavigation -> activity.activityLauncher.startActivity(activity, event.intent)
            // A null event means there is nothing to navigate to.
            null -> {}
          }
          // Clears the event after each emission so the same navigation is not started twice.
          activity.viewModel.clearNavigationEvent()
        }
      }
    }
  }

  /**
   * The entry point label joins a fixed prefix with the screen label. A null conversation id is
   * passed through as it is.
   */
  private fun openChat(qUnreadMiawConversationId: String?) {
    activityLauncher.launch(
      this,
      mBankingAppNavigator.openChat(
        by = "Q_ENTRY_POINT_${ScreenName.FACILITY_MAP.label}",
        miawSessionId = qUnreadMiawConversationId
      ),
      facilityLauncher
    )
  }

  private fun buildAccountIntent(account: Account): Intent {
    return Intent().apply {
      // Targets the details screen by an explicit package and class name.
      setClassName("au.com.valrevan.banking", "au.com.valrevan.accountv2.view.activity.AccountDetailsActivity")
      val bundle = Bundle()
      // Account is passed as a Serializable extra under the "account" key.
      bundle.putSerializable("account", account)
      putExtras(bundle)
    }
  }

  private fun buildJointHolderErrorIntent(): Intent {
    return JointHolderErrorActivity.createIntent(this)
  }
}
