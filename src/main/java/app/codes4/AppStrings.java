package app.codes4;

/**
 * String resources shared by the offer, term deposit funding and tax file number screens: error
 * actions, the empty-offers bodies with their more-info link, the legal text and the TFN reason
 * titles.
 */
public final class AppStrings {
    public static int errorRetry = R.string.codes4_error_retry;
    public static int errorDismiss = R.string.codes4_error_dismiss;
    public static int offersLoadError = R.string.codes4_offers_load_error;
    public static int offersEmptyBody = R.string.codes4_offers_empty_body;
    public static int offersEmptyOffsetBody = R.string.codes4_offers_empty_offset_body;
    public static int offersEmptySavingsBody = R.string.codes4_offers_empty_savings_body;
    public static int offersMoreInfoText = R.string.codes4_offers_more_info_text;
    public static int offersMoreInfoLink = R.string.codes4_offers_more_info_link;
    public static int offersMoreInfoUrl = R.string.codes4_offers_more_info_url;
    public static int legalText = R.string.codes4_legal_text;
    public static int legalLinkText = R.string.codes4_legal_link_text;
    public static int legalLinkTarget = R.string.codes4_legal_link_target;
    public static int tfnReasonTitleSingle = R.string.codes4_tfn_reason_title_single;
    public static int tfnReasonTitleJoint = R.string.codes4_tfn_reason_title_joint;
}
