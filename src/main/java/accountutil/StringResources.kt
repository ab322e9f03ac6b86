package accountutil

/** The strings that these files name; each is the app's resource that it stands for. */
object StringResources {
    @JvmField val merchantLogoUrl: Int = au.com.valrevan.R.string.merchant_logo_url
    @JvmField val zalbetia_form_id: Int = au.com.valrevan.R.string.zalbetia_form_id
    @JvmField val zalbetia_ltr_field_id: Int = au.com.valrevan.R.string.zalbetia_ltr_field_id
    @JvmField val zalbetia_open_comment_field_id: Int = au.com.valrevan.R.string.zalbetia_open_comment_field_id
    @JvmField val zalbetia_improve_comment_field_id: Int = au.com.valrevan.R.string.zalbetia_improve_comment_field_id
    @JvmField val zalbetia_volunteer_tester_field_id: Int = au.com.valrevan.R.string.zalbetia_volunteer_tester_field_id
    @JvmField val phoneNumberLabelAu: Int = au.com.valrevan.R.string.phone_number_label_au
    @JvmField val phoneNumberLabel: Int = au.com.valrevan.R.string.phone_number_label
    @JvmField val phoneNumberAu: Int = au.com.valrevan.R.string.phone_number_au
    @JvmField val phoneNumberCreditCardAu: Int = au.com.valrevan.R.string.phone_number_credit_card_au
    @JvmField val phoneNumberTransactionAu: Int = au.com.valrevan.R.string.phone_number_transaction_au
    @JvmField val phoneNumberMortgageAu: Int = au.com.valrevan.R.string.phone_number_mortgage_au
    @JvmField val phoneNumberInternational: Int = au.com.valrevan.R.string.phone_number_international
    @JvmField val phoneNumberCreditCardInternational: Int = au.com.valrevan.R.string.phone_number_credit_card_international
    @JvmField val phoneNumberTransactionInternational: Int = au.com.valrevan.R.string.phone_number_transaction_international
    @JvmField val phoneNumberMortgageInternational: Int = au.com.valrevan.R.string.phone_number_mortgage_international
    @JvmField val contactLabelAu: Int = au.com.valrevan.R.string.contact_label_au
    @JvmField val contactLabel: Int = au.com.valrevan.R.string.contact_label
    @JvmField val supportLabelAu: Int = au.com.valrevan.R.string.support_label_au
    @JvmField val supportLabel: Int = au.com.valrevan.R.string.support_label
}
