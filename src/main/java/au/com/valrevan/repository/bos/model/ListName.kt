package au.com.valrevan.repository.bos.model

/**
 * The reference data lists the app asks for by name ([ReferenceDataRequest.listName]); [value] is
 * the name sent, and the answer's [ReferenceData.listName] carries it back.
 */
enum class ListName(val value: String) {
    BUSINESS_ACTIVITY("BUSINESS_ACTIVITY"),
    COUNTRY("COUNTRY"),
    EMPLOYMENT_STATUS("EMPLOYMENT_STATUS"),
    FINANCIAL_ASSISTANCE_REASON("FINANCIAL_ASSISTANCE_REASON"),
    OCCUPATION("OCCUPATION"),
    PURPOSE_OF_ACCOUNT("PURPOSE_OF_ACCOUNT"),
    SALESFORCE_QUEUES("SALESFORCE_QUEUES"),
    SOURCE_OF_FUNDS("SOURCE_OF_FUNDS"),
    SOURCE_OF_WEALTH_BSA_ENTITY("SOURCE_OF_WEALTH_BSA_ENTITY"),
    SOURCE_OF_WEALTH_BSA_INDIVIDUAL("SOURCE_OF_WEALTH_BSA_INDIVIDUAL"),
}
