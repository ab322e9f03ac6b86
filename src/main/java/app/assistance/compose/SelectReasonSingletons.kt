/*
 * Holds composable lambdas for SelectReasonScreen. scaffoldLambda wraps chipsLambda in a Surface,
 * and chipsLambda renders the screen with two sample reasons. The LazyItemScope lambdas draw the
 * title and a progress tracker.
 */
package app.assistance.compose

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ids.codes.ErrorCodeIds
import app.resources.layout.IconResources
import app.ui.theme.AppTheme
import app.brand.ProgressTracker
import quabeza.QuabeZaReason
import au.com.valrevan.banking.quabeza.viewmodel.FaScreenState
import androidx.compose.foundation.layout.Spacer

/**
 * Hold singleton composable lambdas for SelectReasonScreen and its preview.
 */
internal object SelectReasonSingletons {
    /**
     * chipsLambda is declared below this property, but it is read only when this lambda runs,
     * after the object has finished initialising.
     */
    val scaffoldLambda: @Composable () -> Unit = {
        Surface(color = AppTheme.colors.surface(), content = chipsLambda)
    }

    /**
     * One reason is digitally eligible and one is not, so both cases appear.
     */
    val chipsLambda: @Composable () -> Unit = {
        val state = FaScreenState.ReasonSelection(
            reasonList = listOf(
                QuabeZaReason(displayName = "description1", code = "code1", digitalEligibility = true),
                QuabeZaReason(displayName = "description2", code = "code2", digitalEligibility = false)
            )
        )
        SelectReasonScreen(state)
    }

    /**
     * The gap follows the title here, not above it.
     */
    val itemBodyLambda: (@Composable LazyItemScope.() -> Unit) = {
        Text(
            text = stringResource(ErrorCodeIds.selectReasonTitle),
            modifier = Modifier.padding(horizontal = AppTheme.space.contentPadding()),
            color = AppTheme.colors.headingText(),
            style = AppTheme.typography.heading()
        )
        Spacer(modifier = Modifier.height(AppTheme.space.contentPadding()))
    }

    /**
     * The tracker is fixed at unit 1 of 5.
     */
    val itemTopLambda: (@Composable LazyItemScope.() -> Unit) = {
        ProgressTracker(
            modifier = Modifier.padding(vertical = AppTheme.space.contentPadding()),
            currentUnit = 1,
            maxUnit = 5,
            unitIcon = IconResources.trackerIcon
        )
    }
}
