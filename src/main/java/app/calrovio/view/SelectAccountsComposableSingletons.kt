/*
 * Holds shared lambdas for the account-selection step: a progress tracker, a spacer and a title,
 * each run as lazy-list item content. Their layout matches the review step's, except that the
 * tracker sits at step 1 of 2. As object vals, each lambda is built once and reused.
 */
package app.calrovio.view

import a0.Text
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.brand.ProgressTracker
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import app.ui.theme.MqTheme
import au.com.valrevan.widget.SeekBarDimens
import androidx.compose.foundation.layout.Spacer
object SelectAccountsComposableSingletons {
    /**
     * currentUnit 1 of maxUnit 2 marks the first of two steps. requiredHeight forces the
     * dimension-resource height even against the parent's constraints.
     */
    val selectAccountsDividerLambda: @Composable LazyItemScope.() -> Unit = {

        ProgressTracker (
            modifier = Modifier.fillMaxWidth().requiredHeight(
                dimensionResource(SeekBarDimens.progressTrackerHeight)),
            maxUnit = 2,
            currentUnit = 1,
            unitIcon = TypeEightIds.selectAccountsStepDescription
        )

    }

    val selectAccountsSpacerLambda: @Composable LazyItemScope.() -> Unit = {

        Spacer (
            modifier = Modifier.fillMaxWidth().height(height = 16.dp), )

    }

    /**
     * The title gets 8dp of top padding, with its colour and style taken from MqTheme.
     */
    val selectAccountsTitleLambda: @Composable LazyItemScope.() -> Unit = {

        Text (
            text = stringResource(ResourceIds.selectAccountsTitle),
            modifier = Modifier.padding(top = 8.dp),
            color = MqTheme.colors.titleText(),
            style = MqTheme.typography.title()
        )

    }

}
