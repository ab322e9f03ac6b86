/*
 * Shows a debug screen listing local feature flag overrides and every remote config entry,
 * narrowed by a debounced search field. onCreate casts the injected FeatureFlags to the composite
 * manager to reach its override and remote managers. It also takes a single snapshot of the remote
 * config map, which does not change while the activity lives. rebuildFlagList clears and redraws
 * the whole list, and every toggle, button and search change ends by calling it. Subclasses must
 * inject featureFlagManager in initDependencies, which runs first in onCreate.
 */
package dordalin

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.widget.ToastHelper
import app.insets.EdgeToEdgeUtils
import theme.ColorRes
import app.observers.ColorResolver
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import layout.FormLayoutBinding
import app.core.CompositeFeatureFlagManager as MultiFeatureFlagManager
import app.core.FeatureFlagOverrides
import app.core.FeatureFlags
import app.core.KeyValueStore2 as RemoteConfigProvider
import textutil.fromHtml

abstract class FeatureFlagPickerActivity : BaseActivity(){

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    private lateinit var binding: FormLayoutBinding
    /**
     * Filled only in onCreate, so remote changes made later are not shown until the activity is
     * recreated.
     */
    private lateinit var remotelyConfiguredFlags: Map<String, String>
    private lateinit var remoteFlags: FeatureFlags
    private lateinit var localFlags: FeatureFlagOverrides

    //keep hold of the text
    private var searchText = ""
    /**
     * Holds the pending debounce coroutine so that each keystroke can cancel the previous one.
     */
    private var searchJob: Job? = null


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        initDependencies()
        super.onCreate(savedInstanceState)
        binding = FormLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EdgeToEdgeUtils.applyEdgeToEdge(binding.root)


        //apply the padding and scroller
        binding.root.applyInsetsPadding(
            top = true,
            topScroller = true
        )

