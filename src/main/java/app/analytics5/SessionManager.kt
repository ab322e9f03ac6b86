/*
 * Drives the MeltaTec client as a MeltaTecWorker. wls and auth both start as true, and while
 * either is true start, stop, flush, setContext and setMasking return early. configure must
 * therefore run first, and it also sets the suffix that generateSessionId appends. start registers
 * logging listeners once and starts the SDK with a new session ID. setContext, setMasking and stop
 * check the SDK state first and otherwise log a warning. stop skips its first call and then
 * rotates the session ID. Each SDK call is launched on Dispatchers.Main.immediate, and exceptions
 * are logged, not thrown.
 */
package app.analytics5

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.compose.ui.Modifier
import com.meltatec.client.android.sdk.MeltaTecClient
import com.meltatec.client.android.sdk.contract.ExtendedOptions
import com.meltatec.client.android.sdk.contract.LogLevel
import com.meltatec.client.android.sdk.contract.State
import com.meltatec.client.android.sdk.contract.events.INewSessionStartedEventListener
import com.meltatec.client.android.sdk.contract.events.IStateChangedEventListener
import com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core.ComposeElementType
import com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core.bcTracker
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class SessionManager : MeltaTecWorker {

	/**
	 * Written only by generateSessionId; calling getSessionId before then throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var csid: String

	private var customerId: String? = null

	private var wls = true

	private var emulator = false

	private var auth = true

	private var debugApp = true

	private var listenersAdded = false

	/**
	 * Read by generateSessionId, so configure must run before start or stop reaches it, or it
	 * throws UninitializedPropertyAccessException.
	 */
	private lateinit var csidSuffix: String

	/**
	 * Makes the first stop after construction a no-op.
	 */
	private var skipFirstUpdate = true

	private fun init() {
		// Main.immediate runs the block at once on the main thread and otherwise posts it there,
		// so checks of listenersAdded do not overlap.
		CoroutineScope(Dispatchers.Main.immediate).launch {
			MeltaTecClient.run {
				// This runs on every call, before the guard.
				logLevel = LogLevel.VERBOSE
				// init runs on every start() that passes the guard, but the listeners are added
				// only on the first such call.
				if (listenersAdded) return@launch
				listenersAdded = true
				try {
					// log state changed:
					addEventListener(IStateChangedEventListener { MeltaTecLogger.logInfo("SDK_State: ${it.state}") })
					// log start session:
					addEventListener(INewSessionStartedEventListener { MeltaTecLogger.logInfo("Event_SessionID: ${it.sessionID}") })
				} catch (ex: Exception) {
					MeltaTecLogger.logWarning("Error addEventListener to MeltaTec client ${ex.message}")
				}
			}
		}
	}

	override fun setMasking(mask: Boolean) {
		MeltaTecLogger.logInfo("SetCoordinatesMasking: $mask")

		// With either flag true, only the log line above runs.
		if (auth || wls) {
			return
		}

		CoroutineScope(Dispatchers.Main.immediate).launch {
			MeltaTecClient.run {
				try {
					// STARTING is accepted too, so masking can be set while start is still in
					// progress.
					if (state != State.STARTED && state != State.STARTING) {
						MeltaTecLogger.logWarning("Error set Coordinates Masking: the sdk is the $state state.")
					} else {
						setCoordinatesMasking(mask)
					}
				} catch (ex: Exception) {
					MeltaTecLogger.logWarning("Error set Coordinates Masking: ${ex.message}")
				}
			}
		}
	}

	override fun setContext(contextName: Screen) {
		if (auth || wls) {
			return
		}

		CoroutineScope(Dispatchers.Main.immediate).launch {
			MeltaTecClient.run {
				try {
					if (state != State.STARTED && state != State.STARTING) {
						MeltaTecLogger.logWarning("Error changing context: the sdk is the $state state.")
					} else {
						changeContext(contextName.value)
						MeltaTecLogger.logInfo("SetContext: ${contextName.value}")
					}
				} catch (ex: Exception) {
					MeltaTecLogger.logWarning("Error changing context: ${ex.message}")
				}
			}
		}
	}

	override fun configure(
		wls: Boolean,
		auth: Boolean,
		debugApp: Boolean,
		suffix: String,
		emulator: Boolean,
	) {
		this.wls = wls
		this.auth = auth
		this.debugApp = debugApp
		this.csidSuffix = suffix
		this.emulator = emulator
	}

	override fun getSessionId() = csid

	/**
	 * This is not gated by wls or auth; the element is always tagged as a Button.
	 */
	override fun applyAttributes(bcCustomAttributes: BcCustomAttribute, modifier: Modifier): Modifier {
		MeltaTecLogger.logInfo("Compose SetID: ${bcCustomAttributes.getValue()}")
		return modifier.bcTracker(ComposeElementType.Button, bcCustomAttributes.getValue())
	}

	override fun start(
		serverUrl: String,
		customerID: String,
		application: Application,
		activity: Activity?,
	) {
		if (auth || wls) {
			return
		}

		init()

		CoroutineScope(Dispatchers.Main.immediate).launch {
			MeltaTecClient.run {
				try {
					// Only a STOPPED SDK is started; a second start while running only logs a
					// warning.
					if (state == State.STOPPED) {
						val options = ExtendedOptions()
						// Debug builds on an emulator use the custom HTTP client
						if (debugApp && emulator) {
							options.customHttpClientFactory = CustomHttpSupport.createFactory()
						}

						// This also sets csid, so getSessionId returns this ID once start has run.
						val sessionId = generateSessionId()
						start(serverUrl, null, customerID, application, sessionId, options, activity)

						customerId = customerID
						customerBrand = "EM"
					} else {
						MeltaTecLogger.logWarning("Error starting MeltaTec client: the sdk is the $state state.")
					}
				} catch (ex: Exception) {
					MeltaTecLogger.logWarning("Error starting MeltaTec client ${ex.message}")
				}
			}
		}
	}

	override fun flush() {
		if (auth || wls) {
			return
		}
		// Unlike the other calls, flush is sent without checking the SDK state.
		CoroutineScope(Dispatchers.Main.immediate).launch {
			try {
				MeltaTecClient.flush()
				MeltaTecLogger.logInfo("flush()")
			} catch (e: Exception) {
				MeltaTecLogger.logWarning("Error when flush: ${e.message}")
			}
		}
	}

	override fun attachView(bcCustomAttributes: BcCustomAttribute, view: View) {
		MeltaTecLogger.logInfo("SetID: ${bcCustomAttributes.getValue()}")
		// This replaces any tag the view already had.
		view.tag = bcCustomAttributes.getValue()
	}

	override fun stop() {
		if (auth || wls) {
			return
		}

		// For example, with two calls to stop, the first only logs "Skip Once" and the second
		// rotates the ID.
		if (skipFirstUpdate) {
			skipFirstUpdate = false
			MeltaTecLogger.logInfo("UpdateSessionID: Skip Once")
			return
		}

		// csid is replaced only when the SDK update below goes ahead, so getSessionId returns the
		// ID the SDK uses.
		CoroutineScope(Dispatchers.Main.immediate).launch {
			MeltaTecClient.run {
				try {
					// Only STARTED is accepted here, unlike setContext, which also accepts
					// STARTING.
					if (state == State.STARTED) {
						// A blank suffix means the SDK keeps its old ID, and csid keeps it too.
						if (csidSuffix.isNullOrBlank()) {
							MeltaTecLogger.logWarning("csidSuffix isNullOrBlank")
						} else {
							val newSessionId = generateSessionId()
							updateCustomerSessionID(newSessionId)
							MeltaTecLogger.logInfo("UpdateSessionID: $newSessionId")
						}
					} else {
						MeltaTecLogger.logWarning("Error updating customer session id: the sdk is the $state state.")
					}
				} catch (ex: Exception) {
					MeltaTecLogger.logWarning("Error updating customer session id: ${ex.message}")
				}
			}
		}
	}

	/**
	 * The ID is a random UUID followed by the suffix. For example, with suffix "-a", the result is
	 * the UUID text plus "-a". The result is also stored in csid.
	 */
	open fun generateSessionId(): String {
		csid = "${UUID.randomUUID()}$csidSuffix"
		MeltaTecLogger.logInfo("UpdateSessionID: $csid")
		return csid
	}
}
