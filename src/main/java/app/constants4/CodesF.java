/*
 * Holds int codes as public, static, non-final fields. The first block is id fields whose literals
 * run from 0x89080000 to 0x890800c0 read as signed ints. Ids copied from au.com.valrevan.R follow,
 * mostly string resources plus one style. The R-backed values are fixed when the class
 * initializes, so they follow the resource build rather than anything written in this file.
 */
package app.constants4;

public final class CodesF {
    /**
     * Fields are not declared in numeric order. id89080021 is followed by id89080087, and the two
     * runs alternate; from id89080000 a third run joins them, so look fields up by name. As in
     * id89080087, a name spells its value in hex: 0x89080087 exceeds Integer.MAX_VALUE, so it
     * wraps to 0x89080087 - 2^32 = -1995964281.
     */
    public static int id89080021 = -1995964383;
    public static int id89080087 = -1995964281;
    public static int id89080022 = -1995964382;
    public static int id89080088 = -1995964280;
    public static int id89080023 = -1995964381;
    public static int id8908008d = -1995964275;
    public static int id89080024 = -1995964380;
    public static int id8908008e = -1995964274;
    public static int id89080025 = -1995964379;
    public static int id89080090 = -1995964272;
    public static int id89080026 = -1995964378;
    public static int id89080091 = -1995964271;
    public static int id89080028 = -1995964376;
    public static int id89080092 = -1995964270;
    public static int id8908002b = -1995964373;
    public static int id89080094 = -1995964268;
    public static int id89080030 = -1995964368;
    public static int id89080095 = -1995964267;
    public static int id89080033 = -1995964365;
    public static int id89080096 = -1995964266;
    public static int id89080034 = -1995964364;
    public static int id89080097 = -1995964265;
    public static int id89080035 = -1995964363;
    public static int id89080098 = -1995964264;
    public static int id89080036 = -1995964362;
    public static int id89080099 = -1995964263;
    public static int id89080037 = -1995964361;
    public static int id8908009a = -1995964262;
    public static int id89080038 = -1995964360;
    public static int id8908009b = -1995964261;
    public static int id89080039 = -1995964359;
    public static int id8908009c = -1995964260;
    public static int id8908003a = -1995964358;
    public static int id8908009d = -1995964259;
    public static int id8908003f = -1995964353;
    public static int id8908009e = -1995964258;
    public static int id89080040 = -1995964352;
    public static int id8908009f = -1995964257;
    public static int id89080041 = -1995964351;
    public static int id890800a0 = -1995964256;
    public static int id89080042 = -1995964350;
    public static int id890800a3 = -1995964253;
    public static int id89080045 = -1995964347;
    public static int id890800a4 = -1995964252;
    public static int id89080046 = -1995964346;
    public static int id890800a5 = -1995964251;
    public static int id89080047 = -1995964345;
    public static int id890800a6 = -1995964250;
    public static int id89080048 = -1995964344;
    public static int id890800aa = -1995964246;
    public static int id89080054 = -1995964332;
    public static int id890800ab = -1995964245;
    /**
     * Lowest value in the file, 0x89080000 = -1995964416. The sequence has gaps (no 0x89080003,
     * 0x89080004 or 0x89080006), and a missing code simply has no field.
     */
    public static int id89080000 = -1995964416;
    public static int id89080056 = -1995964330;
    public static int id890800ac = -1995964244;
    public static int id89080001 = -1995964415;
    public static int id89080057 = -1995964329;
    public static int id890800ad = -1995964243;
    public static int id89080002 = -1995964414;
    public static int id89080059 = -1995964327;
    public static int id890800ae = -1995964242;
    public static int id89080005 = -1995964411;
    public static int id8908005a = -1995964326;
    public static int id890800b0 = -1995964240;
    public static int id89080007 = -1995964409;
    public static int id8908005b = -1995964325;
    public static int id890800b2 = -1995964238;
    public static int id89080008 = -1995964408;
    public static int id8908005d = -1995964323;
    public static int id890800b3 = -1995964237;
    public static int id89080009 = -1995964407;
    public static int id8908005e = -1995964322;
    public static int id890800b4 = -1995964236;
    public static int id8908000a = -1995964406;
    public static int id89080061 = -1995964319;
    public static int id890800b5 = -1995964235;
    public static int id8908000b = -1995964405;
    public static int id89080062 = -1995964318;
    public static int id890800b6 = -1995964234;
    public static int id8908000c = -1995964404;
    public static int id89080063 = -1995964317;
    public static int id890800b7 = -1995964233;
    public static int id8908000d = -1995964403;
    public static int id89080064 = -1995964316;
    public static int id890800b8 = -1995964232;
    public static int id8908000e = -1995964402;
    public static int id89080065 = -1995964315;
    public static int id890800ba = -1995964230;
    public static int id8908000f = -1995964401;
    public static int id89080066 = -1995964314;
    public static int id890800bb = -1995964229;
    public static int id89080010 = -1995964400;
    public static int id89080067 = -1995964313;
    public static int id890800bc = -1995964228;
    public static int id89080011 = -1995964399;
    public static int id89080069 = -1995964311;
    public static int id890800bd = -1995964227;
    public static int id89080014 = -1995964396;
    public static int id8908006a = -1995964310;
    public static int id890800be = -1995964226;
    public static int id89080015 = -1995964395;
    public static int id89080076 = -1995964298;
    public static int id890800bf = -1995964225;
    public static int id89080016 = -1995964394;
    public static int id8908007b = -1995964293;
    /**
     * id890800c0 = -1995964224 is the highest id value declared here.
     */
    public static int id890800c0 = -1995964224;
    public static int id89080018 = -1995964392;
    public static int id8908007c = -1995964292;
    public static int id89080019 = -1995964391;
    public static int id8908007d = -1995964291;
    public static int id8908001b = -1995964389;
    public static int id8908007e = -1995964290;
    public static int id8908001c = -1995964388;
    public static int id8908007f = -1995964289;
    public static int id8908001d = -1995964387;
    public static int id89080082 = -1995964286;
    public static int id8908001e = -1995964386;
    public static int id89080083 = -1995964285;
    public static int id8908001f = -1995964385;
    public static int id89080084 = -1995964284;
    public static int id89080020 = -1995964384;
    public static int id89080085 = -1995964283;

