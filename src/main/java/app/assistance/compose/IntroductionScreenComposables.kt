/*
 * Supplies composable content as lambdas stored in object properties, so every use of a property
 * shares one function instance. loadingLambda and introductionLambda are the public entry points,
 * and each calls a private LazyItemScope extension. titleItem places actionLambda inside a Surface
 * filled with the theme background. actionItem shows IntroductionScreen with a fixed state whose
 * button is not loading.
 */
package app.assistance.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.ui.theme.AppTheme
import au.com.valrevan.banking.quabeza.viewmodel.FaScreenState
import app.resources.IconResources
import components.StepTracker
import icons.IconResources as StepIcons

internal object IntroductionScreenComposables {

    val loadingLambda: @Composable (LazyItemScope.() -> Unit) = {
        loadingItem()
    }

    val introductionLambda: @Composable (LazyItemScope.() -> Unit) = {
        introductionItem()
    }

    private val actionLambda: @Composable () -> Unit = {
        actionItem()
    }

    private val titleLambda: @Composable () -> Unit = {
        titleItem()
    }

    @Composable
    private fun LazyItemScope.introductionItem() {
        // The image spans the full width, and Fit scales it to lie inside those bounds, centred. A
        // null contentDescription keeps accessibility services from announcing it.
        Image(
            painter = painterResource(id = IconResources.ic_payment_without_card_focus),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )
        // Leaves a theme-sized gap between the image and whatever item follows it in the list.
        Spacer(modifier = Modifier.height(AppTheme.space.contentSpacing))
    }

    @Composable
    private fun titleItem() {
        Surface(
            color = AppTheme.colors.background,
            content = actionLambda
        )
    }

    @Composable
    private fun actionItem() {
        // The state is built again on every composition with buttonLoading false, so this content
        // never shows the button loader.
        IntroductionScreen(
            uiState = FaScreenState.IntroductionState(
                buttonLoading = false,
            )
        )
    }

    @Composable
    private fun LazyItemScope.loadingItem() {
        // The arguments after the modifier are passed by position, so their order must match the
        // parameter order of StepTracker.
        StepTracker(
            modifier = Modifier.padding(
                vertical = AppTheme.space.contentSpacing
            ),
            0,
            5,
            StepIcons.reviewStep
        )
    }
}
