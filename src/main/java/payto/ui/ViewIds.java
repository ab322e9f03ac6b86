/*
 * Holds mutable public static int codes: a block of letter-named raw numbers, followed by values
 * taken from the app's string resources when the class initialises. Nothing computes these values,
 * and any code can reassign any field, so readers see whatever was last stored. No two
 * letter-named fields share a value.
 */
package payto.ui;

public final class ViewIds {
    /**
     * codeA through codeZ run consecutively, each one above the last, from -1845362654 up to
     * -1845362629. codeA is also one above codeLowerZ, so the upper-case run continues the
     * lower-case one.
     */
    public static int codeA = -1845362654;
    public static int codeB = -1845362653;
    public static int codeC = -1845362652;
    public static int codeD = -1845362651;
    public static int codeE = -1845362650;
    public static int codeF = -1845362649;
    public static int codeG = -1845362648;
    public static int codeH = -1845362647;
    public static int codeI = -1845362646;
    public static int codeJ = -1845362645;
    public static int codeK = -1845362644;
    public static int codeL = -1845362643;
    public static int codeM = -1845362642;
    public static int codeN = -1845362641;
    public static int codeO = -1845362640;
    public static int codeP = -1845362639;
    public static int codeQ = -1845362638;
    public static int codeR = -1845362637;
    public static int codeS = -1845362636;
    public static int codeT = -1845362635;
    public static int codeU = -1845362634;
    public static int codeV = -1845362633;
    public static int codeW = -1845362632;
    public static int codeX = -1845362631;
    public static int codeY = -1845362630;
    public static int codeZ = -1845362629;

    /**
     * Each lower-case letter has a plain field and, for a through y, a field ending in 0. The two
     * sets are separate runs, not offsets of each other: codeLowerA is -1845362688, but
     * codeLowerA0 is -1845362628, one above codeZ.
     */
    public static int codeLowerA  = -1845362688;
    public static int codeLowerA0 = -1845362628;

    public static int codeLowerB  = -1845362687;
    public static int codeLowerB0 = -1845362627;

    public static int codeLowerC  = -1845362686;
    /**
     * The 0-suffixed run skips here: codeLowerC0 is three above codeLowerB0, then the values rise
     * by one through codeLowerS0.
     */
    public static int codeLowerC0 = -1845362624;

    public static int codeLowerD  = -1845362685;
    public static int codeLowerD0 = -1845362623;

    public static int codeLowerE  = -1845362684;
    public static int codeLowerE0 = -1845362622;

    public static int codeLowerF  = -1845362683;
    public static int codeLowerF0 = -1845362621;

    public static int codeLowerG  = -1845362682;
    public static int codeLowerG0 = -1845362620;

    public static int codeLowerH  = -1845362681;
    public static int codeLowerH0 = -1845362619;

    public static int codeLowerI  = -1845362680;
    public static int codeLowerI0 = -1845362618;

    public static int codeLowerJ  = -1845362679;
    public static int codeLowerJ0 = -1845362617;

    /**
     * The plain run skips here: codeLowerK is nine above codeLowerJ, then the values rise by one
     * up to codeLowerZ.
     */
    public static int codeLowerK  = -1845362670;
    public static int codeLowerK0 = -1845362616;

    public static int codeLowerL  = -1845362669;
    public static int codeLowerL0 = -1845362615;

    public static int codeLowerM  = -1845362668;
    public static int codeLowerM0 = -1845362614;

    public static int codeLowerN  = -1845362667;
    public static int codeLowerN0 = -1845362613;

    public static int codeLowerO  = -1845362666;
    public static int codeLowerO0 = -1845362612;

    public static int codeLowerP  = -1845362665;
    public static int codeLowerP0 = -1845362611;

    public static int codeLowerQ  = -1845362664;
    public static int codeLowerQ0 = -1845362610;

    public static int codeLowerR  = -1845362663;
    public static int codeLowerR0 = -1845362609;

    public static int codeLowerS  = -1845362662;
    public static int codeLowerS0 = -1845362608;

    public static int codeLowerT  = -1845362661;
    /**
     * codeLowerT0 is eighteen above codeLowerS0, and codeLowerU0 is nine above codeLowerT0. After
     * that the run again rises by one through codeLowerY0.
     */
    public static int codeLowerT0 = -1845362590;

    public static int codeLowerU  = -1845362660;
    public static int codeLowerU0 = -1845362581;

    public static int codeLowerV  = -1845362659;
    public static int codeLowerV0 = -1845362580;

    public static int codeLowerW  = -1845362658;
    public static int codeLowerW0 = -1845362579;

