/*
 * Keeps prebuilt composable lambdas for the card activation success screen: a themed top app bar
 * with an empty title, and the success screen wired to do-nothing callbacks. Each val is created
 * once with the object, so the same instances are reused.
 */
package app.cvv

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppTheme

/**
 * Singleton holder for the top app bar and success screen lambdas.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal object ActivateCardSuccessSingletons {
    /**
     * Passed as the app bar title, so the bar shows no title text but keeps its themed container
     * and title colours.
     */
    private val emptyContentLambda: @Composable () -> Unit = { }

    val successContentLambda: @Composable () -> Unit = {
        TopAppBar(
            title = emptyContentLambda,
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = AppTheme.colors.appBarContainer(),
                titleContentColor = AppTheme.colors.appBarTitle()
            )
        )
    }

    /**
     * Fills the whole available space and hands both screen actions to the no-op functions below.
     */
    private val buttonContentLambda: @Composable () -> Unit = {
        ActiveCardSuccessScreen(
            modifier = Modifier.fillMaxSize(),
            onSkipForNow = ::onDismissNoop,
            onSetPin = ::onConfirmNoop
        )
    }

    /**
     * Both callbacks have empty bodies, so onSkipForNow and onSetPin cause nothing to happen
     * through this lambda.
     */
    private fun onDismissNoop() {}
    private fun onConfirmNoop() {}
}
