package app.res.ids2;

public final class TextStyleIds {

    /**
     * textStyle1 begins the literal run. A field's number is its place in this list, so textStyle2
     * is not the identifier that follows textStyle1 in value.
     */
    public static int textStyle1 = 2131951642;

    public static int textStyle2 = 2131952631;

    public static int textStyle3 = 2131952690;

    public static int textStyle4 = 2131954066;

    public static int textStyle5 = 2131954192;

    public static int textStyle6 = 2131951643;

    public static int textStyle7 = 2131952632;

    public static int textStyle8 = 2131952691;

    public static int textStyle9 = 2131954067;

    public static int textStyle10 = 2131954193;

    public static int textStyle11 = 2131951644;

    public static int textStyle12 = 2131952633;

    public static int textStyle13 = 2131952692;

    public static int textStyle14 = 2131954068;

    public static int textStyle15 = 2131954194;

    public static int textStyle16 = 2131951645;

    public static int textStyle17 = 2131952635;

    public static int textStyle18 = 2131952693;

    public static int textStyle19 = 2131954069;

    public static int textStyle20 = 2131954195;

    public static int textStyle21 = 2131951646;

    public static int textStyle22 = 2131952636;

    public static int textStyle23 = 2131952694;

    public static int textStyle24 = 2131954070;

    public static int textStyle25 = 2131954214;

    public static int textStyle26 = 2131951647;

    public static int textStyle27 = 2131952638;

    public static int textStyle28 = 2131952695;

    public static int textStyle29 = 2131954072;

    public static int textStyle30 = 2131954215;

    public static int textStyle31 = 2131951648;

    public static int textStyle32 = 2131952639;

    public static int textStyle33 = 2131952696;

    public static int textStyle34 = 2131954073;

    public static int textStyle35 = 2131954223;

    public static int textStyle36 = 2131951866;

    public static int textStyle37 = 2131952640;

    public static int textStyle38 = 2131952697;

    public static int textStyle39 = 2131954074;

    public static int textStyle40 = 2131954224;

    public static int textStyle41 = 2131951912;

    public static int textStyle42 = 2131952641;

    public static int textStyle43 = 2131952698;

    public static int textStyle44 = 2131954075;

    public static int textStyle45 = 2131954226;

    public static int textStyle46 = 2131951976;

    public static int textStyle47 = 2131952642;

    public static int textStyle48 = 2131952699;

    public static int textStyle49 = 2131954076;

    public static int textStyle50 = 2131954232;

    public static int textStyle51 = 2131951977;

    public static int textStyle52 = 2131952643;

    public static int textStyle53 = 2131952700;

    public static int textStyle54 = 2131954077;

    public static int textStyle55 = 2131954233;

    public static int textStyle56 = 2131951999;

    public static int textStyle57 = 2131952644;

    public static int textStyle58 = 2131952701;

    public static int textStyle59 = 2131954078;

    public static int textStyle60 = 2131954234;

    public static int textStyle61 = 2131952006;

    public static int textStyle62 = 2131952645;

    public static int textStyle63 = 2131952702;

    public static int textStyle64 = 2131954079;

    public static int textStyle65 = 2131954252;

    public static int textStyle66 = 2131952082;

    public static int textStyle67 = 2131952646;

    public static int textStyle68 = 2131952718;

    public static int textStyle69 = 2131954080;

    public static int textStyle70 = 2131954346;

    public static int textStyle71 = 2131952094;

    public static int textStyle72 = 2131952647;

    public static int textStyle73 = 2131952776;

    public static int textStyle74 = 2131954081;

    public static int textStyle75 = 2131954347;

    public static int textStyle76 = 2131952101;

    public static int textStyle77 = 2131952648;

    public static int textStyle78 = 2131952778;

    public static int textStyle79 = 2131954082;

    public static int textStyle80 = 2131954349;

    public static int textStyle81 = 2131952102;

    public static int textStyle82 = 2131952649;

    public static int textStyle83 = 2131952780;

    public static int textStyle84 = 2131954083;

    public static int textStyle85 = 2131954350;

    public static int textStyle86 = 2131952103;

    public static int textStyle87 = 2131952650;

    public static int textStyle88 = 2131952784;

    public static int textStyle89 = 2131954084;

    public static int textStyle90 = 2131954351;

    public static int textStyle91 = 2131952116;

    public static int textStyle92 = 2131952651;

