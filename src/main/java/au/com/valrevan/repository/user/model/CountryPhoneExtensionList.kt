package au.com.valrevan.repository.user.model

/**
 * The countries and their phone extensions that the customer can pick from, in the order loaded.
 */
class CountryPhoneExtensionList(countries: Collection<CountryPhoneExtension> = emptyList()) :
    ArrayList<CountryPhoneExtension>(countries)
