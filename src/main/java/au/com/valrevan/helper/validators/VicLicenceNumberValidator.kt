package au.com.valrevan.helper.validators

/** The Victorian licence number rules under the name the identity screens use; it is [LicenceNumber1To9Validator]. */
typealias VicLicenceNumberValidator = LicenceNumber1To9Validator
