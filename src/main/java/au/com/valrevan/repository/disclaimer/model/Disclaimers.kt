/*
 * Holds the disclaimer texts for payments, for adding or editing payees, billers and PayIDs, for
 * choosing a PIN or password, for product offers and for PayID registration. Each flow's text is a
 * nullable string field. Offers and the registration notice are built from OfferDisclaimer and
 * NppRegistrationDisclaimer values, and each DisclaimerLink built here is given a phrase and a web
 * address. Each of these link phrases appears word for word in the text it goes with, such as
 * terms within these terms. A no-argument constructor fills every field with built-in text, while
 * the primary constructor takes all texts from the caller.
 */
package au.com.valrevan.repository.disclaimer.model

/**
 * Only offers has a default, so the primary constructor needs every other argument, and a null
 * passed there stays null rather than falling back to the built-in text; leaving out offers gives
 * an empty list, whereas Disclaimers() has two. The built-in literals repeat each other: payee,
 * biller and npp each end, after a blank line, with exactly the paymentFundsTransfer, paymentBpay
 * and paymentNPP text. The two new-payee fields share one text, as do the two edit-payee fields,
 * and paymentFundsTransferWithCop is paymentFundsTransfer without its last sentence. Editing one
 * copy leaves the others unchanged.
 */
data class Disclaimers(
    val paymentFundsTransfer: String?,
    val paymentFundsTransferWithCop: String?,
    val paymentBpay: String?,
    val paymentNPP: String?,
    val payee: String?,
    val newPayee: String?,
    val newPayeeInPayeesAndBillers: String?,
    val editPayee: String?,
    val editPayeeInPayeesAndBillers: String?,
    val biller: String?,
    val npp: String?,
    val pin: String?,
    val password: String?,
    val offers: List<OfferDisclaimer> = emptyList(),
    val nppRegistration: NppRegistrationDisclaimer?
) {
    // Built-in disclaimer texts used when none are supplied
    constructor() : this(
        paymentFundsTransfer = "It's important to ensure the BSB and account number are correct, as the account name is not used for processing payments. Entering incorrect details may mean the wrong account is credited and it may not be possible to recover the funds. We do not match or verify the payment details you provide.",
        paymentFundsTransferWithCop = "It's important to ensure the BSB and account number are correct, as the account name is not used for processing payments. Entering incorrect details may mean the wrong account is credited and it may not be possible to recover the funds.",
        paymentBpay = "It's important to ensure the biller code and reference number are correct. Some billers change reference numbers on each bill. Entering incorrect details may mean the wrong biller is credited and it may not be possible to recover the funds. We do not match or verify the payment details you provide.",
        paymentNPP = "It's important to ensure the PayID and PayID Name are correct. Entering incorrect details may mean the wrong account is credited and it may not be possible to recover the funds. We do not match or verify the payment details you provide.",
        payee = "Looks like you're adding a new payee. With increasing scams, be fraud smart and call the intended recipient to confirm the transfer request and bank details.\n\n" + "It's important to ensure the BSB and account number are correct, as the account name is not used for processing payments. Entering incorrect details may mean the wrong account is credited and it may not be possible to recover the funds. We do not match or verify the payment details you provide.",
        newPayee = "You’re adding a new payee. With scams on the rise, never rely on details provided through email or an unsolicited call. Only proceed if you’ve called the intended recipient using trusted contact information and verified their transfer request and bank details.\n\n" + "Make sure the BSB and account number are correct – payments are processed using these details, not the account name. If you enter incorrect information, your funds may go to the wrong account and may not be recoverable.",
        newPayeeInPayeesAndBillers = "You’re adding a new payee. With scams on the rise, never rely on details provided through email or an unsolicited call. Only proceed if you’ve called the intended recipient using trusted contact information and verified their transfer request and bank details.\n\n" + "Make sure the BSB and account number are correct – payments are processed using these details, not the account name. If you enter incorrect information, your funds may go to the wrong account and may not be recoverable.",
        editPayee = "You’re updating a payee. With scams on the rise, never rely on details provided through email or an unsolicited call. Only proceed if you’ve called the intended recipient using trusted contact information and verified their transfer request and bank details.\n\n" + "Make sure the BSB and account number are correct – payments are processed using these details, not the account name. If you enter incorrect information, your funds may go to the wrong account and may not be recoverable.",
        editPayeeInPayeesAndBillers = "You’re updating a payee. With scams on the rise, never rely on details provided through email or an unsolicited call. Only proceed if you’ve called the intended recipient using trusted contact information and verified their transfer request and bank details.\n\n" + "Make sure the BSB and account number are correct – payments are processed using these details, not the account name. If you enter incorrect information, your funds may go to the wrong account and may not be recoverable.",
        biller = "Looks like you're adding a new biller. With increasing scams, be fraud smart and call the intended recipient to confirm the transfer request and biller details.\n\n" + "It's important to ensure the biller code and reference number are correct. Some billers change reference numbers on each bill. Entering incorrect details may mean the wrong biller is credited and it may not be possible to recover the funds. We do not match or verify the payment details you provide.",
        npp = "Looks like you're adding a new PayID. With increasing scams, be fraud smart and call the intended recipient to confirm the transfer request and PayID details.\n\n" + "It's important to ensure the PayID and PayID Name are correct. Entering incorrect details may mean the wrong account is credited and it may not be possible to recover the funds. We do not match or verify the payment details you provide.",
        pin = "You should not choose a PIN that can be easily guessed, including one that represents part of your birthday or telephone number. Otherwise you may be liable for unauthorised transactions.",
        password = "Your password should not include part of your name, username, date of birth or something identifiable. This is to ensure your password's secure. If your password is easily identifiable, you may be liable for unauthorised transactions.",
        offers = listOf(
            OfferDisclaimer(
                productFamily = "Cash Management Accounts",
                text = "By clicking open account, you will be applying for a Northwind Cash Management Account (CMA). Refer to CMA terms and conditions for further details.",
                links = listOf(DisclaimerLink("CMA terms and conditions", "https://www.northwind.example/au/personal/important-information/cma-terms-conditions"))
            ),
            OfferDisclaimer(
                productFamily = "Transaction/Savings",
                text = "By clicking on open account, you will be applying for a Northwind savings account on these terms and with these interest rates, fees, limits and lodgement times.",
                links = listOf(
                    DisclaimerLink(
                        "terms",
                        "https://www.northwind.example/au/personal/important-information/transaction-savings-account-terms-and-conditions"
                    ),
                    DisclaimerLink("interest rates, fees, limits and lodgement times", "https://www.northwind.example/au/personal/important-information/fees-limit-lodgement-times")
                )
            )
        ),
        nppRegistration = NppRegistrationDisclaimer(
            text = "By choosing to register a PayID you acknowledge you have read and agree to the PayID Terms of Use.",
            links = listOf(DisclaimerLink("Terms of Use", "https://www.northwind.example/au/personal/bank-accounts/transaction/payid-terms"))
        )
    )
}
