/*
 * Holds integer identifiers as public static int fields for other code to read. The first block is
 * plain numbers in consecutive runs. The later fields copy Android string resource identifiers
 * from au.com.valrevan.R.string, grouped by the screens their comments name. The fields are not
 * final, so they are not compile-time constants: Java does not inline them into callers, and every
 * read sees the value last assigned.
 */
package app.ids.codes;

public final class ErrorCodeIds {

    /**
     * codeUpperA to codeUpperE step by one, from -1660813286 to -1660813282. codeUpperF then skips
     * to -1660813280, so no field holds -1660813281, and from there the values rise by one up to
     * codeUpperZ at -1660813260.
     */
    public static int codeUpperA = -1660813286;
    public static int codeUpperB = -1660813285;
    public static int codeUpperC = -1660813284;
    public static int codeUpperD = -1660813283;
    public static int codeUpperE = -1660813282;
    public static int codeUpperF = -1660813280;
    public static int codeUpperG = -1660813279;
    public static int codeUpperH = -1660813278;
    public static int codeUpperI = -1660813277;
    public static int codeUpperJ = -1660813276;
    public static int codeUpperK = -1660813275;
    public static int codeUpperL = -1660813274;
    public static int codeUpperM = -1660813273;
    public static int codeUpperN = -1660813272;
    public static int codeUpperO = -1660813271;
    public static int codeUpperP = -1660813270;
    public static int codeUpperQ = -1660813269;
    public static int codeUpperR = -1660813268;
    public static int codeUpperS = -1660813267;
    public static int codeUpperT = -1660813266;
    public static int codeUpperU = -1660813265;
    public static int codeUpperV = -1660813264;
    public static int codeUpperW = -1660813263;
    public static int codeUpperX = -1660813262;
    public static int codeUpperY = -1660813261;
    public static int codeUpperZ = -1660813260;
    /**
     * The lowercase fields interleave two runs. The plain ones rise by one from codeLowerA at
     * -1660813312 to codeLowerZ at -1660813287, which sits one below codeUpperA. The Alt ones
     * carry on from codeUpperZ, starting at -1660813259.
     */
    public static int codeLowerA = -1660813312;
    /**
     * Each Alt value equals its plain letter's value plus 53; for a, -1660813312 + 53 =
     * -1660813259, and for w, -1660813290 + 53 = -1660813237.
     */
    public static int codeLowerAAlt = -1660813259;
    public static int codeLowerB = -1660813311;
    public static int codeLowerBAlt = -1660813258;
    public static int codeLowerC = -1660813310;
    public static int codeLowerCAlt = -1660813257;
    public static int codeLowerD = -1660813309;
    public static int codeLowerDAlt = -1660813256;
    public static int codeLowerE = -1660813308;
    public static int codeLowerEAlt = -1660813255;
    public static int codeLowerF = -1660813307;
    public static int codeLowerFAlt = -1660813254;
    public static int codeLowerG = -1660813306;
    public static int codeLowerGAlt = -1660813253;
    public static int codeLowerH = -1660813305;
    public static int codeLowerHAlt = -1660813252;
    public static int codeLowerI = -1660813304;
    public static int codeLowerIAlt = -1660813251;
    public static int codeLowerJ = -1660813303;
    public static int codeLowerJAlt = -1660813250;
    public static int codeLowerK = -1660813302;
    public static int codeLowerKAlt = -1660813249;
    public static int codeLowerL = -1660813301;
    public static int codeLowerLAlt = -1660813248;
    public static int codeLowerM = -1660813300;
    public static int codeLowerMAlt = -1660813247;
    public static int codeLowerN = -1660813299;
    public static int codeLowerNAlt = -1660813246;
    public static int codeLowerO = -1660813298;
    public static int codeLowerOAlt = -1660813245;
    public static int codeLowerP = -1660813297;
    public static int codeLowerPAlt = -1660813244;
    public static int codeLowerQ = -1660813296;
    public static int codeLowerQAlt = -1660813243;
    public static int codeLowerR = -1660813295;
    public static int codeLowerRAlt = -1660813242;
    public static int codeLowerS = -1660813294;
    public static int codeLowerSAlt = -1660813241;
    public static int codeLowerT = -1660813293;
    public static int codeLowerTAlt = -1660813240;
    public static int codeLowerU = -1660813292;
    public static int codeLowerUAlt = -1660813239;
    public static int codeLowerV = -1660813291;
    public static int codeLowerVAlt = -1660813238;
    public static int codeLowerW = -1660813290;
    public static int codeLowerWAlt = -1660813237;
    /**
     * Only a to w have an Alt partner: codeLowerWAlt at -1660813237 ends that run, and x, y and z
     * have none.
     */
    public static int codeLowerX = -1660813289;
    public static int codeLowerY = -1660813288;
    public static int codeLowerZ = -1660813287;