    public static int textStyle93 = 2131952850;

    public static int textStyle94 = 2131954085;

    public static int textStyle95 = 2131954352;

    public static int textStyle96 = 2131952118;

    public static int textStyle97 = 2131952652;

    public static int textStyle98 = 2131952851;

    public static int textStyle99 = 2131954086;

    public static int textStyle100 = 2131954359;

    public static int textStyle101 = 2131952123;

    public static int textStyle102 = 2131952654;

    public static int textStyle103 = 2131952858;

    public static int textStyle104 = 2131954087;

    public static int textStyle105 = 2131954360;

    public static int textStyle106 = 2131952132;

    public static int textStyle107 = 2131952655;

    public static int textStyle108 = 2131952859;

    public static int textStyle109 = 2131954088;

    public static int textStyle110 = 2131955063;

    public static int textStyle111 = 2131952138;

    public static int textStyle112 = 2131952656;

    public static int textStyle113 = 2131952879;

    public static int textStyle114 = 2131954089;

    public static int textStyle115 = 2131955065;

    public static int textStyle116 = 2131952174;

    public static int textStyle117 = 2131952657;

    public static int textStyle118 = 2131952881;

    public static int textStyle119 = 2131954090;

    public static int textStyle120 = 2131955068;

    public static int textStyle121 = 2131952185;

    public static int textStyle122 = 2131952658;

    public static int textStyle123 = 2131952882;

    public static int textStyle124 = 2131954091;

    public static int textStyle125 = 2131955069;

    public static int textStyle126 = 2131952200;

    public static int textStyle127 = 2131952659;

    public static int textStyle128 = 2131952885;

    public static int textStyle129 = 2131954092;

    public static int textStyle130 = 2131955073;

    public static int textStyle131 = 2131951616;

    public static int textStyle132 = 2131952203;

    public static int textStyle133 = 2131952660;

    public static int textStyle134 = 2131952886;

    public static int textStyle135 = 2131954093;

    public static int textStyle136 = 2131955105;

    public static int textStyle137 = 2131951617;

    public static int textStyle138 = 2131952207;

    public static int textStyle139 = 2131952661;

    public static int textStyle140 = 2131952887;

    public static int textStyle141 = 2131954094;

    public static int textStyle142 = 2131951618;

    public static int textStyle143 = 2131952208;

    public static int textStyle144 = 2131952662;

    public static int textStyle145 = 2131952903;

    public static int textStyle146 = 2131954095;

    public static int textStyle147 = 2131951619;

    public static int textStyle148 = 2131952209;

    public static int textStyle149 = 2131952663;

    public static int textStyle150 = 2131952904;

    public static int textStyle151 = 2131954096;

    public static int textStyle152 = 2131951620;

    public static int textStyle153 = 2131952210;

    public static int textStyle154 = 2131952664;

    public static int textStyle155 = 2131952905;

    public static int textStyle156 = 2131954097;

    public static int textStyle157 = 2131951621;

    public static int textStyle158 = 2131952220;

    public static int textStyle159 = 2131952665;

    public static int textStyle160 = 2131952927;

    public static int textStyle161 = 2131954098;

    public static int textStyle162 = 2131951622;

    public static int textStyle163 = 2131952386;

    public static int textStyle164 = 2131952666;

    public static int textStyle165 = 2131952930;

    public static int textStyle166 = 2131954159;

    public static int textStyle167 = 2131951623;

    public static int textStyle168 = 2131952391;

    public static int textStyle169 = 2131952667;

    public static int textStyle170 = 2131952952;

    public static int textStyle171 = 2131954160;

    public static int textStyle172 = 2131951624;

    public static int textStyle173 = 2131952402;

    public static int textStyle174 = 2131952668;

    public static int textStyle175 = 2131952953;

    public static int textStyle176 = 2131954171;

    public static int textStyle177 = 2131951625;

    public static int textStyle178 = 2131952519;

    public static int textStyle179 = 2131952669;

    public static int textStyle180 = 2131952959;

    public static int textStyle181 = 2131954173;

    public static int textStyle182 = 2131951626;

    public static int textStyle183 = 2131952520;

    public static int textStyle184 = 2131952670;

    public static int textStyle185 = 2131953094;

    public static int textStyle186 = 2131954174;

    public static int textStyle187 = 2131951627;

    public static int textStyle188 = 2131952521;

    public static int textStyle189 = 2131952671;