    public static int codeLowerX  = -1845362657;
    public static int codeLowerX0 = -1845362578;

    public static int codeLowerY  = -1845362656;
    public static int codeLowerY0 = -1845362577;

    /**
     * Unlike the other lower-case letters, z has no 0-suffixed partner.
     */
    public static int codeLowerZ  = -1845362655;

    // The PayTo agreements screens' strings, under the names those screens read them by.
    public static int agreementsTitle = au.com.valrevan.R.string.payto_agreements_title;
    /**
     * Each string field takes an R.string value at class initialisation, so renaming or removing
     * the referenced resource stops this class from compiling.
     */
    public static int agreementsErrorMessage = au.com.valrevan.R.string.payto_agreements_error_message;
    public static int tabActive = au.com.valrevan.R.string.payto_tab_active;
    public static int tabClosed = au.com.valrevan.R.string.payto_tab_closed;
    public static int activeAgreementsEmpty = au.com.valrevan.R.string.payto_active_agreements_empty;
    public static int closedAgreementsEmpty = au.com.valrevan.R.string.payto_closed_agreements_empty;
    public static int agreementItemDescription = au.com.valrevan.R.string.payto_agreement_item_description;
    public static int authorisationExpiresIn = au.com.valrevan.R.string.payto_authorisation_expires_in;
    /**
     * payToOnboardingTitle and onboardingTitle point at two different resources, the app bar title
     * and the onboarding title, even though their field names differ only by a prefix.
     */
    public static int payToOnboardingTitle = au.com.valrevan.R.string.payto_onboarding_app_bar_title;
    public static int payToOnboardingConfirm = au.com.valrevan.R.string.payto_onboarding_confirm;
    public static int onboardingTitle = au.com.valrevan.R.string.payto_onboarding_title;
    public static int onboardingMessage = au.com.valrevan.R.string.payto_onboarding_message;
    /**
     * The three onboarding sections each have a title field and a body field, in first, second,
     * third order.
     */
    public static int firstSectionTitle = au.com.valrevan.R.string.payto_onboarding_first_title;
    public static int firstSectionBody = au.com.valrevan.R.string.payto_onboarding_first_body;
    public static int secondSectionTitle = au.com.valrevan.R.string.payto_onboarding_second_title;
    public static int secondSectionBody = au.com.valrevan.R.string.payto_onboarding_second_body;
    public static int thirdSectionTitle = au.com.valrevan.R.string.payto_onboarding_third_title;
    public static int thirdSectionBody = au.com.valrevan.R.string.payto_onboarding_third_body;
    public static int changeCompleteTitle = au.com.valrevan.R.string.payto_change_complete_title;
    public static int doneButton = au.com.valrevan.R.string.payto_done_button;
    public static int transitionErrorTitle = au.com.valrevan.R.string.payto_transition_error_title;
    public static int transitionErrorMessage = au.com.valrevan.R.string.payto_transition_error_message;
    /**
     * A separate resource from transitionErrorMessage, so the two texts can be changed
     * independently.
     */
    public static int transitionErrorRetryableMessage = au.com.valrevan.R.string.payto_transition_error_retryable_message;
    public static int transitionErrorAction = au.com.valrevan.R.string.payto_transition_error_action;
    // The PayTo detail items' and progress strings, under the names PayToCommonUi reads them by.
    public static int clientActionProgressFirst = au.com.valrevan.R.string.payto_client_action_progress_first;
    /**
     * clientActionProgressFirst, Second and Third point at three separate progress resources.
     */
    public static int clientActionProgressSecond = au.com.valrevan.R.string.payto_client_action_progress_second;
    public static int clientActionProgressThird = au.com.valrevan.R.string.payto_client_action_progress_third;
    public static int genericErrorTitle = au.com.valrevan.R.string.payto_generic_error_title;
    public static int genericErrorMessage = au.com.valrevan.R.string.payto_generic_error_message;
    public static int genericErrorAction = au.com.valrevan.R.string.payto_generic_error_action;
    public static int payeeTitle = au.com.valrevan.R.string.payto_payee_title;
    /**
     * Points at its own resource rather than payto_payee_title, so the two texts can differ.
     */
    public static int payeeTitleAlternative = au.com.valrevan.R.string.payto_payee_title_alternative;
    public static int descriptionTitle = au.com.valrevan.R.string.payto_description_title;
    public static int whenTitle = au.com.valrevan.R.string.payto_when_title;
    public static int amountTitle = au.com.valrevan.R.string.payto_amount_title;
    public static int fromTitle = au.com.valrevan.R.string.payto_from_title;
    public static int fromChangeableMessage = au.com.valrevan.R.string.payto_from_changeable_message;
}
