/*
 * Hosts the TPA flow as a Compose screen. TpaComponent injects a view-model factory and an image
 * loader, and TpaViewModel is built from them using the intent extras. The whole UI is delegated
 * to TpaNavigation, whose callbacks either finish the activity or open help and policy links taken
 * from string resources.
 */
package au.com.valrevan.banking.tpa

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import app.compose.LocalImageLoader
import app.compose.localPicassoImageLoader
import app.image.NetworkImageLoader
import app.res.values.StringResources
import app.tpa.TpaComponent
import app.tpa.state.TpaViewModel
import app.ui.theme.Scaffold
import app.util3.SavedStateFactory
import app.util3.getAppComponent
import au.com.valrevan.view.BaseActivity
import image.ImageLoader
import intents.openLink
import javax.inject.Inject
import tpa.navigation.TpaNavigation

class TpaActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: SavedStateFactory.Factory<Any>

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * The viewModels delegate is lazy, so the factory lambda runs on first access rather than when
     * the activity is constructed; the intent extras passed to it give the view model its starting
     * arguments.
     */
    private val viewModel: TpaViewModel by viewModels { viewModelFactory.create(this, intent.extras) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first: both lateinit fields are read later, viewModelFactory on
        // first access to viewModel and imageLoader inside setContent, and reading either before
        // injection throws UninitializedPropertyAccessException.
        TpaComponent.builder()
            .appComponent(getAppComponent())
            .build()
            .handle(this)


        super.onCreate(savedInstanceState)
        setContent {
            // Composables under this provider read the injected loader through LocalImageLoader, and the
            // network images (the stop-sharing screen's logos) theirs through localPicassoImageLoader.
            CompositionLocalProvider(
                LocalImageLoader provides imageLoader,
                localPicassoImageLoader provides NetworkImageLoader(getAppComponent().picasso())
            ) {
                Scaffold {
                    // Only onConnectionTypeHelpWebsiteOpen receives a string resource id from the
                    // navigation, so the caller chooses its URL; the other link callbacks use
                    // fixed resources, two of them sharing tpaSectionUrl.
                    TpaNavigation(
                        viewModel,
                        analytics,
                        finishActivity = {
                            finish()
                        },
                        onAuthorityTypesHelpWebsiteOpen = {
                            openLink(getString(StringResources.tpaSectionUrl))
                        },
                        onConnectionTypeHelpWebsiteOpen = {
                            openLink(getString(it))
                        },
                        onManageAccessHelpWebsiteOpen = {
                            openLink(getString(StringResources.tpaSectionUrl))
                        },
                        onLookingForAnotherPersonHelpWebsiteOpen = {
                            openLink(getString(StringResources.moreInfoUrl))
                        },
                        onCdrPolicyWebsiteOpen = {
                            openLink(getString(StringResources.learnMoreUrl))
                        }
                    )
                }
            }
        }
    }

    companion object
}
