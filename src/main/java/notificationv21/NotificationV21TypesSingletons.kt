/*
 * Holds composable lambdas created once in an object, so each access to itemLambdaValue or
 * loadingItemLambdaValue returns the same instance. itemLambda hosts snackbars from a
 * SnackbarHostState and draws each one as an error-level StatusSnackBar with the snackbar's
 * message. loadingItemLambda draws only a divider.
 */
package notificationv21

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import app.compose.StatusLevel
import app.compose.StatusSnackBar
import designsystem.compose.AppDivider

object NotificationV21TypesSingletons {

    @Composable
    private fun itemContent(it: SnackbarHostState) {
        SnackbarHost(it, snackbar = errorBannerLambda)
    }
    @Composable
    private fun loadingItemContent(thisItem: LazyItemScope) {
        AppDivider()
    }
    @Composable
    private fun errorBannerContent(data: SnackbarData) {
        StatusSnackBar(status = StatusLevel.ERROR, message = data.message)
    }

    /**
     * Read when itemContent composes, not when the object initialises.
     */
    private val errorBannerLambda = @Composable { data: SnackbarData ->
        errorBannerContent(data)
    }
    private val itemLambda = @Composable { it: SnackbarHostState ->
        itemContent(it)
    }
    private val loadingItemLambda: @Composable LazyItemScope.() -> Unit = {
        loadingItemContent(this)
    }

    /**
     * The getters return the stored field rather than building a new lambda, keeping the reference
     * identical across recompositions.
     */
    internal val itemLambdaValue get() = itemLambda
    internal val loadingItemLambdaValue get() = loadingItemLambda

}