    public static int textStyle190 = 2131953937;

    public static int textStyle191 = 2131954175;

    public static int textStyle192 = 2131951628;

    public static int textStyle193 = 2131952522;

    public static int textStyle194 = 2131952673;

    public static int textStyle195 = 2131953956;

    public static int textStyle196 = 2131954176;

    public static int textStyle197 = 2131951629;

    public static int textStyle198 = 2131952611;

    public static int textStyle199 = 2131952674;

    public static int textStyle200 = 2131953989;

    public static int textStyle201 = 2131954177;

    public static int textStyle202 = 2131951630;

    public static int textStyle203 = 2131952612;

    public static int textStyle204 = 2131952677;

    public static int textStyle205 = 2131953993;

    public static int textStyle206 = 2131954180;

    public static int textStyle207 = 2131951631;

    public static int textStyle208 = 2131952613;

    public static int textStyle209 = 2131952678;

    public static int textStyle210 = 2131954046;

    public static int textStyle211 = 2131954181;

    public static int textStyle212 = 2131951632;

    public static int textStyle213 = 2131952620;

    public static int textStyle214 = 2131952679;

    public static int textStyle215 = 2131954050;

    public static int textStyle216 = 2131954182;

    public static int textStyle217 = 2131951633;

    public static int textStyle218 = 2131952621;

    public static int textStyle219 = 2131952680;

    public static int textStyle220 = 2131954051;

    public static int textStyle221 = 2131954183;

    public static int textStyle222 = 2131951634;

    public static int textStyle223 = 2131952622;

    public static int textStyle224 = 2131952682;

    public static int textStyle225 = 2131954054;

    public static int textStyle226 = 2131954184;

    public static int textStyle227 = 2131951635;

    public static int textStyle228 = 2131952624;

    public static int textStyle229 = 2131952683;

    public static int textStyle230 = 2131954059;

    public static int textStyle231 = 2131954185;

    public static int textStyle232 = 2131951636;

    public static int textStyle233 = 2131952625;

    public static int textStyle234 = 2131952684;

    public static int textStyle235 = 2131954060;

    public static int textStyle236 = 2131954186;

    public static int textStyle237 = 2131951637;

    public static int textStyle238 = 2131952626;

    public static int textStyle239 = 2131952685;

    public static int textStyle240 = 2131954061;

    public static int textStyle241 = 2131954187;

    public static int textStyle242 = 2131951638;

    public static int textStyle243 = 2131952627;

    public static int textStyle244 = 2131952686;

    public static int textStyle245 = 2131954062;

    public static int textStyle246 = 2131954188;

    public static int textStyle247 = 2131951639;

    public static int textStyle248 = 2131952628;

    public static int textStyle249 = 2131952687;

    public static int textStyle250 = 2131954063;

    public static int textStyle251 = 2131954189;

    public static int textStyle252 = 2131951640;

    public static int textStyle253 = 2131952629;

    public static int textStyle254 = 2131952688;

    public static int textStyle255 = 2131954064;

    public static int textStyle256 = 2131954190;

    public static int textStyle257 = 2131951641;

    public static int textStyle258 = 2131952630;

    public static int textStyle259 = 2131952689;

    public static int textStyle260 = 2131954065;

    public static int textStyle261 = 2131954191;

    /**
     * String references begin here. billerLookupActionError and billerLookupError are separate
     * resources, so editing one leaves the other's text as it is.
     */
    public static int billerLookupActionError = au.com.valrevan.R.string.billerLookupActionError;

    public static int billerLookupError = au.com.valrevan.R.string.billerLookupError;

    /**
     * contactPhoneNumber is its own string, apart from support_contact_number further down, so the
     * two can hold different text.
     */
    public static int contactPhoneNumber = au.com.valrevan.R.string.contactPhoneNumber;

    public static int corrupted_session_journey = au.com.valrevan.R.string.corrupted_session_journey;

    public static int device_locked_for_verification_error = au.com.valrevan.R.string.device_locked_for_verification_error;

    public static int error_activation_locked_account = au.com.valrevan.R.string.error_activation_locked_account;

    public static int error_amount_not_entered = au.com.valrevan.R.string.error_amount_not_entered;

    public static int error_amount_outside_min_max = au.com.valrevan.R.string.error_amount_outside_min_max;

    public static int error_birth_date_in_pin = au.com.valrevan.R.string.error_birth_date_in_pin;