        //wire up the three buttons and the search field
        binding.run {
            primaryButton.setOnClickListener(::onCopyRemoteClicked)

            secondaryButton.setOnClickListener(::onResetClicked)

            auxiliaryButton.setOnClickListener(::onCloseClicked)


            textInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // debounce: only apply the search text once typing pauses
                    searchJob?.cancel()
                    // lifecycleScope cancels a pending search when the activity is destroyed.
                    searchJob = lifecycleScope.launch {
                        delay(500)
                        val newSearchText = s.toString().trim()
                        // Trimming means that typing "pay " after "pay" leaves the text unchanged
                        // and skips the rebuild.
                        if (newSearchText != searchText) {
                            searchText = newSearchText
                            refresh()
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }

        //get a debuggable reference to the featureflag system
        val flaggingSystem = featureFlagManager as MultiFeatureFlagManager
        localFlags = flaggingSystem.overrideFeatureFlagManager
        remoteFlags = flaggingSystem.remoteFeatureFlagManager
        remotelyConfiguredFlags = (remoteFlags as RemoteConfigProvider).getAll()

        //rebuild; it checks all the relevant flags
        rebuildFlagList()
    }

    private fun refresh(){
        rebuildFlagList()
    }

    @SuppressLint("SetTextI18n")
    private fun rebuildFlagList(){
        binding.run {
            contentLayout.removeAllViews()
            // When overrides are enabled, each row is an editable CheckBox. Otherwise rows are
            // read-only TextViews.
            val local = localFlags.hasOverrides()
            //this toggle controls if local flags are used
            toggle.setOnCheckedChangeListener(null)
            toggle.isChecked = local
            // The listener is attached after isChecked is set, so the first rebuild doesn't call
            // onMasterToggled. A listener from a previous rebuild is detached before the
            // state is set, so it never fires here.
            toggle.setOnCheckedChangeListener(::onMasterToggled)
            // Every term must appear in the key, ignoring case. For example, "pay card" matches
            // "card_payments" but not "payments".
            val searchTerms = searchText.split(" ").filter { it.isNotBlank() }
            var lastInitial = ""
            // Sorting keeps keys that share a first character next to each other, so each initial
            // header is emitted only once per run.
            val localOverrides = localFlags.getFeatureOverrides().toSortedMap().entries
                .filter { (key, _) ->
                    searchTerms.all { term -> key.contains(term, ignoreCase = true) }
                }
            localOverrides
                .forEach { (key, enabledAndStickiness) ->
                    val dupeKeyChecker = key
                    val t = if(local) CheckBox(this@FeatureFlagPickerActivity) else TextView(this@FeatureFlagPickerActivity)
                    // The second element of the pair is shown in parentheses only when it is
                    // non-null.
                    val stickiness = enabledAndStickiness.second?.let { "($it)" } ?: ""
                    // The composite manager gives the effective value, while remoteFlags gives the
                    // remote one. The two are compared below.
                    val activeLocalValue = featureFlagManager.isFeatureEnabled(key)
                    val remoteValue = remoteFlags.isFeatureEnabled(key)
                    val keyIsSetOnline = remotelyConfiguredFlags.contains(dupeKeyChecker)
                    val auxInfoString = if(t is CheckBox) {
                        t.gravity = Gravity.TOP
                        t.isChecked = enabledAndStickiness.first
                        // The listener is attached after isChecked is set, so the initial state
                        // does not trigger onFlagToggled.
                        t.setOnCheckedChangeListener { _, isChecked ->
                            onFlagToggled(key, isChecked)
                        }
                        // The value is shown in red only when the key exists in remote config and
                        // the effective value differs from the remote value.
                        val activeLocalValueString = if(keyIsSetOnline && activeLocalValue != remoteValue) "<font color='red'>$activeLocalValue</font>" else "$activeLocalValue"
                        if(keyIsSetOnline) {
                            "local value in use: <b>$activeLocalValueString</b> (remote value: $remoteValue)"
                        } else {
                            "local value in use: <b>$activeLocalValueString</b> (not configured remotely)"
                        }
                    }else {
                        if(keyIsSetOnline){
                            "remote value in use: <b>$remoteValue</b> "
                        }else{
                            "default value in use: <b>$remoteValue</b> - not configured remotely "
                        }
                    }
                    t.text = fromHtml("<b>$key</b> $stickiness<br/>$auxInfoString<br/>")
                    // The initial is uppercased with a fixed locale so that header letters do not
                    // depend on the device language. For example, keys "alpha", "beta" and "bravo"
                    // produce headers A and B.
                    val initial = key.substring(0, 1).uppercase(Locale.ENGLISH)
                    if(initial!=lastInitial) {
                        val header = TextView(this@FeatureFlagPickerActivity)
                        header.text = "   $initial"
                        header.setTextColor(ColorResolver.getColor(this@FeatureFlagPickerActivity, ColorRes.headerText))
                        header.setBackgroundColor(ColorResolver.getColor(this@FeatureFlagPickerActivity, ColorRes.headerBackground))
                        contentLayout.addView(header)

                        // An empty TextView serves as a spacer below each header.
                        val space = TextView(this@FeatureFlagPickerActivity)
                        space.text = ""
                        contentLayout.addView(space)
                        lastInitial = initial
                    }
                    contentLayout.addView(t)
                }

            val pEnd = TextView(this@FeatureFlagPickerActivity)
            pEnd.text = fromHtml("<br/><br/><b>All remote config entries:</b><br/>('map_country_phone_extension' is not shown, since it's too long and not used)<br/>")
            contentLayout.addView(pEnd)
            // The same search terms filter this section, and one key is always excluded.
            remotelyConfiguredFlags.toSortedMap().entries
                .filter { (key, _) ->
                    searchTerms.all { term -> key.contains(term, ignoreCase = true) }
                }
                .filter { (key, _) -> key !in listOf("map_country_phone_extension")} //this value is enormous
                .forEach { (key, value) ->
                    val t = TextView(this@FeatureFlagPickerActivity)
                    t.text = fromHtml("<b>$key</b>: $value")
                    contentLayout.addView(t)
                }
        }
    }


    /**
     * A checked box clears the key's override, and an unchecked box calls overrideFeature. The
     * rebuild then refreshes the effective values shown.
     */
    private fun onFlagToggled(key: String, isChecked: Boolean) {
        if(isChecked){
            localFlags.clearFeatureOverride(key)
        } else {
            localFlags.overrideFeature(key)
        }
        rebuildFlagList()
    }

    /**
     * Switching the master toggle rebuilds the list, which turns the rows into checkboxes or plain
     * text.
     */
    private fun onMasterToggled(buttonView: CompoundButton, isChecked: Boolean) {
        localFlags.setOverridesEnabled(isChecked)
        rebuildFlagList()
    }

    private fun onCopyRemoteClicked(v: View) { copyRemoteToLocal(v) }

    private fun onResetClicked(v: View) { resetLocalToDefaults(v) }

    private fun onCloseClicked(v: View) { finishScreen(v) }

    /**
     * Only keys already in the override map are touched. Each key is cleared when its remote value
     * is enabled, and overrideFeature is called on it otherwise.
     */
    private fun copyRemoteToLocal(v: View) {
        localFlags.getFeatureOverrides().forEach { (flag, _) ->
            if(remoteFlags.isFeatureEnabled(flag)) {
                localFlags.clearFeatureOverride(flag)
            } else {
                localFlags.overrideFeature(flag)
            }
        }
        showToast("Copied remote feature flag values to local.")
        rebuildFlagList()
    }

    private fun resetLocalToDefaults(v: View) {
        localFlags.resetOverrides()
        showToast("Restored default local feature flag values.")
        rebuildFlagList()
    }

    private fun finishScreen(v: View) {
        activityLauncher2.finishActivity(this)
    }

    /**
     * The helper's result is returned as is. The two trailing positional arguments are passed
     * through unchanged.
     */
    private fun showToast(msg: String): Toast {
        return ToastHelper.makeToastByType(
            context = this,
            message = msg,
            type = ToastHelper.ToastType.INFO,
            200,
            0
        )
    }

    /**
     * Must inject featureFlagManager, because onCreate casts and reads it right after this call.
     */
    abstract fun initDependencies()

}
