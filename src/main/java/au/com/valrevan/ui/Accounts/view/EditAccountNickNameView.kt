/*
 * Shows an account-type icon next to a product name in a row that inflates IconTextBinding2 into
 * itself during construction. @JvmOverloads generates the one-, two- and three-argument
 * constructors that Java and XML inflation call.
 */
package au.com.valrevan.ui.Accounts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.binding.IconTextBinding2
import au.com.valrevan.account.model.helper.iconId
import au.com.valrevan.repository.accounts.model.AccountType

class EditAccountNickNameView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : RelativeLayout(context, attrs, defStyleAttr) {
        private val binding: IconTextBinding2 =
            IconTextBinding2.inflate(LayoutInflater.from(context), this, true)

        // The custom getter reads binding each time instead of caching a reference.
        private val mImgIcon: ImageView
            get() = binding.iconView

        val txtProductName: TextView
            get() = binding.labelText

        fun setIcon(accountTypeEnum: AccountType) {
            // The drawable comes from the iconId extension on AccountType, so each enum value maps
            // to its own icon resource.
            mImgIcon.setImageDrawable(context.resources.getDrawable(accountTypeEnum.iconId))
        }

        fun setProductName(productName: String?) {
            txtProductName.text = productName
        }
    }
