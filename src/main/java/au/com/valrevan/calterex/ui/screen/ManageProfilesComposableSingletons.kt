/*
 * Provides composable lambdas that draw the manage-profiles screen from preview profile data.
 * lambda2 remembers a switched flag and passes its value into ManageProfilesScreenState as
 * isProfileSwitched. A profile click launches a coroutine in the remembered scope. That coroutine
 * sets the flag after a pause, which recomposes the screen in its switched state. The back,
 * bottom-button, animation-done and settings callbacks do nothing.
 */
package au.com.valrevan.calterex.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.menu2.IconRes
import app.util3.ImmutableList

internal object ManageProfilesComposableSingletons {
    /**
     * Renders nothing.
     */
    val lambda1: @Composable () -> Unit = {}

    val lambda2: @Composable () -> Unit = {
        val switchProfile = remember { mutableStateOf(false) }
        val coroutineScope = rememberCoroutineScope()

        ManageProfilesScreen(
            manageProfilesScreenState = ManageProfilesScreenState(
                profileItemUiStateList = ImmutableList(previewProfileItems().values.toList()),
                appBarTitle = stringResource(id = IconRes.manageProfilesAppBarTitle),
                stickyButtonTitle = stringResource(id = IconRes.manageProfilesStickyButtonTitle),
                isProfileSwitched = switchProfile.value
            ),
            onClickBack = { },
            onClickProfile = { activityName, obj ->
                // Marks the profile as switched after a short delay
                coroutineScope.launch {
                    // The screen keeps showing the unswitched state for these 2500 ms. Each click
                    // starts its own coroutine, and every one of them ends by writing true.
                    delay(2500)
                    switchProfile.value = true
                }
            },
            onClickBottomButton = { },
            onSwitchAnimationDone = {},
            onProfileSettingsClicked = {}
        )
    }
}
