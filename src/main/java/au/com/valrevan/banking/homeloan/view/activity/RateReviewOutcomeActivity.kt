/*
 * Shows a home loan rate review outcome screen in Compose for the resource id passed in the
 * launching intent. onCreate injects the ViewModel factory and then sets the content. The
 * composable builds a RateReviewOutcomeViewModel seeded with that id, sends analytics based on its
 * outcome and renders the UI. It then reacts to one-off UI states by finishing, navigating home or
 * opening a link, clearing each state after it is handled.
 */
package au.com.valrevan.banking.homeloan.view.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.compose.viewModel
import analytics2.AnalyticsScreenViewData
import app.analytics4.ScreenName
import app.analytics4.ScreenView
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.homeloan.compose.RateReviewOutcomeUi
import app.ui.theme.Scaffold
import app.util3.SavedStateFactory
import app.util3.getAppComponent
import au.com.valrevan.view.BaseActivity
import homeloan.activity.HomeLoanActivityComponent
import homeloan.ui.RateReviewOutcomeState
import homeloan.ui.RequestCodes
import intents.openLink
import javax.inject.Inject
import ratereview.RateReviewOutcomeViewModel
import unnamed.HomeLoanAnalytics

internal class RateReviewOutcomeActivity : BaseActivity() {
  @Inject
  lateinit var rateReviewOutcomeViewModelFactory: SavedStateFactory.Factory<Any>

  /**
   * Read lazily on first composition; a missing extra throws IllegalStateException from error().
   */
  private val resourceId by lazy { intent.getStringExtra("rate_review_outcome_resource_id") ?: error("Missing rate_review_outcome_resource_id") }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate and setContent so the lateinit factory is set before
    // ReviewContent reads it, avoiding UninitializedPropertyAccessException.
    HomeLoanActivityComponent.builder().appComponent(getAppComponent()).build().onRateReviewOutcome(this)
    super.onCreate(savedInstanceState)
    setContent {
      RootContent()
    }
  }

  @Composable
  private fun RootContent() {
    Scaffold {
      ReviewContent()
    }
  }

  @Composable
  private fun ReviewContent() {
    val factory = rateReviewOutcomeViewModelFactory.create(this, bundleOf("resourceId" to resourceId))

    // viewModel() reuses any instance already in the activity's store, so the factory and its
    // resourceId bundle only matter on first creation.
    val viewModel: RateReviewOutcomeViewModel = viewModel(factory = factory)

    MeltaTecComposeContext(Screen.m_review_my_rate_outcome)

    viewModel.getOutcome()
      .let { outcome ->
        if (outcome == RateReviewOutcomeState.Loading) {
          HomeLoanAnalytics.trackRateReviewError(analytics)
        } else {
          viewModel.getMessage()?.let { product ->
            ScreenView(
              analytics,
              AnalyticsScreenViewData(ScreenName.REVIEW_MY_RATE_OUTCOME.label, listOf("product" to product))
            )
          }
        }
      }

    RateReviewOutcomeUi(viewModel)

    // Handle each one-off UI state, then clear it on the view model.
    LaunchedEffect(viewModel) {
      // snapshotFlow emits whenever Compose state read in the block changes to a different value;
      // clearUiState resets it, so a repeated event of the same kind is emitted again.
      snapshotFlow { viewModel.getUiState() }
        .collect { state ->
          when (state) {
            RateReviewOutcomeViewModel.UiState.Dismissed -> finish()
            RateReviewOutcomeViewModel.UiState.Confirmed -> navigateHome()
            RateReviewOutcomeViewModel.UiState.Cancelled -> openLink(getString(RequestCodes.cancelledUrl))
            RateReviewOutcomeViewModel.UiState.Reloading -> openLink(getString(RequestCodes.reloadingUrl))
            null -> Unit
          }

          viewModel.clearUiState()
        }
    }
  }

  companion object
}
