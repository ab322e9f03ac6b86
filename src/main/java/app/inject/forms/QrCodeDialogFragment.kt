/*
 * Shows a QR code built from an auth code that the view model fetches, with loading, error and
 * success states. onCreate injects the view model factory. onViewCreated then decides whether to
 * request a code and start polling, and observeViewModel reacts to two LiveData streams. A loaded
 * code is drawn by createQrBitmap. A failed fetch or encode opens an error dialog whose retry
 * calls requestAuthCode again, and a true device-added value opens a success dialog. Both dialogs
 * go into the activity's fragment container on the back stack, and neither kind is added twice.
 */
package app.inject.forms

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import app.binding.screens.FragmentGenerateQrCodeDialogBinding
import app.di.presenter.AuthCodeViewModel
import app.res.values.Dimens
import app.res.values.StringResources
import app.res.values.ViewIds
import app.resources5.BaseFragment
import app.securitysettings.di.SecuritySettingsComponent
import app.util3.Status2
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import app.util3.viewLifecycleProperty
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import intents.openLink
import javax.inject.Inject
import logging.Logger2

/**
 * Displays a QR code generated from the auth code.
 */
class QrCodeDialogFragment : BaseFragment() {

    /**
     * Set in onCreate by injection. The viewModel delegate reads it lazily on first access, so
     * viewModel must not be touched before onCreate.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<AuthCodeViewModel>

    private var binding: FragmentGenerateQrCodeDialogBinding by viewLifecycleProperty()

    private val viewModel: AuthCodeViewModel by viewModels { viewModelFactory }

    /**
     * Generates a QR code bitmap for the given text.
     */
    private fun createQrBitmap(qrCodeText: String): Bitmap {
        // QR code size from dimension resources
        val width = resources.getDimension(Dimens.qrCodeWidth).toInt()
        val height = resources.getDimension(Dimens.qrCodeHeight).toInt()
        // Dimensions are pixels truncated by toInt, so 240.7 becomes 240. The same width and
        // height go to the encoder, so the matrix and the bitmap match cell for cell.
        val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // MARGIN sets the quiet zone around the code to 2 modules.
        val hints: Map<EncodeHintType, Any> = mapOf(EncodeHintType.MARGIN to 2)
        // Generate QR code
        val codeWriter = MultiFormatWriter()
        try {
            val bitMatrix =
                codeWriter.encode(qrCodeText, BarcodeFormat.QR_CODE, width, height, hints)
            // Each matrix cell maps to one pixel, black when set and white otherwise. A 500 by 500
            // size makes 250,000 setPixel calls.
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
        } catch (e: WriterException) {
            // Title and message for showing error when exception occur in generating QR code.
            Logger2.log("generateQRCode error: ${e.message}")
            showMessageDialog(
                title = getString(StringResources.qrCodeErrorTitle),
                message = getString(StringResources.qrCodeErrorMessage)
            )
        }
        // After a WriterException this bitmap is returned with no pixels set, so the image view
        // shows a blank code behind the error dialog.
        return bitmap

    }

    /**
     * Observe view model.
     */
    private fun observeViewModel() {
        viewModel.getAuthCodeLiveData().observe(viewLifecycleOwner) { resource ->
            // Hide/show content based on fetching QR code.
            when (resource.status) {
                // The card uses isInvisible, so it keeps its layout space while the spinner shows.
                // The icon is removed from layout.
                Status2.LOADING -> {
                    binding.qrProgressBar.isVisible = true
                    binding.generateQrCodeCardView.isInvisible = true
                    binding.imgAuthIcon.isVisible = false
                }

                Status2.SUCCESS ->
                    when (val qrCodeText = resource.data) {
                        // A success with null data changes nothing, so the loading layout stays as
                        // it was.
                        null -> Unit

                        else -> {
                            val qrImage = createQrBitmap(qrCodeText)
                            binding.qrCodeImage.setImageBitmap(qrImage)
                            binding.qrProgressBar.isVisible = false
                            binding.generateQrCodeCardView.isVisible = true
                            binding.imgAuthIcon.isVisible = true
                        }
                    }

                // The card returns without the icon and keeps whatever image it last held, and the
                // error dialog offers a retry.
                Status2.ERROR -> {
                    binding.qrProgressBar.isVisible = false
                    binding.generateQrCodeCardView.isVisible = true
                    binding.imgAuthIcon.isVisible = false
                    showMessageDialog(
                        title = getString(StringResources.qrCodeErrorTitle),
                        message = getString(StringResources.qrCodeErrorMessage)
                    )
                }
            }
        }
        viewModel.getDeviceAddedLiveData().observe(viewLifecycleOwner) { shouldShow ->
            when {
                // Only true opens the success dialog. False and null are ignored.
                shouldShow == true -> showFragment()

                else -> Unit
            }
        }
    }

    /**
     * Shows the success dialog.
     */
    private fun showFragment() {
        val dialog = QrGenerateSuccessDialog()
        val manager = requireActivity().supportFragmentManager
        // LiveData redelivers its last value to each new observer, so this check stops a second
        // success dialog when the view is recreated.
        if (manager.fragments.any { it is QrGenerateSuccessDialog }) return
        val transaction = manager.beginTransaction()
        manager.executePendingTransactions()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        // The dialog is added to the activity's container rather than inside this fragment. It is
        // kept on the back stack, so Back removes it.
        transaction.add(ViewIds.fragmentContainer, dialog)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Shows an error dialog with a try again action.
     */
    private fun showMessageDialog(title: String, message: String, cancellable: Boolean = true) {
        // An error dialog already shown stays, and only its retry action is renewed.
        requireActivity().supportFragmentManager.fragments
            .filterIsInstance<QrGenerateErrorDialog>().firstOrNull()?.let { existing ->
                existing.setTryAgainListener { viewModel.requestAuthCode() }
                // This call's title, message and cancellable flag are ignored here, so the first
                // dialog's values remain.
                return
            }
        val dialog =
            QrGenerateErrorDialog.newInstance(
                title = title,
                message = message,
                cancellable = cancellable,
            )
        // Retry asks the view model for a new code, whose result arrives through the auth code
        // observer.
        dialog.setTryAgainListener { viewModel.requestAuthCode() }
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.add(ViewIds.fragmentContainer, dialog)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Removes the dialog title.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        // Injection runs before super.onCreate, so viewModelFactory is ready before anything
        // during creation reads viewModel.
        SecuritySettingsComponent.builder()
            .appComponent(requireActivity().getAppComponent())
            .build()
            .inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent container.
        binding = FragmentGenerateQrCodeDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // On tap info icon, open the information web page.
        binding.infoButton.setOnClickListener {
            requireActivity().openLink(getResourceString(StringResources.qrCodeInfoUrl))
        }
        // When state is restored or a QR code is already loaded,
        // don't call requestAuthCode() again to prevent starting another QR code request
        val hasQrCode = viewModel.getAuthCodeLiveData().value != null
        // A non-null saved state means the fragment is being recreated, as after rotation, while
        // the view model still holds the earlier request.
        val isDeviceRotated = savedInstanceState != null

        when {
            // A restored or already loaded screen only re-observes. LiveData redelivers the
            // current value, which redraws the QR code.
            isDeviceRotated || hasQrCode -> observeViewModel()

            else -> {
                // First open only: request a code and start polling before observing. The observer
                // still receives the latest value because LiveData delivers it on subscribe.
                viewModel.requestAuthCode()

                // Start polling and update UI base on result
                viewModel.startPolling()

                observeViewModel()
            }
        }
    }

    companion object
}
