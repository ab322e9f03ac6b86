/*
 * Reads a support contact label from PhoneInfoProvider once at construction and holds it in
 * Compose state for the detail screen; nothing here updates it afterwards.
 */
package authentication.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import analytics2.Analytics
import app.phone.PhoneInfoProvider
import javax.inject.Inject

class SupportInfoDetailViewModel @Inject constructor(
    private val analytics: Analytics,
    private val supportRepository: PhoneInfoProvider,
) : ViewModel() {
    private val _supportInfoDetailState = mutableStateOf(supportRepository.getContactLabel())
    val supportInfoDetailState: String? get() = _supportInfoDetailState.value
}
