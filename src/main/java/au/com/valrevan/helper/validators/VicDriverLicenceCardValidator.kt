package au.com.valrevan.helper.validators

/** The Victorian licence card rules under the name the identity screens use; it is [DriverLicenceCard10Validator]. */
typealias VicDriverLicenceCardValidator = DriverLicenceCard10Validator
