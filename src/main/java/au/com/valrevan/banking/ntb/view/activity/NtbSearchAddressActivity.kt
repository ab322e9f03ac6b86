/*
 * Runs the inherited address search screen for new-to-bank applications, configured entirely by
 * intent extras. The three builders set the address type, title, hint, optional starting address
 * and empty-result item. injectDependencies reads these extras back into an AddressSearchModule
 * and fails when the address type is missing. While resumed, the activity subscribes to the
 * repository's local state to report a screen view per application type. While paused, it
 * registers a timeout listener with the NTB session manager.
 */
package au.com.valrevan.banking.ntb.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import au.com.valrevan.banking.ntb.view.item.EmptySearchAddressItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.profile.activity.MacEditAddressActivity
import au.com.valrevan.repository.user.model.Address
import app.di10.AddressSearchModule
import cards.mapper.DaggerAddressSearchComponent
import logging.Logger
import ntbanalytics.AnalyticsHelper
import app.ntb.NtbRepository
import app.util2.isAtLeastAndroid13
import rx.subscribeTo
import app.session.NtbSessionManager
import app.ntb.view.createSessionCallback
import analytics2.AnalyticsScreenView
import app.util3.getAppComponent
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Screen to search for an address.
 */
open class NtbSearchAddressActivity : MacEditAddressActivity() {

    /**
     * Business and residential intents both use the "home" address type and differ only in title
     * and hint. Only the postal intent uses "account" and carries an account id.
     */
    companion object IntentBuilder {
        fun businessAddressIntent(context: Context, address: Address? = null, fetchAddressOnly: Boolean = true): Intent {
            val bundle = Bundle()
            bundle.putString("addressType", "home")
            address?.let {
                bundle.putSerializable("address", it)
            }
            bundle.putBoolean("fetchAddressOnly", fetchAddressOnly)
            bundle.putString("title", "Business address")
            bundle.putString("searchBoxHint", "Search Business address")
            bundle.putSerializable("emptySearchSuggestionItem", EmptySearchAddressItem())
            return Intent(context, NtbSearchAddressActivity::class.java).apply {
                putExtras(bundle)
            }
        }

        fun residentialAddressIntent(context: Context, address: Address? = null, fetchAddressOnly: Boolean = true): Intent {
            val bundle = Bundle()
            bundle.putString("addressType", "home")
            address?.let {
                bundle.putSerializable("address", it)
            }
            bundle.putBoolean("fetchAddressOnly", fetchAddressOnly)
            bundle.putString("title", "Residential address")
            bundle.putString("searchBoxHint", "Search residential address")
            bundle.putSerializable("emptySearchSuggestionItem", EmptySearchAddressItem())
            return Intent(context, NtbSearchAddressActivity::class.java).apply {
                putExtras(bundle)
            }
        }

        /**
         * accountId defaults to empty and is always written.
         */
        fun postalAddressIntent(context: Context, accountId: String = "", address: Address? = null, fetchAddressOnly: Boolean = true): Intent {
            val bundle = Bundle()
            bundle.putString("addressType", "account")
            bundle.putString("accountid", accountId)
            address?.let {
                bundle.putSerializable("address", it)
            }
            bundle.putBoolean("fetchAddressOnly", fetchAddressOnly)
            bundle.putString("title", "Postal address")
            bundle.putString("searchBoxHint", "Search postal address")
            bundle.putSerializable("emptySearchSuggestionItem", EmptySearchAddressItem())
            return Intent(context, NtbSearchAddressActivity::class.java).apply {
                putExtras(bundle)
            }
        }
    }

    @Inject
    lateinit var newToBankRepository: NtbRepository

    /**
     * Lazy, so the same instance is added in onPause and removed in onResume.
     */
    protected open val addressSearchComponent by lazy { createSessionCallback() }

    /**
     * Held so onPause can dispose it. It is null while paused.
     */
    private var localStateSubscription: Disposable? = null

    @SuppressLint("CheckResult")
    private fun observeLocalState() {
        // Each emission tracks a screen view whose name combines "address_search" with the emitted
        // application type. Errors are only logged.
        localStateSubscription = subscribeTo(newToBankRepository.localStateStream(), onError = {
            Logger.e(it)
        }, onNext = {
            analytics.trackScreenView(
                    AnalyticsScreenView(
                            AnalyticsHelper.buildScreenName(
                                    "address_search",
                                    it.applicationType
                            )
                    )
            )
        })
    }

    override fun onPause() {
        super.onPause()
        localStateSubscription?.dispose()
        // Nulling the reference stops a later pause from disposing an old subscription twice. The
        // timeout listener is only registered when the session manager is an NtbSessionManager.
        localStateSubscription = null
        (sessionManager as? NtbSessionManager)?.addTimeOutListener(addressSearchComponent)
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // A fresh subscription is created each resume after the previous one was disposed in
        // onPause.
        observeLocalState()
        (sessionManager as? NtbSessionManager)?.removeTimeOutListener(addressSearchComponent)
    }

    override fun injectDependencies() {
        // The address type is required: without it nothing is injected and
        // IllegalArgumentException is thrown. The account id, address and empty-search item may be
        // null, and fetchAddressOnly becomes false when the extras are absent.
        intent?.extras?.getString("addressType")?.let { type ->
            DaggerAddressSearchComponent.builder()
                .appComponent(getAppComponent())
                .addressSearchModule(
                    AddressSearchModule(
                        type,
                        intent?.extras?.getString("accountid", null),
                        intent?.extras?.let { extras ->
                            if (isAtLeastAndroid13()) {
                                // Android 13 and later use the typed lookup. Older versions use a
                                // safe cast, so a wrong type gives null.
                                extras.getSerializable("address", Address::class.java)
                            } else {
                                extras.getSerializable("address") as? Address
                            }
                        },
                        intent?.extras?.getBoolean("fetchAddressOnly") ?: false,
                        intent?.extras?.let { extras ->
                            if (isAtLeastAndroid13()) {
                                extras.getSerializable("emptySearchSuggestionItem", BaseItem::class.java)
                            } else {
                                extras.getSerializable("emptySearchSuggestionItem") as? BaseItem<*, *>
                            }
                        }
                    )
                )
                .build().inject(this)
        }
            ?: throw IllegalArgumentException("missing address type")
    }
}