    public static int error_bpay_daily_limit_exceeded = au.com.valrevan.R.string.error_bpay_daily_limit_exceeded;

    public static int error_card_already_activated = au.com.valrevan.R.string.error_card_already_activated;

    public static int error_card_block_action_denied = au.com.valrevan.R.string.error_card_block_action_denied;

    public static int error_card_block_debit_not_supported = au.com.valrevan.R.string.error_card_block_debit_not_supported;

    public static int error_cards_unavailable = au.com.valrevan.R.string.error_cards_unavailable;

    public static int error_corrupted_session = au.com.valrevan.R.string.error_corrupted_session;

    public static int error_daily_limit_exceeded = au.com.valrevan.R.string.error_daily_limit_exceeded;

    public static int error_invalid_account_number = au.com.valrevan.R.string.error_invalid_account_number;

    public static int error_invalid_payment_crn = au.com.valrevan.R.string.error_invalid_payment_crn;

    public static int error_invalid_payment_date = au.com.valrevan.R.string.error_invalid_payment_date;

    public static int error_invalid_pin = au.com.valrevan.R.string.error_invalid_pin;

    public static int error_payment_insufficient_funds = au.com.valrevan.R.string.error_payment_insufficient_funds;

    public static int error_pin_change_locked = au.com.valrevan.R.string.error_pin_change_locked;

    public static int error_pin_change_unexpected = au.com.valrevan.R.string.error_pin_change_unexpected;

    /**
     * error_pin_change_unexpected_fis is a different resource from error_pin_change_unexpected
     * above it. Changing one message does not change the other.
     */
    public static int error_pin_change_unexpected_fis = au.com.valrevan.R.string.error_pin_change_unexpected_fis;

    public static int error_primary_card_not_activated = au.com.valrevan.R.string.error_primary_card_not_activated;

    public static int error_support_details = au.com.valrevan.R.string.error_support_details;

    public static int error_unauthenticated = au.com.valrevan.R.string.error_unauthenticated;

    public static int facilityOverLimit = au.com.valrevan.R.string.facilityOverLimit;

    public static int invalidAuthority = au.com.valrevan.R.string.invalidAuthority;

    public static int invalidPayeeCrn = au.com.valrevan.R.string.invalidPayeeCrn;

    /**
     * invalid_pin_error_oauth_v3, pin_invalid_credentials_error and invalid_pin_error are three
     * separate strings, so each caller gets only the wording of the field it names.
     */
    public static int invalid_pin_error_oauth_v3 = au.com.valrevan.R.string.invalid_pin_error_oauth_v3;

    public static int login = au.com.valrevan.R.string.login;

    public static int login_help_detail = au.com.valrevan.R.string.login_help_detail;

    public static int logout = au.com.valrevan.R.string.logout;

    public static int mismatch_pin_error = au.com.valrevan.R.string.mismatch_pin_error;

    public static int no_mobile_access_error = au.com.valrevan.R.string.no_mobile_access_error;

    public static int payIdGenericError = au.com.valrevan.R.string.payIdGenericError;

    public static int payIdNotFound = au.com.valrevan.R.string.payIdNotFound;

    public static int payIdServiceUnavailable = au.com.valrevan.R.string.payIdServiceUnavailable;

    public static int payeeAlreadyExists = au.com.valrevan.R.string.payeeAlreadyExists;

    public static int pin_invalid_credentials_error = au.com.valrevan.R.string.pin_invalid_credentials_error;

    public static int pin_not_accepted_error = au.com.valrevan.R.string.pin_not_accepted_error;

    public static int requestedDataNotFound = au.com.valrevan.R.string.requestedDataNotFound;

    public static int serviceOffline = au.com.valrevan.R.string.serviceOffline;

    public static int support_contact_name = au.com.valrevan.R.string.support_contact_name;

    public static int support_contact_number = au.com.valrevan.R.string.support_contact_number;

    public static int mac_locked_fraud_error = au.com.valrevan.R.string.mac_locked_fraud_error;

    public static int mac_locked_fraud_error_detail = au.com.valrevan.R.string.mac_locked_fraud_error_detail;

    /**
     * The credentials error comes in two resources, one named with_contact and one without. A
     * caller chooses one by field, and no code here falls back from one to the other.
     */
    public static int invalid_credentials_error_with_contact = au.com.valrevan.R.string.invalid_credentials_error_with_contact;

