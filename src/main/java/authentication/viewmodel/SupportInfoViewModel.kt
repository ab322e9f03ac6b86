/*
 * Reads the support contact label once when constructed and exposes it as Compose state to the
 * screen; no method here changes it later.
 */
package authentication.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import analytics2.Analytics
import app.phone.PhoneInfoProvider
import javax.inject.Inject

class SupportInfoViewModel @Inject constructor(
    private val analytics: Analytics,
    private val supportRepository: PhoneInfoProvider,
) : ViewModel() {
    private val _supportInfoState = mutableStateOf(supportRepository.getContactLabel())
    val supportInfoState: String? get() = _supportInfoState.value
}
