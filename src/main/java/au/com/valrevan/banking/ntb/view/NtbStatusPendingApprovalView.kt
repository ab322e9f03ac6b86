package au.com.valrevan.banking.ntb.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import au.com.valrevan.banking.ntb.R
import au.com.valrevan.view.setInsetsChildren
import app.view.binding.DetailPanelBinding
import icons.IconResources
import app.util3.setVisible as setVisibleIf

class NtbStatusPendingApprovalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = DetailPanelBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    enum class AccountType {
        PRIMARY_ACCOUNT,
        JOINT_ACCOUNT,
        MULTI_SIGNATURE
    }

    init {
        setInsetsChildren()
    }

    /**
     * @param productName Name of the product that has been applied for.
     * @param expiry When the product expires.
     * @param accountType Type of account to display.
     * @param ctaName Name of the primary button.
     * @param onPrimaryCta Callback to perform when primary button has been clicked.
     */
    fun bindAccount(
        productName: CharSequence? = null,
        expiry: CharSequence? = null,
        ctaName: String = context.getString(R.string.ntb_return_to_app),
        accountType: AccountType = AccountType.PRIMARY_ACCOUNT,
        onPrimaryCta: () -> Unit
    ) = binding.run {
        // Each row's group is hidden when its text is null or blank, so an empty value never shows
        // a bare label.
        textOne.text = productName
        firstGroup.setVisibleIf(!productName.isNullOrBlank())
        textTwo.text = expiry
        secondGroup.setVisibleIf(!expiry.isNullOrBlank())

        // The when is exhaustive, so a new AccountType needs its own string here.
        textThree.text = when (accountType) {
            AccountType.MULTI_SIGNATURE -> resources.getString(R.string.ntb_application_miscellaneous_multisig)
            AccountType.PRIMARY_ACCOUNT -> resources.getString(R.string.ntb_application_miscellaneous_primary)
            AccountType.JOINT_ACCOUNT -> resources.getString(R.string.ntb_application_miscellaneous_joint)
        }

        // The icon is replaced only when the product name equals this exact text. Any other name
        // leaves the icon as it is.
        if (productName == "Savings Account") {
            icon3.setImageResource(IconResources.savingsAccount)
        }

        stickyButton.primaryLabel = ctaName
        // onPrimaryCta runs on every click of the primary button.
        stickyButton.setOnPrimaryButtonClickListener { onPrimaryCta() }
    }

}
