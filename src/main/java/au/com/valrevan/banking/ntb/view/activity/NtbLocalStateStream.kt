package au.com.valrevan.banking.ntb.view.activity

import app.ntb.NtbRepository
import app.ntb.presenter.observeLocalState
import au.com.valrevan.repository.ntb.model.NtbLocalState
import io.reactivex.Observable

/**
 * The application's local state as a stream, under the name the flow's screens read it by: the
 * same stream as [observeLocalState].
 */
fun NtbRepository.localStateStream(): Observable<NtbLocalState> = observeLocalState()