    /** The notice that financial assistance is already in place for an account. */
    public static int inPlaceDisclaimer = au.com.valrevan.R.string.fa_in_place_disclaimer;

    /** The notice that a financial assistance request for an account is pending. */
    public static int pendingDisclaimer = au.com.valrevan.R.string.fa_pending_disclaimer;

    /** The financial assistance contact-us screen's heading, its subtitle and the chat card's hours line. */
    public static int contactUsTitle = au.com.valrevan.R.string.fa_contact_us_title;

    /**
     * The comment above describes contactUsTitle, contactUsSubtitle and chatWithUsSubtitle; this
     * field sits between them and reads fa_select_reason_title.
     */
    public static int selectReasonTitle = au.com.valrevan.R.string.fa_select_reason_title;
    public static int contactUsSubtitle = au.com.valrevan.R.string.fa_contact_us_subtitle;
    public static int chatWithUsSubtitle = au.com.valrevan.R.string.fa_chat_with_us_subtitle;

    /** QuabeZaActivity's error, expired and received screens, its chat card line and its links. */
    public static int errorTitle = au.com.valrevan.R.string.fa_error_title;
    public static int tryAgainButton = au.com.valrevan.R.string.fa_try_again;
    public static int chatAvailabilitySubtitle = au.com.valrevan.R.string.fa_chat_availability_subtitle;
    public static int expiredTitle = au.com.valrevan.R.string.fa_expired_title;
    public static int expiredMessage = au.com.valrevan.R.string.fa_expired_message;
    public static int restartApplication = au.com.valrevan.R.string.fa_restart_application;
    public static int receivedTitle = au.com.valrevan.R.string.fa_received_title;
    public static int receivedMessage = au.com.valrevan.R.string.fa_received_message;
    /**
     * The three URL fields hold resource identifiers, not the addresses themselves; callers must
     * resolve them through Android resources, such as Context.getString, to get the text.
     */
    public static int estimateCalculationUrl = au.com.valrevan.R.string.fa_estimate_calculation_url;
    public static int reviewCreditReportingUrl = au.com.valrevan.R.string.fa_review_credit_reporting_url;
    public static int detailsCreditReportingUrl = au.com.valrevan.R.string.fa_details_credit_reporting_url;

    /** QuabeZaActivity's review step (ReviewScreen). */
    public static int allAccounts = au.com.valrevan.R.string.fa_review_all_accounts;
    public static int creditReportingLink = au.com.valrevan.R.string.fa_review_credit_reporting_link;
    public static int creditReportingNote = au.com.valrevan.R.string.fa_review_credit_reporting_note;
    public static int deferredHeading = au.com.valrevan.R.string.fa_review_deferred_heading;
    /**
     * deferredStartLabel and deferredEndLabel are separate resources from startDateLabel and
     * endDateLabel below, so changing the wording of one pair leaves the other pair unchanged.
     */
    public static int deferredStartLabel = au.com.valrevan.R.string.fa_review_deferred_start;
    public static int deferredEndLabel = au.com.valrevan.R.string.fa_review_deferred_end;
    public static int startDateLabel = au.com.valrevan.R.string.fa_review_start_date;
    public static int endDateLabel = au.com.valrevan.R.string.fa_review_end_date;
    public static int firstRepaymentLabel = au.com.valrevan.R.string.fa_review_first_repayment;
    public static int learnEstimationLink = au.com.valrevan.R.string.fa_review_learn_estimation;
    public static int ongoingRepaymentLabel = au.com.valrevan.R.string.fa_review_ongoing_repayment;
    public static int reviewCardTitle = au.com.valrevan.R.string.fa_review_card_title;
    public static int reviewTitle = au.com.valrevan.R.string.fa_review_title;
    public static int submitButton = au.com.valrevan.R.string.fa_review_submit;
    public static int termLabel = au.com.valrevan.R.string.fa_review_term;
    /**
     * termOneMonth and termMonths are two separate R.string resources rather than one Android
     * plurals resource, so the caller must choose which one to show.
     */
    public static int termOneMonth = au.com.valrevan.R.string.fa_review_term_one_month;
    public static int termMonths = au.com.valrevan.R.string.fa_review_term_months;

    /** The financial assistance detail screen's title and description. */
    public static int detailTitle = au.com.valrevan.R.string.detail_heading;
    /**
     * Every other string field in this class reads a resource name with the fa_ prefix;
     * detailTitle above reads detail_heading.
     */
    public static int detailDescription = au.com.valrevan.R.string.fa_detail_description;
}