    public static int invalid_credentials_error = au.com.valrevan.R.string.invalid_credentials_error;

    public static int invalid_pin_error = au.com.valrevan.R.string.invalid_pin_error;

    /**
     * app_name is also the value of L near the end of this class, so both names resolve to the
     * same string.
     */
    public static int app_name = au.com.valrevan.R.string.app_name;
    public static int prompt_message_argument = au.com.valrevan.R.string.prompt_message_argument;

    public static int biometric_negative_button = au.com.valrevan.R.string.biometric_negative_button;

    public static int biometric_title_format = au.com.valrevan.R.string.biometric_title_format;

    public static int biometric_title_arg = au.com.valrevan.R.string.biometric_title_arg;

    public static int biometric_description_format = au.com.valrevan.R.string.biometric_description_format;

    public static int biometric_description_arg = au.com.valrevan.R.string.biometric_description_arg;

    /**
     * The migration title and description are separate from the biometric title and description
     * format strings above, so editing one set leaves the other unchanged.
     */
    public static int biometric_migration_title = au.com.valrevan.R.string.biometric_migration_title;

    public static int biometric_migration_description = au.com.valrevan.R.string.biometric_migration_description;

    // The scheduled payment texts (ScheduledPaymentMapper).

    public static int deferred_next_payment_date = au.com.valrevan.R.string.deferred_next_payment_date;

    /**
     * Deferred and recurring next-payment dates use two separate resources, as do the recurring
     * last-date text with a date and the one without (recurring_no_last_payment_date).
     */
    public static int recurring_next_payment_date = au.com.valrevan.R.string.recurring_next_payment_date;

    public static int recurring_last_payment_date = au.com.valrevan.R.string.recurring_last_payment_date;

    public static int recurring_no_last_payment_date = au.com.valrevan.R.string.recurring_no_last_payment_date;

    /**
     * frequency_weekly and frequencyWeeklyOn further down are different resources. The scheduled
     * payment wording and the agreement wording can therefore change independently.
     */
    public static int frequency_weekly = au.com.valrevan.R.string.frequency_weekly;

    public static int frequency_fortnightly = au.com.valrevan.R.string.frequency_fortnightly;

    public static int frequency_monthly = au.com.valrevan.R.string.frequency_monthly;

    public static int frequency_quarterly = au.com.valrevan.R.string.frequency_quarterly;

    /** The PayTo agreement detail texts of app.util3.PaymentMandateTextKt. */
    public static int purposeLoan = au.com.valrevan.R.string.purposeLoan;
    /**
     * Each of the twelve purpose fields from purposeLoan to purposePers names its own string, and
     * none shares a resource with another.
     */
    public static int purposeMort = au.com.valrevan.R.string.purposeMort;
    public static int purposeOthr = au.com.valrevan.R.string.purposeOthr;
    public static int purposeGamp = au.com.valrevan.R.string.purposeGamp;
    public static int purposeGovt = au.com.valrevan.R.string.purposeGovt;
    public static int purposeDepd = au.com.valrevan.R.string.purposeDepd;
    public static int purposePens = au.com.valrevan.R.string.purposePens;
    public static int purposeRetl = au.com.valrevan.R.string.purposeRetl;
    public static int purposeTaxs = au.com.valrevan.R.string.purposeTaxs;
    public static int purposeUtil = au.com.valrevan.R.string.purposeUtil;
    public static int purposeSala = au.com.valrevan.R.string.purposeSala;
    public static int purposePers = au.com.valrevan.R.string.purposePers;
    /**
     * The alias label and the linked account text are two strings, not one format with two uses.
     */
    public static int aliasAccountLabel = au.com.valrevan.R.string.aliasAccountLabel;
    public static int aliasLinkedAccount = au.com.valrevan.R.string.aliasLinkedAccount;
    /**
     * durationDays is a plain string, while the year and month durations sit in ArrayIds as
     * plurals.
     */
    public static int durationDays = au.com.valrevan.R.string.durationDays;
    /**
     * Three separate texts cover an amount with a maximum, a maximum alone (upToMaxAmount) and no
     * amount (amountNotSet).
     */
    public static int amountWithMaxAmount = au.com.valrevan.R.string.amountWithMaxAmount;
    public static int upToMaxAmount = au.com.valrevan.R.string.upToMaxAmount;
    public static int amountNotSet = au.com.valrevan.R.string.amountNotSet;
    public static int initiatingPartyForCreditor = au.com.valrevan.R.string.initiatingPartyForCreditor;
    /**
     * The first and last payment date labels and endDateLabel below are three distinct strings.
     */
    public static int firstPaymentDateLabel = au.com.valrevan.R.string.firstPaymentDateLabel;
    public static int lastPaymentDateLabel = au.com.valrevan.R.string.lastPaymentDateLabel;
    public static int autoRenewal = au.com.valrevan.R.string.autoRenewal;
    public static int endDateLabel = au.com.valrevan.R.string.endDateLabel;
    public static int frequencyAdhoc = au.com.valrevan.R.string.frequencyAdhoc;
    /**
     * frequencyMonthlyLastDay is separate from frequencyMonthlyOn, so the last-day case has its
     * own wording and is not a value formatted into the monthly text.
     */
    public static int frequencyYearlyOn = au.com.valrevan.R.string.frequencyYearlyOn;
    public static int frequencyHalfYearlyOn = au.com.valrevan.R.string.frequencyHalfYearlyOn;
    public static int frequencyQuarterlyOn = au.com.valrevan.R.string.frequencyQuarterlyOn;
    public static int frequencyMonthlyLastDay = au.com.valrevan.R.string.frequencyMonthlyLastDay;
    public static int frequencyMonthlyOn = au.com.valrevan.R.string.frequencyMonthlyOn;
    public static int frequencyFortnightlyOn = au.com.valrevan.R.string.frequencyFortnightlyOn;
    public static int frequencyWeeklyOn = au.com.valrevan.R.string.frequencyWeeklyOn;
    public static int frequencyDailyAt = au.com.valrevan.R.string.frequencyDailyAt;
    /**
     * frequencyInvalid is its own string, distinct from every frequency wording above it.
     */
    public static int frequencyInvalid = au.com.valrevan.R.string.frequencyInvalid;

