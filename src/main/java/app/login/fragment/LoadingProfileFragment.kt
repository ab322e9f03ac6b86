/*
 * Shows a Compose loading-profile screen built from a LoadingProfileUiState passed as a fragment
 * argument. newInstance stores the state under "LOAD_PROFILE_UI_STATE", and onCreateView reads it
 * back under the same key. If the argument is missing or of the wrong type, only the theme is
 * composed and no content is drawn.
 */
package app.login.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.di5.OnBoardingComponent
import app.di5.PresenterModule
import app.resources3.LoadingProfileUi
import app.resources3.LoadingProfileUiState
import app.ui.theme.AppTheme
import app.util2.isAtLeastAndroid13
import app.util3.getAppComponent
import au.com.valrevan.view.BaseFragment
import java.io.Serializable

class LoadingProfileFragment : BaseFragment() {

    override fun onAttachToContext(context: Context) {
        OnBoardingComponent.builder()
            .appComponent(requireBaseActivity.getAppComponent())
            .presenterModule(PresenterModule())
            .build()
            .inject(this)
        super.onAttachToContext(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // When the fragment has no arguments, this evaluates to null.
        val loadingProfileUiState = arguments?.run {
            // The typed getSerializable overload is available from Android 13. Older versions use
            // the untyped getter with a safe cast, so a value of another type becomes null.
            val serializable: Serializable? = if (isAtLeastAndroid13()) {
                getSerializable("LOAD_PROFILE_UI_STATE", LoadingProfileUiState::class.java)
            } else {
                run {
                    getSerializable("LOAD_PROFILE_UI_STATE") as? LoadingProfileUiState
                }
            }
            serializable
        } as? LoadingProfileUiState

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, which
            // happens with the fragment's view rather than with the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                AppTheme {
                    // A null state leaves the AppTheme body empty.
                    loadingProfileUiState?.run {
                        LoadingProfileUi(loadingProfileUiState)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Use this factory rather than the constructor, because onCreateView expects the state to
         * be in the arguments bundle.
         */
        fun newInstance(loadingProfileUiState: LoadingProfileUiState) = LoadingProfileFragment().apply {
            arguments = Bundle().apply {
                putSerializable("LOAD_PROFILE_UI_STATE", loadingProfileUiState)
            }
        }
    }
}
