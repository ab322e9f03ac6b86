/*
 * Drives complete start-up paths through shared helpers. startFromLauncher builds SplashActivity
 * from the launcher intent, idles the looper and builds whichever activity it started.
 * savedProfile stores a default customer and rebuilds the component. describe prints a screen's
 * visible texts. Only the PIN test installs the in-memory AndroidKeyStore provider, and the After
 * method removes it and clears its static keys after every test, so no key outlives its test.
 */
package au.com.valrevan.launch

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import app.pin.PinFragment
import app.resources5.ViewIds
import au.com.valrevan.authentication.view.activity.LoginWithPinActivity
import au.com.valrevan.launch.view.activity.ForcedUpgradeActivity
import au.com.valrevan.launch.view.activity.SplashActivity
import au.com.valrevan.launch.view.activity.WelcomeActivity
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount
import au.com.valrevan.repository.support.model.UserBusinessChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import android.content.Context
import java.time.Duration
import android.hardware.biometrics.BiometricManager
import android.security.keystore.KeyGenParameterSpec
import au.com.valrevan.encryption.OAuthKeyStore
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.ECGenParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration

/**
 * The program's start as Android makes it: Robolectric creates MBankingApplication from the
 * manifest and launches SplashActivity from the launcher intent; the screen that SplashActivity
 * opens is then started and described (printed, for the README's start command). The device has
 * Google Play services, which Robolectric's device lacks: PlayServicesPresent answers for them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class AppStartTest {

    /** The device's Google Play services, present and up to date. */
    @Implements(GoogleApiAvailability::class)
    class PlayServicesPresent {
        /**
         * Robolectric calls this in place of the real check, so every caller sees SUCCESS whatever
         * the context.
         */
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    /**
     * The device's Android keystore, which Robolectric's JVM lacks: EC key pairs made by the
     * "AndroidKeyStore" KeyPairGenerator are kept in memory under their KeyGenParameterSpec alias.
     */
    class DeviceKeyStore : Provider("AndroidKeyStore", "1.0", "Android keystore of the test device") {
        /**
         * Services are registered by class name, and the JCA creates Store and Generator
         * reflectively, so both classes need public no-argument constructors.
         */
        init {
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyPairGenerator.EC", Generator::class.java.name)
        }

        class Generator : KeyPairGeneratorSpi() {
            /**
             * Holds the empty string until a spec arrives, so a pair generated without initialize
             * is stored under the empty alias. Initialising with a bare key size throws.
             */
            private var alias = ""
            override fun initialize(keysize: Int, random: SecureRandom?) { throw UnsupportedOperationException() }
            override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
                // Any spec other than KeyGenParameterSpec throws ClassCastException. Only the
                // alias is read; key size, purposes and authentication settings are ignored.
                alias = (params as KeyGenParameterSpec).keystoreAlias
            }
            /**
             * Security.addProvider appends this provider last, so getInstance here reaches an
             * earlier EC provider rather than this generator. The new secp256r1 pair replaces any
             * earlier pair stored under the same alias.
             */
            override fun generateKeyPair(): KeyPair = KeyPairGenerator.getInstance("EC")
                .apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair().also { keys[alias] = it }
        }

        /**
         * Carries only the generated public key, so callers reading getPublicKey from an entry or
         * a chain get that key. getEncoded returns the key's own encoding.
         */
        class KeyCertificate(private val key: PublicKey) : Certificate("X.509") {
            override fun getEncoded(): ByteArray = key.encoded
            override fun verify(key: PublicKey) = Unit
            override fun verify(key: PublicKey, sigProvider: String?) = Unit
            override fun toString() = "certificate of $key"
            override fun getPublicKey() = key
        }

        class Store : KeyStoreSpi() {
            /**
             * Each lookup reads the shared keys map and returns null for an unknown alias. Entries
             * and one-certificate chains are built afresh on every call.
             */
            override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?) =
                keys[alias]?.let { KeyStore.PrivateKeyEntry(it.private, arrayOf(KeyCertificate(it.public))) }
            override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]?.private
            override fun engineGetCertificateChain(alias: String) = keys[alias]?.let { arrayOf<Certificate>(KeyCertificate(it.public)) }
            override fun engineGetCertificate(alias: String): Certificate? = keys[alias]?.let { KeyCertificate(it.public) }
            override fun engineGetCreationDate(alias: String): Date? = null
            /**
             * Keys reach the store only through Generator; importing a key or a certificate
             * throws.
             */
            override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { throw UnsupportedOperationException() }
            override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) { throw UnsupportedOperationException() }
            override fun engineSetCertificateEntry(alias: String, cert: Certificate) { throw UnsupportedOperationException() }
            override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
            /**
             * toList copies the aliases, so deleting during the enumeration does not disturb it.
             */
            override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
            override fun engineContainsAlias(alias: String) = alias in keys
            override fun engineSize() = keys.size
            override fun engineIsKeyEntry(alias: String) = alias in keys
            override fun engineIsCertificateEntry(alias: String) = false
            override fun engineGetCertificateAlias(cert: Certificate): String? = null
            /**
             * Nothing persists: load and store do nothing, and keys live only in the map.
             */
            override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
            override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        }

        companion object {
            /**
             * The JCA builds a new Store or Generator for each getInstance, so they share this
             * static map. Because it is static, the After method must clear it.
             */
            val keys = HashMap<String, KeyPair>()
        }
    }

    @After
    fun removeDeviceKeyStore() {
        // Removing a provider that was never added does nothing, so this is harmless for the tests
        // that skip the key store.
        Security.removeProvider("AndroidKeyStore")
        DeviceKeyStore.keys.clear()
    }

    @Test
    fun startWithoutSavedProfileReachesTheWelcomeScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // savedProfile and the other tests cast to this class, so the manifest must name it.
        assertTrue(app is MBankingApplication)

        val screen = startFromLauncher(app)

        println("Start without a saved profile:\n" + describe(screen))
        assertEquals(WelcomeActivity::class.java, screen.javaClass)
    }

    @Test
    fun startWithSavedProfileReachesTheDashboard() {
        val app = savedProfile()

        val screen = startFromLauncher(app)
        // The quick balances come from the mock service on the io scheduler.
        idleMainLooperUntil { "Online Saver" in visibleTexts(screen) }

        println("Start with a saved profile:\n" + describe(screen))
        assertEquals(DashboardActivity::class.java, screen.javaClass)
        val texts = visibleTexts(screen)
        // Both accounts show before login, and they are the two accounts whose quick balances
        // savedProfile fetched.
        assertTrue(texts.toString(), texts.containsAll(listOf("Everyday Access", "$1,234.56", "Online Saver", "$10,500.00")))
    }

    /**
     * The h1200dp qualifier gives this test a screen 1200dp high, leaving room for more dashboard
     * rows to lay out.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    fun pinLoginFromTheDashboardReachesTheLoggedInDashboardWithTheAccounts() {
        // The provider is added before the PIN key is created, since the app's key operations fail
        // when no AndroidKeyStore provider exists.
        Security.addProvider(DeviceKeyStore())
        val app = savedProfile()
        // The device registered its PIN key when the customer first logged in. It has no
        // fingerprint or face unlock, so the login offers no biometric set-up.
        app.createAppComponent().oAuthKeyStore().getOrCreateKeyPair(OAuthKeyStore.KeyType.PIN)
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        val loggedOut = startFromLauncher(app)
        // Logged out, the Insights tab asks for the PIN on the app's login screen.
        loggedOut.findViewById<View>(ViewIds.navigationInsights).performClick()
        // Robolectric records started intents rather than launching them, so the login activity is
        // built by hand from the recorded intent.
        val pinIntent = shadowOf(app).nextStartedActivity
        assertEquals(LoginWithPinActivity::class.java.name, pinIntent.component!!.className)
        val login = Robolectric.buildActivity(LoginWithPinActivity::class.java, pinIntent).setup().get()
        // Idling lets the PIN fragment be added before the lookup by tag. The cast throws if the
        // fragment is missing.
        shadowOf(Looper.getMainLooper()).idle()
        val pinPad = login.supportFragmentManager.findFragmentByTag("TAG_ENTER_PIN_FRAGMENT") as PinFragment

        // The customer types the PIN on the keypad; the mock OAuth service authorises MAC 12345678.
        for (key in listOf(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_7)) {
            // One ACTION_DOWN per digit goes straight to the keypad view. Four digits are expected
            // to complete the PIN.
            pinPad.keypad.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        }
        var next: Intent? = null
        // This wait gets a larger limit than the others. Each check pops one recorded intent, so
        // the first activity started after the PIN is the one checked.
        idleMainLooperUntil(20_000) { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(DashboardActivity::class.java.name, next!!.component!!.className)
        assertTrue(app.createAppComponent().sessionManager().isLoggedIn())

        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, next).setup().get()
        idleMainLooperUntil { "Online Saver" in visibleTexts(dashboard) }
        println("Logged in with the PIN:\n" + describe(dashboard))
        val texts = visibleTexts(dashboard)
        assertTrue(texts.toString(), texts.containsAll(listOf("Everyday Access", "$1,234.56", "Online Saver", "$10,500.00")))
        // Every account's row has its amount (a home loan's is its redraw), so no balance is missing.
        assertTrue(texts.toString(), "Balances unavailable warning" !in texts)
    }

    @Test
    fun consentNotificationOpensTheConsentDetails() {
        val app = savedProfile()
        // Logged in, as when the customer taps the push notification of a consent.
        app.createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
        // hrefId is null and the id list is empty, so the consent id, its type and the category
        // carry the request.
        val intent = SplashActivity.createNotificationIntent(
            app,
            notificationConsentId = "CONSENT-1",
            notificationConsentType = "CDR",
            hrefId = null,
            category = "go_to_consent_details",
            notificationIdsList = arrayListOf(),
        )

        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        // Five seconds of virtual looper time run the splash screen's posted and delayed work, as
        // startFromLauncher does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        val next: Intent? = shadowOf(app).nextStartedActivity
        assertEquals("au.com.valrevan.banking.tpa.TpaActivity", next?.component?.className)
        assertEquals("CONSENT-1", next!!.getStringExtra("KEY_PLATFORM_CONSENT_ID"))
    }

    @Test
    fun forcedUpgradeSendsTheCustomerToTheStoreOrTheHelpCentre() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // As SplashActivity opens it when the app's version is older than the remote config's minimum.
        val screen = Robolectric.buildActivity(ForcedUpgradeActivity::class.java, Intent(app, ForcedUpgradeActivity::class.java)).setup().get()
        assertTrue(composeTexts(screen).toString(), composeTexts(screen).containsAll(listOf("Time to update", "This version of the app is no longer supported.")))

        clickComposeText(screen, "Update now")
        // Each tap is expected to start a view intent: Update now opens this package's store
        // listing, and the help link opens the help centre page.
        assertEquals("market://details?id=${app.packageName}", shadowOf(screen).nextStartedActivity.dataString)
        clickComposeText(screen, "Visit our help centre")
        assertEquals("https://www.valrevan.com.au/help/app-update", shadowOf(screen).nextStartedActivity.dataString)
    }

    /**
     * A customer who has logged in before: the app keeps their customer number (MAC) as the
     * default MAC user account, with their personal banking profile, and the components are built
     * afresh as on a restart. They have ticked both accounts to show their balances before logging in.
     */
    private fun savedProfile(): MBankingApplication {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        app.createAppComponent().macUserAccountRepository().addMacUserAccount(
            mac = "12345678",
            alias = null,
            isDefaultMacUserAccount = true,
            activeChannel = UserBusinessChannel.PB,
            channelProfiles = listOf(MBankingMacUserAccount.ChannelProfile(UserBusinessChannel.PB, fullName = "Alex Citizen"))
        )
        app.resetAppComponent()
        // blockingGet waits until the quick balances are fetched, before any screen starts. The
        // result is discarded.
        app.createAppComponent().accountApi().getQuickBalances(listOf("ACC-0001", "ACC-0002")).blockingGet()
        return app
    }

    private fun startFromLauncher(app: Application): Activity {
        // The !! fails the test if the manifest has no launcher activity.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Pops the first intent recorded since the last pop. If the splash started nothing, the
        // null throws on assignment to the non-null type.
        val next: Intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screenClass = Class.forName(next.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(screenClass, next).setup().get()
        // One more second of looper time lets the new screen's posted start-up work run before
        // callers read the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return screen
    }

    private fun describe(activity: Activity): String {
        // Blank strings are dropped so the printed list shows only readable text.
        val texts = visibleTexts(activity).filter { it.isNotBlank() }
        return "  activity: ${activity.javaClass.name}\n  title: ${activity.title}\n  texts: $texts"
    }
}
