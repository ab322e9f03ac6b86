/*
 * Shows the available MFA challenge types in a vertical RecyclerView and passes the user's pick up
 * to the hosting activity. Item clicks reach the injected presenter through a
 * DashboardListenerBase installed on smootherImpl. The MfaAdapterView callback setChallengeType
 * hands a challenge type to the activity's SwitchMethodListener. The presenter and the click
 * listener are attached in onResume and removed in onPause, so selections are handled only while
 * the fragment is resumed.
 */
package mfa.fragment

import app.resources.LayoutIds
import app.resources.ViewIds

import auth.lockout.MfaMethodPresenterBase

import mfa.view.DashboardListenerBase
import mfa.view.MfaAdapterView

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.view.BaseFragment

import com.valrevan.service.api.mfa.MfaService.ChallengeType

import javax.inject.Inject

abstract class BaseSwitchMethodFragment : BaseFragment(), MfaAdapterView {

  /**
   * Assigned in onCreateView, so reading it before the view exists throws.
   */
  lateinit var recyclerView: RecyclerView

  @Inject
  lateinit var presenter: MfaMethodPresenterBase
  private var listener: SwitchMethodListener? = null

  override val smootherImpl: ItemAdapter = ItemAdapter()

  /**
   * Subclasses must populate presenter here; onAttachToContext calls it before the base attach
   * logic runs.
   */
  abstract fun injectDependencies()

  override fun setChallengeType(challengeType: ChallengeType) {
    listener?.onSwitchMethodRequested(challengeType)
  }

  override fun onAttachToContext(context: Context) {
    injectDependencies()
    super.onAttachToContext(context)
    // The host activity must implement SwitchMethodListener, otherwise attaching fails with a
    // ClassCastException that names the interface.
    this.listener = try {
      activity as SwitchMethodListener
    } catch (e: ClassCastException) {
      throw ClassCastException("Make sure your parent fragment/activity implements${SwitchMethodListener::class.java.simpleName}")
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(LayoutIds.fragment_switch_method, container, false)

    val linearLayoutManager = LinearLayoutManager(requireBaseActivity)
    linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

    recyclerView = (view.findViewById<View>(ViewIds.switch_method_recycler_view) as RecyclerView).apply {
      layoutManager = linearLayoutManager
      adapter = smootherImpl
    }

    return view
  }

  override fun onDetach() {
    super.onDetach()
    // Cleared so that setChallengeType does nothing after detach.
    listener = null
  }

  override fun onPause() {
    super.onPause()
    smootherImpl.removeOnItemClickListener()
    presenter.onDetach()
  }

  override fun onResume() {
    super.onResume()
    presenter.onAttach(this)
    smootherImpl.setOnItemClickListener(
        object : DashboardListenerBase() {
          override fun onChallengeSelected(challengeType: ChallengeType) {
            presenter.selectChallengeType(challengeType)
          }
        }
    )
  }
}