    /** The status tags of the security settings items: TorriMex on and off, scam call protection on and off. */
    public static int I = au.com.valrevan.R.string.security_item_tag_on;
    /**
     * S1 and for_reference_status both hold the tag-off string, so code may read either name and
     * get the same resource.
     */
    public static int S1 = au.com.valrevan.R.string.security_item_tag_off;
    /**
     * for_reference_only holds the same tag-on string as I.
     */
    public static int for_reference_only = au.com.valrevan.R.string.security_item_tag_on;
    public static int for_reference_status = au.com.valrevan.R.string.security_item_tag_off;

    // The primary button of the term deposit's close-account options: go on with the chosen option.
    public static int primaryButtonLabel = au.com.valrevan.R.string.td_close_account_options_continue;

    /**
     * The secondary button reuses the shared cancel string, so editing that resource changes this
     * label along with every other use of it.
     */
    public static int secondaryButtonLabel = au.com.valrevan.R.string.cancel;
    /** The app's name, which fills the login history's event descriptions. */
    public static int L = au.com.valrevan.R.string.app_name;

    /** The payment-plan error that the card activation screen shows in place of its form. */
    public static int paymentPlanTitle = au.com.valrevan.R.string.payment_plan_error_title;
    /**
     * The message comes from a card activation string, while the title is a payment plan error
     * title, so each can be edited on its own.
     */
    public static int paymentPlanMessage = au.com.valrevan.R.string.activate_card_payment_plan_message;

    /** The title of the financial assistance contact-us screen's chat card. */
    public static int chatWithUsTitle = au.com.valrevan.R.string.fa_chat_with_us_title;

    /** The financial assistance flow's error message and its close and done buttons. */
    public static int genericErrorMessage = au.com.valrevan.R.string.fa_error_message;
    /**
     * The close and done buttons use two separate resources, even where they might show the same
     * word.
     */
    public static int closeButton = au.com.valrevan.R.string.fa_close;
    public static int doneButton = au.com.valrevan.R.string.fa_done;
    /**
     * cancelButton reads the review step's cancel text, not the shared cancel used by
     * secondaryButtonLabel.
     */
    public static int cancelButton = au.com.valrevan.R.string.fa_review_cancel;
    /**
     * secondary_action_link and cancelTaskError are string resources, like every field from
     * billerLookupActionError on.
     */
    public static int secondary_action_link = au.com.valrevan.R.string.secondary_action_link;
    public static int cancelTaskError = au.com.valrevan.R.string.mbo_cancel_task_error;
}
