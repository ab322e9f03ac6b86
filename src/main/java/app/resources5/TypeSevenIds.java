/*
 * Holds int handles for sizes: the numbered fields are mostly literals fixed in the source, and
 * the later ones are copied from au.com.valrevan.R.dimen at class initialization. No field is
 * final and there are no methods, so any code can reassign a value, and readers get whatever was
 * last stored.
 */
package app.resources5;

public final class TypeSevenIds {
    /**
     * typeSevenId1 to typeSevenId10 rise from 2131165537 to 2131166106; as literals they keep
     * these values if the R class is regenerated.
     */
    public static int typeSevenId1 = 2131165537;
    public static int typeSevenId2 = 2131165544;
    public static int typeSevenId3 = 2131165607;
    public static int typeSevenId4 = 2131166007;
    public static int typeSevenId5 = 2131166071;
    public static int typeSevenId6 = 2131166073;
    public static int typeSevenId7 = 2131166079;
    public static int typeSevenId8 = 2131166081;
    public static int typeSevenId9 = 2131166082;
    public static int typeSevenId10 = 2131166106;
    /** The text size of the address step's "Profile" link, as the card request's link has it. */
    public static int typeSevenId11 = au.com.valrevan.R.dimen.profile_link_text_size;
    /**
     * Numbering continues here after typeSevenId11, which reads profile_link_text_size instead of
     * a literal; typeSevenId12 to typeSevenId26 rise from 2131166338 to 2131166499.
     */
    public static int typeSevenId12 = 2131166338;
    public static int typeSevenId13 = 2131166350;
    public static int typeSevenId14 = 2131166351;
    public static int typeSevenId15 = 2131166357;
    public static int typeSevenId16 = 2131166359;
    public static int typeSevenId17 = 2131166371;
    public static int typeSevenId18 = 2131166387;
    public static int typeSevenId19 = 2131166407;
    public static int typeSevenId20 = 2131166416;
    public static int typeSevenId21 = 2131166439;
    public static int typeSevenId22 = 2131166449;
    public static int typeSevenId23 = 2131166483;
    public static int typeSevenId24 = 2131166484;
    public static int typeSevenId25 = 2131166485;
    public static int typeSevenId26 = 2131166499;
    /**
     * From typeSevenId26 to typeSevenId49 the fields alternate between two rising sequences. Even
     * numbers continue from 2131166499 with 2131166500, 2131166501 and on to 2131166520, while odd
     * numbers run from 2131165273 to 2131165300.
     */
    public static int typeSevenId27 = 2131165273;
    public static int typeSevenId28 = 2131166500;
    public static int typeSevenId29 = 2131165274;
    public static int typeSevenId30 = 2131166501;
    public static int typeSevenId31 = 2131165275;
    public static int typeSevenId32 = 2131166502;
    public static int typeSevenId33 = 2131165277;
    public static int typeSevenId34 = 2131166503;
    public static int typeSevenId35 = 2131165278;
    public static int typeSevenId36 = 2131166505;
    public static int typeSevenId37 = 2131165280;
    public static int typeSevenId38 = 2131166506;
    public static int typeSevenId39 = 2131165281;
    public static int typeSevenId40 = 2131166509;
    public static int typeSevenId41 = 2131165296;
    public static int typeSevenId42 = 2131166510;
    public static int typeSevenId43 = 2131165297;
    public static int typeSevenId44 = 2131166511;
    public static int typeSevenId45 = 2131165298;
    public static int typeSevenId46 = 2131166516;
    public static int typeSevenId47 = 2131165299;
    public static int typeSevenId48 = 2131166520;
    public static int typeSevenId49 = 2131165300;
    /**
     * typeSevenId50 to typeSevenId63 rise again, from 2131165327 to 2131165534, which ends just
     * below typeSevenId1's 2131165537.
     */
    public static int typeSevenId50 = 2131165327;
    public static int typeSevenId51 = 2131165328;
    public static int typeSevenId52 = 2131165330;
    public static int typeSevenId53 = 2131165359;
    public static int typeSevenId54 = 2131165392;
    public static int typeSevenId55 = 2131165472;
    public static int typeSevenId56 = 2131165474;
    public static int typeSevenId57 = 2131165475;
    public static int typeSevenId58 = 2131165476;
    public static int typeSevenId59 = 2131165478;
    public static int typeSevenId60 = 2131165493;
    public static int typeSevenId61 = 2131165498;
    public static int typeSevenId62 = 2131165527;
    public static int typeSevenId63 = 2131165534;
    public static int defaultButtonSize = au.com.valrevan.R.dimen.defaultButtonSize;

    public static int flow_chart_height = au.com.valrevan.R.dimen.flow_chart_height;

    public static int flow_chart_padding = au.com.valrevan.R.dimen.flow_chart_padding;
    public static int dimen_8dp = au.com.valrevan.R.dimen.dimen_8dp;
    /** The index chart's width per bar. */
    public static int chart_start_padding = au.com.valrevan.R.dimen.chart_start_padding;
    /**
     * space16 reads space_medium and space24 reads space_large. The numbers in the field names are
     * not checked against those resources, so a resized resource keeps the old number in the name.
     */
    public static int space16 = au.com.valrevan.R.dimen.space_medium;
    public static int space24 = au.com.valrevan.R.dimen.space_large;
    public static int buttonSpacing = au.com.valrevan.R.dimen.buttonSpacing;
    /** How far the report form's pull-to-refresh spinner travels below its start offset. */
    public static int typeSevenIdR = au.com.valrevan.R.dimen.report_refresh_distance;
    /** The wealth balance history graph's sizes. */
    public static int dividerStrokeWidth = au.com.valrevan.R.dimen.wealth_graph_divider_stroke_width;
    /**
     * yLabelWidth and xLabelHeight read their own wealth_graph_ dimens; like the other graph
     * fields each holds one value, shared by every reader.
     */
    public static int yLabelWidth = au.com.valrevan.R.dimen.wealth_graph_y_label_width;
    public static int xLabelHeight = au.com.valrevan.R.dimen.wealth_graph_x_label_height;
    public static int lineStrokeWidth = au.com.valrevan.R.dimen.wealth_graph_line_stroke_width;
    public static int buttonSize = au.com.valrevan.R.dimen.wealth_graph_button_size;
    public static int labelPadding = au.com.valrevan.R.dimen.wealth_graph_label_padding;
    public static int textSizeXScale = au.com.valrevan.R.dimen.wealth_graph_text_size_x_scale;
    public static int textSizeYScale = au.com.valrevan.R.dimen.wealth_graph_text_size_y_scale;

    /** The size of a payee's avatar on the payee forms. */
    public static int payeeAvatarSize = au.com.valrevan.R.dimen.payee_avatar_size;

    /** The elevation of a payee's avatar on the payee forms. */
    public static int payeeAvatarElevation = au.com.valrevan.R.dimen.payee_avatar_elevation;
}