    // String resources that ScheduledPaymentMapper names through this class.

    public static int payment_type_internal_transfer = au.com.valrevan.R.string.payment_type_internal_transfer;

    /**
     * Only the resource id is stored; the text is looked up from resources at runtime. Changing
     * the wording therefore means editing the string resource, not this field. Like every R-backed
     * field here, the value is copied once when the class initializes.
     */
    public static int payment_type_bpay = au.com.valrevan.R.string.payment_type_bpay;

    public static int payment_type_funds_transfer = au.com.valrevan.R.string.payment_type_funds_transfer;

    public static int payment_type_npp = au.com.valrevan.R.string.payment_type_npp;

    /**
     * Holds only the resource id of a format string. The pattern and any placeholders it expects
     * live in the string resource, not in this class.
     */
    public static int bsb_account_format = au.com.valrevan.R.string.bsb_account_format;

    // String resources of the payees and billers tooltip (TooltipWithLottie).

    public static int firstScreenCardTitle = au.com.valrevan.R.string.firstScreenCardTitle;

    // Titles of the account selector: paying from / to, with internal-transfer variants.

    public static int payingFromTitle = au.com.valrevan.R.string.payingFromTitle;

    public static int payingFromInternalTitle = au.com.valrevan.R.string.payingFromInternalTitle;

    public static int payingToTitle = au.com.valrevan.R.string.payingToTitle;

    /**
     * The to-side internal variant is named transferToInternalTitle, not payingToInternalTitle,
     * and its resource carries the same name, so search for both spellings when changing the
     * selector titles.
     */
    public static int transferToInternalTitle = au.com.valrevan.R.string.transferToInternalTitle;

    /**
     * Although declared among the account selector titles, this field and the three after it use
     * the firstScreen and secondScreen naming of firstScreenCardTitle above.
     */
    public static int firstScreenCardSubtitle = au.com.valrevan.R.string.firstScreenCardSubtitle;

    public static int secondScreenPrimaryButtonLabel = au.com.valrevan.R.string.secondScreenPrimaryButtonLabel;

    public static int secondScreenCardTitle = au.com.valrevan.R.string.secondScreenCardTitle;

    public static int secondScreenCardSubtitle = au.com.valrevan.R.string.secondScreenCardSubtitle;
    /** The scheduled payment rows' strings. */
    public static int availableBalanceFormat = au.com.valrevan.R.string.availableBalanceFormat;
    public static int availableFundsText = au.com.valrevan.R.string.availableFundsText;
    /**
     * These Java names drop the scheduled_payment_ prefix of their resources. For example,
     * transferDescriptionHint reads R.string.scheduled_payment_transfer_description_hint, so a
     * search for the field name won't find the resource name.
     */
    public static int transferDescriptionHint = au.com.valrevan.R.string.scheduled_payment_transfer_description_hint;
    public static int paymentDescriptionHint = au.com.valrevan.R.string.scheduled_payment_description_hint;
    /**
     * These two keep their resources' snake_case names, unlike the camelCase fields around them.
     */
    public static int summary_title_bsb = au.com.valrevan.R.string.summary_title_bsb;
    public static int summary_title_biller = au.com.valrevan.R.string.summary_title_biller;
    // The payment form's additional information section (AdditionalInfoViewHolder).
    public static int categoryTitle = au.com.valrevan.R.string.payment_category_title;
    /**
     * As with the hints, the payment_ prefix is dropped here: attachmentsInfoMaxSize maps to
     * payment_attachments_info_max_size.
     */
    public static int categorySubCategory = au.com.valrevan.R.string.payment_category_sub_category;
    public static int notesTitle = au.com.valrevan.R.string.payment_notes_title;
    public static int attachmentsInfo = au.com.valrevan.R.string.payment_attachments_info;
    public static int attachmentsInfoMaxSize = au.com.valrevan.R.string.payment_attachments_info_max_size;
    /**
     * Unlike the other R-backed fields here, this one comes from R.style, not R.string. It names a
     * style, so it must not be passed to a string lookup.
     */
    public static int rowValueAppearance = au.com.valrevan.R.style.PaymentRowValue;
}
