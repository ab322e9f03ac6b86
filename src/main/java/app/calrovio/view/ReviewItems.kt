package app.calrovio.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/*
 * The list items of the review and account-selection steps, as their screens call them: each is
 * the lambda that its ComposableSingletons object keeps for it.
 */

@Composable
internal fun LazyItemScope.reviewDivider() = ReviewComposableSingletons.reviewDividerLambda(this)

@Composable
internal fun LazyItemScope.reviewTitle() = ReviewComposableSingletons.reviewTitleLambda(this)

@Composable
internal fun LazyItemScope.reviewSpacer() = ReviewComposableSingletons.reviewSpacerLambda(this)

@Composable
internal fun LazyItemScope.SelectAccountsTitle() =
    SelectAccountsComposableSingletons.selectAccountsTitleLambda(this)

@Composable
internal fun LazyItemScope.SelectAccountsDivider() =
    SelectAccountsComposableSingletons.selectAccountsDividerLambda(this)

@Composable
internal fun LazyItemScope.SelectAccountsSpacer() =
    SelectAccountsComposableSingletons.selectAccountsSpacerLambda(this)
