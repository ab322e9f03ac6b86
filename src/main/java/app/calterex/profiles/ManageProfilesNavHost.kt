/*
 * Hosts a two-destination navigation graph for profile management: the profile list screen and a
 * profile-loading screen. The caller supplies the controller, the start route, the screen states
 * and every click and animation callback, and these are passed unchanged into the graph builder.
 * Alongside the graph, a launched effect watches the view model's navigation state.
 */
package app.calterex.profiles

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.calterex.profiles.ManageProfilesConstants.LOADING_PROFILE_ROUTE
import app.calterex.profiles.ManageProfilesConstants.MANAGE_PROFILES_ROUTE
import app.menu2.ChannelItemUiState
import app.resources3.LoadingProfileUi
import app.resources3.LoadingProfileUiState
import app.util3.composableWithTransitions
import au.com.valrevan.calterex.ui.screen.ManageProfilesScreen
import au.com.valrevan.calterex.ui.screen.ManageProfilesScreenState
import profiles2.ManageProfilesViewModel
import zw.j_2

/**
 * startDestination defaults to the profile list route; passing LOADING_PROFILE_ROUTE opens the
 * loading screen first.
 */
@Composable
fun ManageProfilesNavHost(
  modifier: Modifier = Modifier,
  navController: NavHostController = rememberNavController(),
  startDestination: String = MANAGE_PROFILES_ROUTE,
  onClickBack: () -> Unit,
  onClickProfile: (String, ChannelItemUiState) -> Unit,
  onClickBottomButton: () -> Unit,
  onSwitchAnimationDone: () -> Unit,
  onCircleMaskAnimationDone: () -> Unit,
  onProfileSettingsClicked: () -> Unit,
  manageProfilesViewModel: ManageProfilesViewModel,
  manageProfilesScreenState: ManageProfilesScreenState,
  loadingProfileState: LoadingProfileUiState?
) {
  NavHost(
    navController = navController,
    startDestination = startDestination,
    modifier = modifier,
  ) {
    buildNavGraph(
      manageProfilesScreenState,
      onClickBack,
      onClickProfile,
      onClickBottomButton,
      onSwitchAnimationDone,
      onCircleMaskAnimationDone,
      onProfileSettingsClicked,
      loadingProfileState
    )
  }

  // Clears the view model's navigation state each time a new one is observed
  LaunchedEffect(true) {
    // snapshotFlow runs the block again whenever snapshot state it read changes, so each new
    // result of getNavState() becomes an emission.
    j_2.q(snapshotFlow {
      manageProfilesViewModel.getNavState()
    }).collect {
      manageProfilesViewModel.navigate(null)
    }
  }
}

private fun NavGraphBuilder.buildNavGraph(
  state: ManageProfilesScreenState,
  onClickBack: () -> Unit,
  onClickProfile: (String, ChannelItemUiState) -> Unit,
  onClickBottomButton: () -> Unit,
  onSwitchAnimationDone: () -> Unit,
  onCircleMaskAnimationDone: () -> Unit,
  onProfileSettingsClicked: () -> Unit,
  loadingProfileState: LoadingProfileUiState?
) {
  composable(MANAGE_PROFILES_ROUTE) {
    ManageProfilesScreen(
      state,
      onClickBack,
      onClickProfile,
      onClickBottomButton,
      onSwitchAnimationDone,
      onCircleMaskAnimationDone,
      onProfileSettingsClicked
    )
  }

  // On the loading route, system back calls onClickBack instead of the default pop of the back
  // stack.
  composableWithTransitions(LOADING_PROFILE_ROUTE) {
    // Keyed on onClickBack, so the wrapper lambda is rebuilt only when the caller passes a
    // different callback.
    val onBackPressed = remember(onClickBack) { { onClickBack() } }
    BackHandler(onBack = onBackPressed)

    // With a null loadingProfileState the destination draws nothing, but the back handler above
    // stays registered.
    loadingProfileState?.let {
      LoadingProfileUi(loadingProfileState)
    }
  }
}
