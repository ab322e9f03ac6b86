package business

/** The business application's resource provider (BusinessApplicationHelper), as the flows name it. */
interface BusinessApplicationProvider
