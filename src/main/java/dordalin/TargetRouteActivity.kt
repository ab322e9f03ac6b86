/*
 * Abstract activity that shows a Compose route list backed by TargetRouteViewModel, which is built
 * lazily from an injected factory. onCreate calls the subclass's initLayout, then the base
 * onCreate, then sets the Compose content. routeScreen wraps routeContent in a Scaffold, and
 * routeContent passes the view model's routes, selection and error to targetRouteListPage. Each
 * list callback maps to a single view model call; clicking an account also closes the activity.
 */
package dordalin

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import app.ui.theme.Scaffold
import app.util3.ViewModelFactory2
import au.com.valrevan.view.BaseActivity
import javax.inject.Inject
import targetroute.TargetRouteViewModel

abstract class TargetRouteActivity : BaseActivity() {
    companion object {
        /** The request code a caller starts the route picker with. */
        const val TARGET_ROUTE_REQUEST_CODE = 1101
    }

    abstract fun initLayout()

    @Inject
    lateinit var targetRouteEditorViewModelFactory: ViewModelFactory2<TargetRouteViewModel>

    /**
     * The view model is created on first access, so targetRouteEditorViewModelFactory must be set
     * before the composition first reads viewModel, or the lateinit access throws.
     */
    private val viewModel by viewModels<TargetRouteViewModel> {
        provideViewModelFactory()
    }

    private fun provideViewModelFactory(): ViewModelProvider.Factory {
        return targetRouteEditorViewModelFactory
    }

    @Composable
    private fun routeScreen(activity : TargetRouteActivity) {
        Scaffold {
            routeContent(activity)
        }
    }

    @Composable
    private fun routeContent(activity : TargetRouteActivity) {
        targetRouteListPage(routes = activity.viewModel.routes,
            selectedAccountNumber = activity.viewModel.selectedRoute,
            onAccountClicked = { confirmRoute(activity, it) },
            onAccountChanged = { onAccountChanged(activity, it) },
            onAccountRenamed = { number, name -> onRouteRenamed(activity, number, name) },
            onSearch = { onFilterChanged(activity, it) },
            loadingError = activity.viewModel.error,
            onRetry = { reloadRoutes(activity) })
    }

    /**
     * Retry only clears the error; no reload is requested here.
     */
    private fun reloadRoutes(activity : TargetRouteActivity) {
        activity.viewModel.clearError()
    }

    /**
     * The route is removed before finish, so one click both changes the view model and closes the
     * screen.
     */
    private fun confirmRoute(activity : TargetRouteActivity, s : String) {
        activity.viewModel.removeTargetRoute(s)
        activity.finish()
    }

    private fun onAccountChanged(activity : TargetRouteActivity, it : String) {
        activity.viewModel.setTargetRoute(it)
    }

    private fun onRouteRenamed(
        activity : TargetRouteActivity, accountNumber : String, name : String
    ) {
        activity.viewModel.replaceTargetRoute(oldTargetRoute = accountNumber, newTargetRoute = name)
    }

    /**
     * The search text is forwarded to addTargetRoute.
     */
    private fun onFilterChanged(activity : TargetRouteActivity, it : String) {
        activity.viewModel.addTargetRoute(it)
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        initLayout()
        super.onCreate(savedInstanceState)
        // setContent makes the Compose tree the activity's content view, replacing any view set
        // earlier.
        setContent {
            routeScreen(this)
        }
    }
}
