/*
 * Holds int handles that screens read in place of naming resources directly: mostly drawables
 * copied from au.com.valrevan.R.drawable when the class is initialized, plus one R.string id and
 * one ToastHelper.ToastType value. The typeEightId fields differ because they hold int literals
 * fixed in the source, so they do not follow changes to the generated R values. Many fields copy
 * the same drawable; they start equal but stay separate variables. No field is final and there are
 * no methods or locks, so any code can reassign a field, and a write on one thread has no
 * guaranteed visibility on another.
 */
package app.resources5;

public final class TypeEightIds {
    /** The icon and thumbnail of an attachment, by its file kind. */
    /** The biller form's disclaimer card icon (BpayFragment). */
    public static int alertIcon = au.com.valrevan.R.drawable.dot;
    /**
     * Reads R.drawable.arrow_back. Though it is named like a constant, it is a mutable static int
     * and not a constant expression, so javac rejects it as a switch case label or annotation
     * value, and a reassignment changes what every later reader gets.
     */
    public static int NAVIGATION_ICON = au.com.valrevan.R.drawable.arrow_back;
    /**
     * The attachment fields pair up by kind (image, pdf, doc, xls and a generic file). Each kind
     * has an Icon read from attachment_<kind>_icon and a Thumbnail read from
     * attachment_<kind>_thumbnail. Nothing links the two of a pair, so code that shows both must
     * take them from the same kind itself.
     */
    public static int imageIcon = au.com.valrevan.R.drawable.attachment_image_icon;
    public static int imageThumbnail = au.com.valrevan.R.drawable.attachment_image_thumbnail;
    public static int pdfIcon = au.com.valrevan.R.drawable.attachment_pdf_icon;
    public static int pdfThumbnail = au.com.valrevan.R.drawable.attachment_pdf_thumbnail;
    public static int docIcon = au.com.valrevan.R.drawable.attachment_doc_icon;
    public static int docThumbnail = au.com.valrevan.R.drawable.attachment_doc_thumbnail;
    public static int xlsIcon = au.com.valrevan.R.drawable.attachment_xls_icon;
    public static int xlsThumbnail = au.com.valrevan.R.drawable.attachment_xls_thumbnail;
    /**
     * fileIcon and fileThumbnail read the generic attachment_file drawables; this class maps no
     * file kind onto them, so routing unlisted kinds here is left to the code that reads these
     * fields.
     */
    public static int fileIcon = au.com.valrevan.R.drawable.attachment_file_icon;
    public static int fileThumbnail = au.com.valrevan.R.drawable.attachment_file_thumbnail;
    /** The progress tracker's step icon on the car loan direct debit account selection. */
    public static int progressIcon = au.com.valrevan.R.drawable.progress_tracker_icon;
    /** The progress tracker's step icon on the TFN update's two steps (select accounts, review). */
    public static int selectAccountsStepDescription = au.com.valrevan.R.drawable.progress_tracker_icon;
    /**
     * reviewStepDescription copies the same progress_tracker_icon as selectAccountsStepDescription
     * and progressIcon, so both TFN steps and the car loan step start with one image. Despite the
     * Description suffix these fields hold drawable ids, not text, and reassigning one leaves the
     * others unchanged.
     */
    public static int reviewStepDescription = au.com.valrevan.R.drawable.progress_tracker_icon;
    /** The recovery screens' backgrounds: the new-to-bank one, and the usual login one. */
    public static int ntbBackground = au.com.valrevan.R.drawable.ic_new_login_background;
    /**
     * defaultBackground reads ic_login_background and ntbBackground reads ic_new_login_background.
     * Nothing here chooses between them, so the reader decides which one a recovery screen gets.
     * The same holds for ntbLogo and logo and for ic_two_fa_ntb and ic_two_fa below.
     */
    public static int defaultBackground = au.com.valrevan.R.drawable.ic_login_background;
    /** The kind of toast shown once a biller code is copied to the clipboard. */
    public static au.com.valrevan.widget.ToastHelper.ToastType copiedToastType = au.com.valrevan.widget.ToastHelper.ToastType.SUCCESS;
    /** The dashboard options sheets' row icons: edit account names, edit group names, card displays, quick accounts. */
    public static int editAccountNamesSheet = au.com.valrevan.R.drawable.ic_sheet_edit_account_names;
    /**
     * Each of the four sheet rows reads its own ic_sheet_ drawable, so, unlike the progress
     * tracker fields, no two of them share an image; a further row needs both its own drawable and
     * its own field.
     */
    public static int editAccountGroupNamesSheet = au.com.valrevan.R.drawable.ic_sheet_edit_account_group_names;
    public static int manageAccountCardDisplaysSheet = au.com.valrevan.R.drawable.ic_sheet_manage_account_card_displays;
    public static int selectQuickAccountsSheet = au.com.valrevan.R.drawable.ic_sheet_select_quick_accounts;
    /** The holdings header's sort action icon. */
    public static int actionId = au.com.valrevan.R.drawable.ic_wealth_sort;
    /** A supplier product's image while it loads, or when it has none. */
    public static int productPlaceholder = au.com.valrevan.R.drawable.ic_product_placeholder;

    /**
     * From here to typeEightId534 each field holds an int literal instead of an R reference. A
     * literal is written into the source, so it keeps its value when the resource table is
     * regenerated, unlike the named fields around it.
     */
    public static int typeEightId1 = 2131230911;
    public static int typeEightId2 = 2131230988;
    public static int typeEightId3 = 2131231050;
    public static int typeEightId4 = 2131231133;
    public static int typeEightId5 = 2131231422;
    public static int typeEightId6 = 2131231536;
    public static int typeEightId7 = 2131231599;
    public static int typeEightId8 = 2131231678;
    public static int typeEightId9 = 2131231837;
    public static int typeEightId10 = 2131232061;
    /**
     * The literals are not sorted by field number. typeEightId1 to typeEightId10 rise from
     * 2131230911 to 2131232061, then typeEightId11 falls back to 2131230920 and the next ten rise
     * again to 2131232062. This rise and drop repeats every ten fields through typeEightId260, and
     * the first value of each run also climbs (2131230911, 2131230920, 2131230921 and so on), so
     * finding a value means scanning the block.
     */
    public static int typeEightId11 = 2131230920;
    public static int typeEightId12 = 2131230991;
    public static int typeEightId13 = 2131231051;
    public static int typeEightId14 = 2131231134;
    public static int typeEightId15 = 2131231424;
    public static int typeEightId16 = 2131231537;
    public static int typeEightId17 = 2131231600;
    public static int typeEightId18 = 2131231680;
    public static int typeEightId19 = 2131231838;
    public static int typeEightId20 = 2131232062;
    public static int typeEightId21 = 2131230921;
    public static int typeEightId22 = 2131230992;
    public static int typeEightId23 = 2131231052;
    public static int typeEightId24 = 2131231187;
    public static int typeEightId25 = 2131231426;
    public static int typeEightId26 = 2131231538;
    public static int typeEightId27 = 2131231601;
    public static int typeEightId28 = 2131231682;
    public static int typeEightId29 = 2131231842;
    public static int typeEightId30 = 2131232063;
    public static int typeEightId31 = 2131230922;
    public static int typeEightId32 = 2131230993;
    public static int typeEightId33 = 2131231053;
    public static int typeEightId34 = 2131231189;
    public static int typeEightId35 = 2131231428;
    public static int typeEightId36 = 2131231542;
    public static int typeEightId37 = 2131231602;
    public static int typeEightId38 = 2131231683;
    public static int typeEightId39 = 2131231844;
    public static int typeEightId40 = 2131232064;
    public static int typeEightId41 = 2131230923;
    public static int typeEightId42 = 2131230994;
    public static int typeEightId43 = 2131231065;
    public static int typeEightId44 = 2131231190;
    public static int typeEightId45 = 2131231430;
    public static int typeEightId46 = 2131231543;
    public static int typeEightId47 = 2131231603;
    public static int typeEightId48 = 2131231689;
    public static int typeEightId49 = 2131231850;
    public static int typeEightId50 = 2131232065;
    public static int typeEightId51 = 2131230924;
    public static int typeEightId52 = 2131230995;
    public static int typeEightId53 = 2131231066;
    public static int typeEightId54 = 2131231191;
    public static int typeEightId55 = 2131231432;
    public static int typeEightId56 = 2131231544;
    public static int typeEightId57 = 2131231604;
    public static int typeEightId58 = 2131231690;
    public static int typeEightId59 = 2131231851;
    public static int typeEightId60 = 2131232066;
    public static int typeEightId61 = 2131230925;
    public static int typeEightId62 = 2131230996;
    public static int typeEightId63 = 2131231067;
    public static int typeEightId64 = 2131231193;
    public static int typeEightId65 = 2131231436;
    public static int typeEightId66 = 2131231545;
    public static int typeEightId67 = 2131231605;
    public static int typeEightId68 = 2131231693;
    public static int typeEightId69 = 2131231852;
    public static int typeEightId70 = 2131232067;
    public static int typeEightId71 = 2131230928;
    public static int typeEightId72 = 2131230998;
    public static int typeEightId73 = 2131231068;
    public static int typeEightId74 = 2131231194;
    public static int typeEightId75 = 2131231438;
    public static int typeEightId76 = 2131231546;
    public static int typeEightId77 = 2131231606;
    public static int typeEightId78 = 2131231694;
    public static int typeEightId79 = 2131231853;
    public static int typeEightId80 = 2131232111;
    public static int typeEightId81 = 2131230930;
    public static int typeEightId82 = 2131230999;
    public static int typeEightId83 = 2131231069;
    public static int typeEightId84 = 2131231195;
    public static int typeEightId85 = 2131231444;
    public static int typeEightId86 = 2131231547;
    public static int typeEightId87 = 2131231607;
    public static int typeEightId88 = 2131231695;
    public static int typeEightId89 = 2131231854;
    public static int typeEightId90 = 2131232130;
    public static int typeEightId91 = 2131230931;
    public static int typeEightId92 = 2131231000;
    public static int typeEightId93 = 2131231070;
    public static int typeEightId94 = 2131231196;
    public static int typeEightId95 = 2131231445;
    public static int typeEightId96 = 2131231548;
    public static int typeEightId97 = 2131231608;
    public static int typeEightId98 = 2131231696;
    public static int typeEightId99 = 2131231855;
    public static int typeEightId100 = 2131232131;
    public static int typeEightId101 = 2131230932;
    public static int typeEightId102 = 2131231001;
    public static int typeEightId103 = 2131231071;
    public static int typeEightId104 = 2131231197;
    public static int typeEightId105 = 2131231448;
    public static int typeEightId106 = 2131231549;
    public static int typeEightId107 = 2131231609;
    public static int typeEightId108 = 2131231697;
    public static int typeEightId109 = 2131231860;
    public static int typeEightId110 = 2131232132;
    public static int typeEightId111 = 2131230933;
    public static int typeEightId112 = 2131231002;
    public static int typeEightId113 = 2131231072;
    public static int typeEightId114 = 2131231198;
    public static int typeEightId115 = 2131231449;
    public static int typeEightId116 = 2131231550;
    public static int typeEightId117 = 2131231610;
    public static int typeEightId118 = 2131231698;
    public static int typeEightId119 = 2131231869;
    public static int typeEightId120 = 2131232133;
    public static int typeEightId121 = 2131230938;
    public static int typeEightId122 = 2131231003;
    public static int typeEightId123 = 2131231073;
    public static int typeEightId124 = 2131231199;
    public static int typeEightId125 = 2131231460;
    public static int typeEightId126 = 2131231551;
    public static int typeEightId127 = 2131231611;
    public static int typeEightId128 = 2131231700;
    public static int typeEightId129 = 2131231874;
    public static int typeEightId130 = 2131232134;
    public static int typeEightId131 = 2131230939;
    public static int typeEightId132 = 2131231004;
    public static int typeEightId133 = 2131231074;
    public static int typeEightId134 = 2131231223;
    public static int typeEightId135 = 2131231461;
    public static int typeEightId136 = 2131231552;
    public static int typeEightId137 = 2131231612;
    public static int typeEightId138 = 2131231712;
    public static int typeEightId139 = 2131231878;
    public static int typeEightId140 = 2131232135;
    public static int typeEightId141 = 2131230940;
    public static int typeEightId142 = 2131231005;
    public static int typeEightId143 = 2131231075;
    public static int typeEightId144 = 2131231224;
    public static int typeEightId145 = 2131231463;
    public static int typeEightId146 = 2131231553;
    public static int typeEightId147 = 2131231613;
    public static int typeEightId148 = 2131231713;
    public static int typeEightId149 = 2131231880;
    public static int typeEightId150 = 2131232136;
    public static int typeEightId151 = 2131230941;
    public static int typeEightId152 = 2131231006;
    public static int typeEightId153 = 2131231076;
    public static int typeEightId154 = 2131231225;
    public static int typeEightId155 = 2131231464;
    public static int typeEightId156 = 2131231554;
    public static int typeEightId157 = 2131231614;
    public static int typeEightId158 = 2131231715;
    public static int typeEightId159 = 2131231882;
    public static int typeEightId160 = 2131232137;
    public static int typeEightId161 = 2131230946;
    public static int typeEightId162 = 2131231007;
    public static int typeEightId163 = 2131231077;
    public static int typeEightId164 = 2131231226;
    public static int typeEightId165 = 2131231466;
    public static int typeEightId166 = 2131231557;
    public static int typeEightId167 = 2131231615;
    public static int typeEightId168 = 2131231723;
    public static int typeEightId169 = 2131231884;
    public static int typeEightId170 = 2131232138;
    public static int typeEightId171 = 2131230947;
    public static int typeEightId172 = 2131231008;
    public static int typeEightId173 = 2131231078;
    public static int typeEightId174 = 2131231227;
    public static int typeEightId175 = 2131231475;
    public static int typeEightId176 = 2131231558;
    public static int typeEightId177 = 2131231616;
    public static int typeEightId178 = 2131231724;
    public static int typeEightId179 = 2131231889;
    public static int typeEightId180 = 2131232139;
    public static int typeEightId181 = 2131230948;
    public static int typeEightId182 = 2131231009;
    public static int typeEightId183 = 2131231079;
    public static int typeEightId184 = 2131231228;
    public static int typeEightId185 = 2131231482;
    public static int typeEightId186 = 2131231559;
    public static int typeEightId187 = 2131231618;
    public static int typeEightId188 = 2131231726;
    public static int typeEightId189 = 2131231915;
    public static int typeEightId190 = 2131232140;
    public static int typeEightId191 = 2131230949;
    public static int typeEightId192 = 2131231010;
    public static int typeEightId193 = 2131231080;
    public static int typeEightId194 = 2131231229;
    public static int typeEightId195 = 2131231485;
    public static int typeEightId196 = 2131231560;
    public static int typeEightId197 = 2131231619;
    public static int typeEightId198 = 2131231728;
    public static int typeEightId199 = 2131231916;
    public static int typeEightId200 = 2131232141;
    public static int typeEightId201 = 2131230950;
    public static int typeEightId202 = 2131231011;
    public static int typeEightId203 = 2131231081;
    public static int typeEightId204 = 2131231230;
    public static int typeEightId205 = 2131231486;
    public static int typeEightId206 = 2131231562;
    public static int typeEightId207 = 2131231620;
    public static int typeEightId208 = 2131231730;
    public static int typeEightId209 = 2131231918;
    public static int typeEightId210 = 2131232142;
    public static int typeEightId211 = 2131230951;
    public static int typeEightId212 = 2131231012;
    public static int typeEightId213 = 2131231082;
    public static int typeEightId214 = 2131231231;
    public static int typeEightId215 = 2131231487;
    public static int typeEightId216 = 2131231563;
    public static int typeEightId217 = 2131231621;
    public static int typeEightId218 = 2131231736;
    public static int typeEightId219 = 2131231930;
    public static int typeEightId220 = 2131232152;
    public static int typeEightId221 = 2131230952;
    public static int typeEightId222 = 2131231014;
    public static int typeEightId223 = 2131231083;
    public static int typeEightId224 = 2131231232;
    public static int typeEightId225 = 2131231489;
    public static int typeEightId226 = 2131231564;
    public static int typeEightId227 = 2131231622;
    public static int typeEightId228 = 2131231737;
    public static int typeEightId229 = 2131231933;
    public static int typeEightId230 = 2131232163;
    public static int typeEightId231 = 2131230953;
    public static int typeEightId232 = 2131231015;
    public static int typeEightId233 = 2131231084;
    public static int typeEightId234 = 2131231233;
    public static int typeEightId235 = 2131231491;
    public static int typeEightId236 = 2131231565;
    public static int typeEightId237 = 2131231623;
    public static int typeEightId238 = 2131231740;
    public static int typeEightId239 = 2131231934;
    public static int typeEightId240 = 2131232173;
    public static int typeEightId241 = 2131230954;
    public static int typeEightId242 = 2131231017;
    public static int typeEightId243 = 2131231085;
    public static int typeEightId244 = 2131231234;
    public static int typeEightId245 = 2131231492;
    public static int typeEightId246 = 2131231566;
    public static int typeEightId247 = 2131231624;
    public static int typeEightId248 = 2131231742;
    public static int typeEightId249 = 2131231935;
    public static int typeEightId250 = 2131232174;
    public static int typeEightId251 = 2131230955;
    public static int typeEightId252 = 2131231018;
    public static int typeEightId253 = 2131231086;
    public static int typeEightId254 = 2131231235;
    public static int typeEightId255 = 2131231495;
    public static int typeEightId256 = 2131231567;
    public static int typeEightId257 = 2131231625;
    public static int typeEightId258 = 2131231743;
    public static int typeEightId259 = 2131231938;
    public static int typeEightId260 = 2131232175;
    /**
     * Runs widen to eleven fields here. typeEightId261 to typeEightId271 climb from 2131230854 to
     * 2131232176, and typeEightId272 drops to 2131230859. 2131230854 is lower than 2131230955, the
     * start of the previous run, so the climb of run starts begins again at this point.
     */
    public static int typeEightId261 = 2131230854;
    public static int typeEightId262 = 2131230956;
    public static int typeEightId263 = 2131231019;
    public static int typeEightId264 = 2131231088;
    public static int typeEightId265 = 2131231248;
    public static int typeEightId266 = 2131231500;
    public static int typeEightId267 = 2131231568;
    public static int typeEightId268 = 2131231627;
    public static int typeEightId269 = 2131231749;
    public static int typeEightId270 = 2131231939;
    public static int typeEightId271 = 2131232176;
    public static int typeEightId272 = 2131230859;
    public static int typeEightId273 = 2131230957;
    public static int typeEightId274 = 2131231020;
    public static int typeEightId275 = 2131231089;
    public static int typeEightId276 = 2131231256;
    public static int typeEightId277 = 2131231501;
    public static int typeEightId278 = 2131231569;
    public static int typeEightId279 = 2131231628;
    public static int typeEightId280 = 2131231756;
    public static int typeEightId281 = 2131231940;
    public static int typeEightId282 = 2131232177;
    public static int typeEightId283 = 2131230860;
    public static int typeEightId284 = 2131230958;
    public static int typeEightId285 = 2131231021;
    public static int typeEightId286 = 2131231090;
    public static int typeEightId287 = 2131231258;
    public static int typeEightId288 = 2131231502;
    public static int typeEightId289 = 2131231570;
    public static int typeEightId290 = 2131231629;
    public static int typeEightId291 = 2131231758;
    public static int typeEightId292 = 2131231942;
    public static int typeEightId293 = 2131232178;
    public static int typeEightId294 = 2131230863;
    public static int typeEightId295 = 2131230959;
    public static int typeEightId296 = 2131231022;
    public static int typeEightId297 = 2131231091;
    public static int typeEightId298 = 2131231279;
    public static int typeEightId299 = 2131231506;
    public static int typeEightId300 = 2131231571;
    public static int typeEightId301 = 2131231630;
    public static int typeEightId302 = 2131231759;
    public static int typeEightId303 = 2131231944;
    public static int typeEightId304 = 2131232179;
    public static int typeEightId305 = 2131230873;
    public static int typeEightId306 = 2131230960;
    public static int typeEightId307 = 2131231023;
    public static int typeEightId308 = 2131231092;
    public static int typeEightId309 = 2131231297;
    public static int typeEightId310 = 2131231510;
    public static int typeEightId311 = 2131231572;
    public static int typeEightId312 = 2131231631;
    public static int typeEightId313 = 2131231760;
    public static int typeEightId314 = 2131231948;
    public static int typeEightId315 = 2131232180;
    public static int typeEightId316 = 2131230880;
    public static int typeEightId317 = 2131230961;
    public static int typeEightId318 = 2131231024;
    public static int typeEightId319 = 2131231093;
    public static int typeEightId320 = 2131231310;
    public static int typeEightId321 = 2131231511;
    public static int typeEightId322 = 2131231573;
    public static int typeEightId323 = 2131231632;
    public static int typeEightId324 = 2131231761;
    public static int typeEightId325 = 2131231949;
    public static int typeEightId326 = 2131232181;
    public static int typeEightId327 = 2131230881;
    public static int typeEightId328 = 2131230962;
    public static int typeEightId329 = 2131231025;
    public static int typeEightId330 = 2131231094;
    public static int typeEightId331 = 2131231311;
    public static int typeEightId332 = 2131231512;
    public static int typeEightId333 = 2131231575;
    public static int typeEightId334 = 2131231633;
    public static int typeEightId335 = 2131231763;
    public static int typeEightId336 = 2131231951;
    public static int typeEightId337 = 2131232182;
    public static int typeEightId338 = 2131230883;
    public static int typeEightId339 = 2131230963;
    public static int typeEightId340 = 2131231027;
    public static int typeEightId341 = 2131231095;
    public static int typeEightId342 = 2131231317;
    public static int typeEightId343 = 2131231513;
    public static int typeEightId344 = 2131231576;
    public static int typeEightId345 = 2131231634;
    public static int typeEightId346 = 2131231764;
    public static int typeEightId347 = 2131231953;
    public static int typeEightId348 = 2131232183;
    public static int typeEightId349 = 2131230885;
    public static int typeEightId350 = 2131230964;
    public static int typeEightId351 = 2131231029;
    public static int typeEightId352 = 2131231097;
    public static int typeEightId353 = 2131231327;
    public static int typeEightId354 = 2131231514;
    public static int typeEightId355 = 2131231578;
    public static int typeEightId356 = 2131231636;
    public static int typeEightId357 = 2131231769;
    public static int typeEightId358 = 2131231976;
    public static int typeEightId359 = 2131232184;
    public static int typeEightId360 = 2131230886;
    public static int typeEightId361 = 2131230965;
    public static int typeEightId362 = 2131231030;
    public static int typeEightId363 = 2131231098;
    public static int typeEightId364 = 2131231329;
    public static int typeEightId365 = 2131231515;
    public static int typeEightId366 = 2131231579;
    public static int typeEightId367 = 2131231637;
    public static int typeEightId368 = 2131231771;
    public static int typeEightId369 = 2131231983;
    public static int typeEightId370 = 2131232185;
    public static int typeEightId371 = 2131230887;
    public static int typeEightId372 = 2131230966;
    public static int typeEightId373 = 2131231031;
    public static int typeEightId374 = 2131231099;
    public static int typeEightId375 = 2131231341;
    public static int typeEightId376 = 2131231516;
    public static int typeEightId377 = 2131231580;
    public static int typeEightId378 = 2131231638;
    public static int typeEightId379 = 2131231774;
    public static int typeEightId380 = 2131231984;
    public static int typeEightId381 = 2131232202;
    public static int typeEightId382 = 2131230888;
    public static int typeEightId383 = 2131230968;
    public static int typeEightId384 = 2131231032;
    public static int typeEightId385 = 2131231100;
    public static int typeEightId386 = 2131231342;
    public static int typeEightId387 = 2131231518;
    public static int typeEightId388 = 2131231581;
    public static int typeEightId389 = 2131231640;
    public static int typeEightId390 = 2131231777;
    public static int typeEightId391 = 2131231991;
    public static int typeEightId392 = 2131232225;
    public static int typeEightId393 = 2131230889;
    public static int typeEightId394 = 2131230969;
    public static int typeEightId395 = 2131231036;
    public static int typeEightId396 = 2131231101;
    public static int typeEightId397 = 2131231351;
    public static int typeEightId398 = 2131231519;
    public static int typeEightId399 = 2131231582;
    public static int typeEightId400 = 2131231641;
    public static int typeEightId401 = 2131231778;
    public static int typeEightId402 = 2131232000;
    public static int typeEightId403 = 2131232226;
    public static int typeEightId404 = 2131230891;
    public static int typeEightId405 = 2131230970;
    public static int typeEightId406 = 2131231037;
    public static int typeEightId407 = 2131231102;
    public static int typeEightId408 = 2131231352;
    public static int typeEightId409 = 2131231520;
    public static int typeEightId410 = 2131231583;
    public static int typeEightId411 = 2131231642;
    public static int typeEightId412 = 2131231784;
    public static int typeEightId413 = 2131232001;
    public static int typeEightId414 = 2131232227;
    /**
     * Runs return to ten fields here. typeEightId404 to typeEightId414, from 2131230891 to
     * 2131232227, was the last run of eleven, and typeEightId415 to typeEightId424 climb from
     * 2131230892 to 2131232002. Run starts keep climbing across this boundary, 2131230891 then
     * 2131230892.
     */
    public static int typeEightId415 = 2131230892;
    public static int typeEightId416 = 2131230971;
    public static int typeEightId417 = 2131231038;
    public static int typeEightId418 = 2131231103;
    public static int typeEightId419 = 2131231353;
    public static int typeEightId420 = 2131231521;
    public static int typeEightId421 = 2131231584;
    public static int typeEightId422 = 2131231643;
    public static int typeEightId423 = 2131231787;
    public static int typeEightId424 = 2131232002;
    public static int typeEightId425 = 2131230893;
    public static int typeEightId426 = 2131230973;
    public static int typeEightId427 = 2131231039;
    public static int typeEightId428 = 2131231104;
    public static int typeEightId429 = 2131231354;
    public static int typeEightId430 = 2131231522;
    public static int typeEightId431 = 2131231585;
    public static int typeEightId432 = 2131231644;
    public static int typeEightId433 = 2131231799;
    public static int typeEightId434 = 2131232019;
    public static int typeEightId435 = 2131230894;
    public static int typeEightId436 = 2131230974;
    public static int typeEightId437 = 2131231040;
    public static int typeEightId438 = 2131231105;
    public static int typeEightId439 = 2131231355;
    public static int typeEightId440 = 2131231525;
    public static int typeEightId441 = 2131231586;
    public static int typeEightId442 = 2131231645;
    public static int typeEightId443 = 2131231802;
    public static int typeEightId444 = 2131232048;
    public static int typeEightId445 = 2131230895;
    public static int typeEightId446 = 2131230975;
    public static int typeEightId447 = 2131231041;
    public static int typeEightId448 = 2131231106;
    public static int typeEightId449 = 2131231367;
    public static int typeEightId450 = 2131231527;
    public static int typeEightId451 = 2131231590;
    public static int typeEightId452 = 2131231646;
    public static int typeEightId453 = 2131231803;
    public static int typeEightId454 = 2131232050;
    public static int typeEightId455 = 2131230896;
    public static int typeEightId456 = 2131230976;
    public static int typeEightId457 = 2131231042;
    public static int typeEightId458 = 2131231107;
    public static int typeEightId459 = 2131231370;
    public static int typeEightId460 = 2131231528;
    public static int typeEightId461 = 2131231591;
    public static int typeEightId462 = 2131231649;
    public static int typeEightId463 = 2131231804;
    public static int typeEightId464 = 2131232051;
    public static int typeEightId465 = 2131230898;
    public static int typeEightId466 = 2131230977;
    public static int typeEightId467 = 2131231043;
    public static int typeEightId468 = 2131231108;
    public static int typeEightId469 = 2131231376;
    public static int typeEightId470 = 2131231529;
    public static int typeEightId471 = 2131231592;
    public static int typeEightId472 = 2131231650;
    public static int typeEightId473 = 2131231806;
    public static int typeEightId474 = 2131232052;
    public static int typeEightId475 = 2131230899;
    public static int typeEightId476 = 2131230978;
    public static int typeEightId477 = 2131231044;
    public static int typeEightId478 = 2131231109;
    public static int typeEightId479 = 2131231378;
    public static int typeEightId480 = 2131231530;
    public static int typeEightId481 = 2131231593;
    public static int typeEightId482 = 2131231652;
    public static int typeEightId483 = 2131231809;
    public static int typeEightId484 = 2131232053;
    /**
     * typeEightId485 starts at 2131230906, seven above the previous run start 2131230899, where
     * the runs just before stepped by one or two. The gaps vary, so no value can be worked out
     * from its field number.
     */
    public static int typeEightId485 = 2131230906;
    public static int typeEightId486 = 2131230983;
    public static int typeEightId487 = 2131231045;
    public static int typeEightId488 = 2131231124;
    public static int typeEightId489 = 2131231392;
    public static int typeEightId490 = 2131231531;
    public static int typeEightId491 = 2131231594;
    public static int typeEightId492 = 2131231658;
    public static int typeEightId493 = 2131231811;
    public static int typeEightId494 = 2131232054;
    public static int typeEightId495 = 2131230907;
    public static int typeEightId496 = 2131230984;
    public static int typeEightId497 = 2131231046;
    public static int typeEightId498 = 2131231125;
    public static int typeEightId499 = 2131231395;
    public static int typeEightId500 = 2131231532;
    public static int typeEightId501 = 2131231595;
    public static int typeEightId502 = 2131231661;
    public static int typeEightId503 = 2131231814;
    public static int typeEightId504 = 2131232055;
    public static int typeEightId505 = 2131230908;
    public static int typeEightId506 = 2131230985;
    public static int typeEightId507 = 2131231047;
    public static int typeEightId508 = 2131231126;
    public static int typeEightId509 = 2131231399;
    public static int typeEightId510 = 2131231533;
    public static int typeEightId511 = 2131231596;
    public static int typeEightId512 = 2131231664;
    public static int typeEightId513 = 2131231819;
    public static int typeEightId514 = 2131232057;
    public static int typeEightId515 = 2131230909;
    public static int typeEightId516 = 2131230986;
    public static int typeEightId517 = 2131231048;
    public static int typeEightId518 = 2131231127;
    public static int typeEightId519 = 2131231406;
    public static int typeEightId520 = 2131231534;
    public static int typeEightId521 = 2131231597;
    public static int typeEightId522 = 2131231665;
    public static int typeEightId523 = 2131231827;
    public static int typeEightId524 = 2131232059;
    public static int typeEightId525 = 2131230910;
    public static int typeEightId526 = 2131230987;
    public static int typeEightId527 = 2131231049;
    public static int typeEightId528 = 2131231128;
    public static int typeEightId529 = 2131231411;
    public static int typeEightId530 = 2131231535;
    public static int typeEightId531 = 2131231598;
    public static int typeEightId532 = 2131231666;
    public static int typeEightId533 = 2131231834;
    /**
     * typeEightId534 holds 2131232060 and ends the literal block; from here on the fields read
     * named drawables again.
     */
    public static int typeEightId534 = 2131232060;
    /**
     * The gallery image that a wallpaper shows when it names none of its own.
     */
    public static int defaultGalleryImage = au.com.valrevan.R.drawable.default_gallery_image;
    /**
     * The small icon that every push notification shows in the status bar.
     */
    public static int notificationSmallIcon = au.com.valrevan.R.drawable.notification_small_icon;
    /**
     * The icon of the action button that a gift card push carries.
     */
    public static int giftCardActionIcon = au.com.valrevan.R.drawable.gift_card_action_icon;

    /**
     * The forced upgrade screen's art: the full-screen background, the square illustration, the
     * info icon of its note and the trailing icon of its link.
     */
    public static int j = au.com.valrevan.R.drawable.forced_upgrade_background;
    public static int p8 = au.com.valrevan.R.drawable.forced_upgrade_illustration;
    public static int f7 = au.com.valrevan.R.drawable.info_icon;
    public static int R6 = au.com.valrevan.R.drawable.ic_external_link;

    /**
     * button_direct_debit_tool_tip_link reads the drawable of the same name. Like ic_info_tooltip
     * and the color_ fields below, the field keeps the resource's snake_case name, so a search for
     * the resource name finds the field.
     */
    public static int button_direct_debit_tool_tip_link = au.com.valrevan.R.drawable.button_direct_debit_tool_tip_link;

    /**
     * The info icon a row shows to open its tooltip, and the one of the repayment details row.
     */
    public static int tooltipIcon = au.com.valrevan.R.drawable.ic_info_tooltip;
    /** The direct debit tile's icons: the car loan's, the tile's own, and the help centre link's. */
    public static int carLoanIcon = au.com.valrevan.R.drawable.car_loan;
    /**
     * directDebitTileIcon reads R.drawable.directdebit, the same drawable as directDebitIcon in
     * the account screen fields, just as carLoanIcon shares car_loan with carAsset. Replacing a
     * drawable resource changes every field that reads it, while reassigning one field changes
     * only the readers of that field.
     */
    public static int directDebitTileIcon = au.com.valrevan.R.drawable.directdebit;
    public static int helpCentreIcon = au.com.valrevan.R.drawable.help_centre;
    /**
     * ic_info_tooltip starts with the same value as tooltipIcon, R.drawable.ic_info_tooltip, but
     * it is a separate variable, so setting one at runtime does not change the other.
     */
    public static int ic_info_tooltip = au.com.valrevan.R.drawable.ic_info_tooltip;
    /**
     * ic_repayment_tooltip reads its own ic_repayment_tooltip drawable, distinct from the
     * ic_info_tooltip pair just above.
     */
    public static int ic_repayment_tooltip = au.com.valrevan.R.drawable.ic_repayment_tooltip;
    /** The background of the divider under a list's last row. */
    public static int lastItemBackground = au.com.valrevan.R.drawable.last_item_background;
    /** The BPAY logo a BPAY transaction shows when it has no merchant logo. */
    public static int bpayLogo = au.com.valrevan.R.drawable.bpay;
    /** The image a supplier shows while its logo loads or when it has none. */
    public static int supplierPlaceholder = au.com.valrevan.R.drawable.supplier_placeholder;
    /** The status icons of a purchase or a request that succeeded or failed. */
    public static int statusSuccess = au.com.valrevan.R.drawable.status_success;
    /**
     * statusFailure and statusFailedIcon read two different drawables, status_failure and
     * status_failed_icon. They are not aliases, so a failed state can look different depending on
     * which field its screen reads.
     */
    public static int statusFailure = au.com.valrevan.R.drawable.status_failure;
    public static int statusFailedIcon = au.com.valrevan.R.drawable.status_failed_icon;
    /** The icon of a row that can be edited, and of one that can only be read. */
    public static int iconEdit = au.com.valrevan.R.drawable.ic_edit;
    /**
     * iconEdit and iconReadOnly read separate drawables, ic_edit and ic_read_only; choosing
     * between them by whether the row can be edited is left to the reader.
     */
    public static int iconReadOnly = au.com.valrevan.R.drawable.ic_read_only;
    /**
     * These color_ fields, like M7 below, read R.drawable entries even though their names suggest
     * colours, so they must be loaded as drawables. The same holds for dividerColor, which reads
     * list_divider. Colour resources proper live in R.color, which is where TypeSixIds reads them.
     */
    public static int color_accent = au.com.valrevan.R.drawable.color_accent;
    public static int color_disabled = au.com.valrevan.R.drawable.color_disabled;
    public static int color_neutral = au.com.valrevan.R.drawable.color_neutral;
    public static int color_error = au.com.valrevan.R.drawable.color_error;
    public static int color_scam_phone_call = au.com.valrevan.R.drawable.color_scam_phone_call;
    /** The TorriMex item's icon colour. */
    public static int M7 = au.com.valrevan.R.drawable.color_torrimex;

    /** The icons of the external asset and liability types, one a type. */
    public static int genericAsset = au.com.valrevan.R.drawable.generic;
    public static int property = au.com.valrevan.R.drawable.ic_category_property;
    public static int otherLiability = au.com.valrevan.R.drawable.asset_other_liability;
    /**
     * carAsset reads car_loan, the drawable carLoanIcon also reads, and bankAccount reads bank.
     * The asset icons mix prefixes: ic_category_ for property, superannuation and investment,
     * asset_ for otherLiability, loan and otherAsset, plus plain generic and credit_card. No icon
     * name can therefore be built from a type name, and each type needs its own field.
     */
    public static int carAsset = au.com.valrevan.R.drawable.car_loan;
    public static int creditCard = au.com.valrevan.R.drawable.credit_card;
    public static int loan = au.com.valrevan.R.drawable.asset_loan;
    public static int bankAccount = au.com.valrevan.R.drawable.bank;
    public static int superannuation = au.com.valrevan.R.drawable.ic_category_superannuation;
    public static int otherAsset = au.com.valrevan.R.drawable.asset_other;
    public static int investment = au.com.valrevan.R.drawable.ic_category_investment;
    /** The built-in wallpapers of WallpaperCatalog: each background and its preview. */
    public static int afternoonBackground = au.com.valrevan.R.drawable.wallpaper_afternoon_background;
    /**
     * The wallpapers come as Background and Preview pairs read from wallpaper_<name>_background
     * and wallpaper_<name>_preview, listed in alphabetical order of the resource name. The
     * description fields and vectorBackground are the exceptions, noted where they appear.
     */
    public static int afternoonPreview = au.com.valrevan.R.drawable.wallpaper_afternoon_preview;
    public static int aprilFoolsDayBackground = au.com.valrevan.R.drawable.wallpaper_april_fools_day_background;
    public static int aprilFoolsDayPreview = au.com.valrevan.R.drawable.wallpaper_april_fools_day_preview;
    public static int austriaBackground = au.com.valrevan.R.drawable.wallpaper_austria_background;
    public static int austriaPreview = au.com.valrevan.R.drawable.wallpaper_austria_preview;
    public static int autumnBackground = au.com.valrevan.R.drawable.wallpaper_autumn_background;
    public static int autumnPreview = au.com.valrevan.R.drawable.wallpaper_autumn_preview;
    public static int belgiumBackground = au.com.valrevan.R.drawable.wallpaper_belgium_background;
    public static int belgiumPreview = au.com.valrevan.R.drawable.wallpaper_belgium_preview;
    public static int bodhiDayBackground = au.com.valrevan.R.drawable.wallpaper_bodhi_day_background;
    public static int bodhiDayPreview = au.com.valrevan.R.drawable.wallpaper_bodhi_day_preview;
    public static int canadaBackground = au.com.valrevan.R.drawable.wallpaper_canada_background;
    public static int canadaPreview = au.com.valrevan.R.drawable.wallpaper_canada_preview;
    public static int chinaBackground = au.com.valrevan.R.drawable.wallpaper_china_background;
    public static int chinaPreview = au.com.valrevan.R.drawable.wallpaper_china_preview;
    public static int christmasBackground = au.com.valrevan.R.drawable.wallpaper_christmas_background;
    public static int christmasPreview = au.com.valrevan.R.drawable.wallpaper_christmas_preview;
    public static int croatiaBackground = au.com.valrevan.R.drawable.wallpaper_croatia_background;
    public static int croatiaPreview = au.com.valrevan.R.drawable.wallpaper_croatia_preview;
    public static int czechiaBackground = au.com.valrevan.R.drawable.wallpaper_czechia_background;
    public static int czechiaPreview = au.com.valrevan.R.drawable.wallpaper_czechia_preview;
    public static int dayOfTheDeadBackground = au.com.valrevan.R.drawable.wallpaper_day_of_the_dead_background;
    public static int dayOfTheDeadPreview = au.com.valrevan.R.drawable.wallpaper_day_of_the_dead_preview;
    /**
     * defaultDescription is a single wallpaper_default_description drawable with no Background or
     * Preview partner. It sits at its alphabetical place between the day_of_the_dead and denmark
     * pairs rather than beside the other description fields.
     */
    public static int defaultDescription = au.com.valrevan.R.drawable.wallpaper_default_description;
    public static int denmarkBackground = au.com.valrevan.R.drawable.wallpaper_denmark_background;
    public static int denmarkPreview = au.com.valrevan.R.drawable.wallpaper_denmark_preview;
    public static int diwaliBackground = au.com.valrevan.R.drawable.wallpaper_diwali_background;
    public static int diwaliPreview = au.com.valrevan.R.drawable.wallpaper_diwali_preview;
    public static int earthDayBackground = au.com.valrevan.R.drawable.wallpaper_earth_day_background;
    public static int earthDayPreview = au.com.valrevan.R.drawable.wallpaper_earth_day_preview;
    public static int easterBackground = au.com.valrevan.R.drawable.wallpaper_easter_background;
    public static int easterPreview = au.com.valrevan.R.drawable.wallpaper_easter_preview;
    public static int eveningBackground = au.com.valrevan.R.drawable.wallpaper_evening_background;
    public static int eveningPreview = au.com.valrevan.R.drawable.wallpaper_evening_preview;
    public static int fijiBackground = au.com.valrevan.R.drawable.wallpaper_fiji_background;
    public static int fijiPreview = au.com.valrevan.R.drawable.wallpaper_fiji_preview;
    public static int franceBackground = au.com.valrevan.R.drawable.wallpaper_france_background;
    public static int francePreview = au.com.valrevan.R.drawable.wallpaper_france_preview;
    public static int germanyBackground = au.com.valrevan.R.drawable.wallpaper_germany_background;
    public static int germanyPreview = au.com.valrevan.R.drawable.wallpaper_germany_preview;
    public static int gionMatsuriBackground = au.com.valrevan.R.drawable.wallpaper_gion_matsuri_background;
    public static int gionMatsuriPreview = au.com.valrevan.R.drawable.wallpaper_gion_matsuri_preview;
    public static int greeceBackground = au.com.valrevan.R.drawable.wallpaper_greece_background;
    public static int greecePreview = au.com.valrevan.R.drawable.wallpaper_greece_preview;
    public static int halloweenBackground = au.com.valrevan.R.drawable.wallpaper_halloween_background;
    public static int halloweenPreview = au.com.valrevan.R.drawable.wallpaper_halloween_preview;
    public static int holiBackground = au.com.valrevan.R.drawable.wallpaper_holi_background;
    public static int holiPreview = au.com.valrevan.R.drawable.wallpaper_holi_preview;
    public static int hongKongBackground = au.com.valrevan.R.drawable.wallpaper_hong_kong_background;
    public static int hongKongPreview = au.com.valrevan.R.drawable.wallpaper_hong_kong_preview;
    public static int hungaryBackground = au.com.valrevan.R.drawable.wallpaper_hungary_background;
    public static int hungaryPreview = au.com.valrevan.R.drawable.wallpaper_hungary_preview;
    public static int indiaBackground = au.com.valrevan.R.drawable.wallpaper_india_background;
    public static int indiaPreview = au.com.valrevan.R.drawable.wallpaper_india_preview;
    public static int indonesiaBackground = au.com.valrevan.R.drawable.wallpaper_indonesia_background;
    public static int indonesiaPreview = au.com.valrevan.R.drawable.wallpaper_indonesia_preview;
    public static int irelandBackground = au.com.valrevan.R.drawable.wallpaper_ireland_background;
    public static int irelandPreview = au.com.valrevan.R.drawable.wallpaper_ireland_preview;
    public static int italyBackground = au.com.valrevan.R.drawable.wallpaper_italy_background;
    public static int italyPreview = au.com.valrevan.R.drawable.wallpaper_italy_preview;
    public static int japanBackground = au.com.valrevan.R.drawable.wallpaper_japan_background;
    public static int japanPreview = au.com.valrevan.R.drawable.wallpaper_japan_preview;
    public static int lunarNewYearBackground = au.com.valrevan.R.drawable.wallpaper_lunar_new_year_background;
    public static int lunarNewYearPreview = au.com.valrevan.R.drawable.wallpaper_lunar_new_year_preview;
    public static int malaysiaBackground = au.com.valrevan.R.drawable.wallpaper_malaysia_background;
    public static int malaysiaPreview = au.com.valrevan.R.drawable.wallpaper_malaysia_preview;
    public static int mexicoBackground = au.com.valrevan.R.drawable.wallpaper_mexico_background;
    public static int mexicoPreview = au.com.valrevan.R.drawable.wallpaper_mexico_preview;
    public static int midAutumnFestivalBackground = au.com.valrevan.R.drawable.wallpaper_mid_autumn_festival_background;
    public static int midAutumnFestivalPreview = au.com.valrevan.R.drawable.wallpaper_mid_autumn_festival_preview;
    public static int morningBackground = au.com.valrevan.R.drawable.wallpaper_morning_background;
    public static int morningPreview = au.com.valrevan.R.drawable.wallpaper_morning_preview;
    public static int netherlandsBackground = au.com.valrevan.R.drawable.wallpaper_netherlands_background;
    public static int netherlandsPreview = au.com.valrevan.R.drawable.wallpaper_netherlands_preview;
    public static int newYearEveBackground = au.com.valrevan.R.drawable.wallpaper_new_year_eve_background;
    public static int newYearEvePreview = au.com.valrevan.R.drawable.wallpaper_new_year_eve_preview;
    public static int newZealandBackground = au.com.valrevan.R.drawable.wallpaper_new_zealand_background;
    public static int newZealandPreview = au.com.valrevan.R.drawable.wallpaper_new_zealand_preview;
    public static int nightBackground = au.com.valrevan.R.drawable.wallpaper_night_background;
    public static int nightPreview = au.com.valrevan.R.drawable.wallpaper_night_preview;
    public static int norwayBackground = au.com.valrevan.R.drawable.wallpaper_norway_background;
    public static int norwayPreview = au.com.valrevan.R.drawable.wallpaper_norway_preview;
    public static int oktoberfestBackground = au.com.valrevan.R.drawable.wallpaper_oktoberfest_background;
    public static int oktoberfestPreview = au.com.valrevan.R.drawable.wallpaper_oktoberfest_preview;
    public static int overcastBackground = au.com.valrevan.R.drawable.wallpaper_overcast_background;
    public static int overcastPreview = au.com.valrevan.R.drawable.wallpaper_overcast_preview;
    public static int papuaNewGuineaBackground = au.com.valrevan.R.drawable.wallpaper_papua_new_guinea_background;
    public static int papuaNewGuineaPreview = au.com.valrevan.R.drawable.wallpaper_papua_new_guinea_preview;
    public static int philippinesBackground = au.com.valrevan.R.drawable.wallpaper_philippines_background;
    public static int philippinesPreview = au.com.valrevan.R.drawable.wallpaper_philippines_preview;
    public static int polandBackground = au.com.valrevan.R.drawable.wallpaper_poland_background;
    public static int polandPreview = au.com.valrevan.R.drawable.wallpaper_poland_preview;
    public static int portugalBackground = au.com.valrevan.R.drawable.wallpaper_portugal_background;
    public static int portugalPreview = au.com.valrevan.R.drawable.wallpaper_portugal_preview;
    public static int rainyBackground = au.com.valrevan.R.drawable.wallpaper_rainy_background;
    public static int rainyPreview = au.com.valrevan.R.drawable.wallpaper_rainy_preview;
    public static int ramadanBackground = au.com.valrevan.R.drawable.wallpaper_ramadan_background;
    public static int ramadanPreview = au.com.valrevan.R.drawable.wallpaper_ramadan_preview;
    public static int rioCarnivalBackground = au.com.valrevan.R.drawable.wallpaper_rio_carnival_background;
    public static int rioCarnivalPreview = au.com.valrevan.R.drawable.wallpaper_rio_carnival_preview;
    /**
     * seasonDescription is another lone description drawable. With defaultDescription,
     * timeOfDayDescription and weatherDescription it makes four description fields, each placed by
     * name among the pairs.
     */
    public static int seasonDescription = au.com.valrevan.R.drawable.wallpaper_season_description;
    public static int singaporeBackground = au.com.valrevan.R.drawable.wallpaper_singapore_background;
    public static int singaporePreview = au.com.valrevan.R.drawable.wallpaper_singapore_preview;
    public static int slateGreyBackground = au.com.valrevan.R.drawable.wallpaper_slate_grey_background;
    public static int slateGreyPreview = au.com.valrevan.R.drawable.wallpaper_slate_grey_preview;
    public static int slovakiaBackground = au.com.valrevan.R.drawable.wallpaper_slovakia_background;
    public static int slovakiaPreview = au.com.valrevan.R.drawable.wallpaper_slovakia_preview;
    public static int songkranBackground = au.com.valrevan.R.drawable.wallpaper_songkran_background;
    public static int songkranPreview = au.com.valrevan.R.drawable.wallpaper_songkran_preview;
    public static int southAfricaBackground = au.com.valrevan.R.drawable.wallpaper_south_africa_background;
    public static int southAfricaPreview = au.com.valrevan.R.drawable.wallpaper_south_africa_preview;
    public static int southKoreaBackground = au.com.valrevan.R.drawable.wallpaper_south_korea_background;
    public static int southKoreaPreview = au.com.valrevan.R.drawable.wallpaper_south_korea_preview;
    public static int spainBackground = au.com.valrevan.R.drawable.wallpaper_spain_background;
    public static int spainPreview = au.com.valrevan.R.drawable.wallpaper_spain_preview;
    public static int springBackground = au.com.valrevan.R.drawable.wallpaper_spring_background;
    public static int springPreview = au.com.valrevan.R.drawable.wallpaper_spring_preview;
    public static int stPatricksDayBackground = au.com.valrevan.R.drawable.wallpaper_st_patricks_day_background;
    public static int stPatricksDayPreview = au.com.valrevan.R.drawable.wallpaper_st_patricks_day_preview;
    public static int summerBackground = au.com.valrevan.R.drawable.wallpaper_summer_background;
    public static int summerPreview = au.com.valrevan.R.drawable.wallpaper_summer_preview;
    public static int sunnyBackground = au.com.valrevan.R.drawable.wallpaper_sunny_background;
    public static int sunnyPreview = au.com.valrevan.R.drawable.wallpaper_sunny_preview;
    public static int surferBackground = au.com.valrevan.R.drawable.wallpaper_surfer_background;
    public static int surferPreview = au.com.valrevan.R.drawable.wallpaper_surfer_preview;
    public static int swedenBackground = au.com.valrevan.R.drawable.wallpaper_sweden_background;
    public static int swedenPreview = au.com.valrevan.R.drawable.wallpaper_sweden_preview;
    public static int switzerlandBackground = au.com.valrevan.R.drawable.wallpaper_switzerland_background;
    public static int switzerlandPreview = au.com.valrevan.R.drawable.wallpaper_switzerland_preview;
    public static int taiwanBackground = au.com.valrevan.R.drawable.wallpaper_taiwan_background;
    public static int taiwanPreview = au.com.valrevan.R.drawable.wallpaper_taiwan_preview;
    public static int thailandBackground = au.com.valrevan.R.drawable.wallpaper_thailand_background;
    public static int thailandPreview = au.com.valrevan.R.drawable.wallpaper_thailand_preview;
    public static int thanksgivingBackground = au.com.valrevan.R.drawable.wallpaper_thanksgiving_background;
    public static int thanksgivingPreview = au.com.valrevan.R.drawable.wallpaper_thanksgiving_preview;
    public static int thunderstormBackground = au.com.valrevan.R.drawable.wallpaper_thunderstorm_background;
    public static int thunderstormPreview = au.com.valrevan.R.drawable.wallpaper_thunderstorm_preview;
    /**
     * timeOfDayDescription reads wallpaper_time_of_day_description and, like the other description
     * fields, has no partner.
     */
    public static int timeOfDayDescription = au.com.valrevan.R.drawable.wallpaper_time_of_day_description;
    public static int turkeyBackground = au.com.valrevan.R.drawable.wallpaper_turkey_background;
    public static int turkeyPreview = au.com.valrevan.R.drawable.wallpaper_turkey_preview;
    public static int unitedArabEmiratesBackground = au.com.valrevan.R.drawable.wallpaper_united_arab_emirates_background;
    public static int unitedArabEmiratesPreview = au.com.valrevan.R.drawable.wallpaper_united_arab_emirates_preview;
    public static int unitedKingdomBackground = au.com.valrevan.R.drawable.wallpaper_united_kingdom_background;
    public static int unitedKingdomPreview = au.com.valrevan.R.drawable.wallpaper_united_kingdom_preview;
    public static int unitedStatesBackground = au.com.valrevan.R.drawable.wallpaper_united_states_background;
    public static int unitedStatesPreview = au.com.valrevan.R.drawable.wallpaper_united_states_preview;
    public static int valentineDayBackground = au.com.valrevan.R.drawable.wallpaper_valentine_day_background;
    public static int valentineDayPreview = au.com.valrevan.R.drawable.wallpaper_valentine_day_preview;
    /**
     * vectorBackground is the only wallpaper background here with no matching Preview field, so
     * pairing by name yields no preview for it.
     */
    public static int vectorBackground = au.com.valrevan.R.drawable.wallpaper_vector_background;
    public static int vietnamBackground = au.com.valrevan.R.drawable.wallpaper_vietnam_background;
    public static int vietnamPreview = au.com.valrevan.R.drawable.wallpaper_vietnam_preview;
    /**
     * weatherDescription is the last of the four lone description drawables; winterBackground and
     * winterPreview after it close the alphabetical list.
     */
    public static int weatherDescription = au.com.valrevan.R.drawable.wallpaper_weather_description;
    public static int winterBackground = au.com.valrevan.R.drawable.wallpaper_winter_background;
    public static int winterPreview = au.com.valrevan.R.drawable.wallpaper_winter_preview;

    /** The budget summary's expand toggle: shown while the budgets are expanded, and while collapsed. */
    public static int expandedIcon = au.com.valrevan.R.drawable.budget_expanded_icon;
    public static int collapsedIcon = au.com.valrevan.R.drawable.budget_collapsed_icon;
    /** The notification hub's close icon, load-more retry icon and empty-state picture. */
    public static int ic_close = au.com.valrevan.R.drawable.ic_close;
    public static int ic_retry = au.com.valrevan.R.drawable.ic_retry;
    public static int img_notification_empty = au.com.valrevan.R.drawable.img_notification_empty;
    /** The notification detail's error pictures: when it can't load, and when paging or refreshing fails. */
    public static int loadErrorImage = au.com.valrevan.R.drawable.error_illustration;
    /**
     * errorImage reads generic_error_image, while loadErrorImage reads error_illustration. That
     * drawable also backs error_loading_illustration, generalError, applicationNotFound and
     * illustrationDeclined further down, so replacing error_illustration changes all five.
     */
    public static int errorImage = au.com.valrevan.R.drawable.generic_error_image;
    /** The travel tile's quick action icons. */
    public static int ic_notify_travel = au.com.valrevan.R.drawable.ic_notify_travel;
    public static int ic_emergency = au.com.valrevan.R.drawable.ic_emergency;
    public static int ic_exchange_rate = au.com.valrevan.R.drawable.ic_exchange_rate;
    /**
     * Each of the four travel icons reads the drawable of the same name, so field names and
     * resource names match one for one.
     */
    public static int ic_international_atm = au.com.valrevan.R.drawable.ic_international_atm;
    /** The selection-mode marks of a transaction row: chosen, and not chosen. */
    public static int selectedIcon = au.com.valrevan.R.drawable.selected_icon;
    public static int unselectedIcon = au.com.valrevan.R.drawable.unselected_icon;
    /** The two-factor setup screen's icon: the new-to-bank one, and the usual one. */
    public static int ic_two_fa_ntb = au.com.valrevan.R.drawable.ic_two_fa_ntb;
    public static int ic_two_fa = au.com.valrevan.R.drawable.ic_two_fa;
    /** The image of a marketplace product that has no thumbnail. */
    /** The preset month buttons of the statement date range, selected and not. */
    public static int radio_button_selected_bg = au.com.valrevan.R.drawable.radio_button_selected_bg;
    /**
     * radio_button_selected_bg and radio_button_bg are distinct drawables; which one a month
     * button gets is decided by the code that reads them, not here.
     */
    public static int radio_button_bg = au.com.valrevan.R.drawable.radio_button_bg;
    /** The onboarding screen's logo, with and without the new-to-bank flag, and the PIN step's background. */
    public static int ntbLogo = au.com.valrevan.R.drawable.logo_ntb;
    public static int logo = au.com.valrevan.R.drawable.logo_default;
    /**
     * pinBackground reads pin_background and, unlike ntbLogo and logo, has no new-to-bank variant
     * in this class.
     */
    public static int pinBackground = au.com.valrevan.R.drawable.pin_background;

    /** The Android Pay screen's window background and its error mark. */
    public static int windowBackground = au.com.valrevan.R.drawable.android_pay_window_background;
    /**
     * errorIcon reads android_pay_error_icon, separate from errorStatusIcon, errorToastIcon and
     * the error illustrations, so changing it reaches only readers of this field.
     */
    public static int errorIcon = au.com.valrevan.R.drawable.android_pay_error_icon;
    /** The clock beside a pending application's expiry date. */
    public static int EXPIRY_ICON = au.com.valrevan.R.drawable.expiry_icon;
    public static int icLandingsStrongLargeLightStereo = au.com.valrevan.R.drawable.ic_landings_strong_large_light_stereo;
    public static int icUsersStrongLargeLightStereo = au.com.valrevan.R.drawable.ic_users_strong_large_light_stereo;
    /**
     * Each of these three fields reads the drawable whose snake_case name matches its camelCase
     * name; for example, icUsersStrongLargeLightStereo reads ic_users_strong_large_light_stereo.
     */
    public static int icSignSimpleGreyDarkLightStereo = au.com.valrevan.R.drawable.ic_sign_simple_grey_dark_light_stereo;
    /** The wealth portfolio alert card's icons. */
    public static int alertHeaderIcon = au.com.valrevan.R.drawable.wealth_alert_header_icon;
    public static int alertCardIcon = au.com.valrevan.R.drawable.wealth_alert_card_icon;
    /** The scheduled payment rows' icons: additional details shown or hidden, and the row's chevron. */
    public static int chevronUp = au.com.valrevan.R.drawable.ic_chevron_up;
    public static int chevronDown = au.com.valrevan.R.drawable.ic_chevron_down;
    /**
     * chevronRight reads ic_chevron_right, a drawable separate from the up and down pair above.
     */
    public static int chevronRight = au.com.valrevan.R.drawable.ic_chevron_right;
    /** The divider between the rows of the wealth lists. */
    public static int dividerColor = au.com.valrevan.R.drawable.list_divider;

    /** The icon of the payee forms' disclaimer card. */
    public static int disclaimerIcon = au.com.valrevan.R.drawable.alert_info_icon;

    /** The trailing icon of the payee lookup alert's help centre link. */
    public static int helpCentreLinkIcon = au.com.valrevan.R.drawable.default_link_icon;

    /** The progress tracker's step icons of the savings application (tax and employment, account type, open account). */
    public static int taxAndEmploymentStep = au.com.valrevan.R.drawable.progress_tracker_icon;
    public static int accountTypeStep = au.com.valrevan.R.drawable.progress_tracker_icon;
    /**
     * accountTypeStep and openAccountStep copy progress_tracker_icon, as taxAndEmploymentStep,
     * progressIcon and the TFN step fields do. Every step field that reads it starts with the same
     * image until one is reassigned.
     */
    public static int openAccountStep = au.com.valrevan.R.drawable.progress_tracker_icon;

    /** The icon of the wallpaper picker's error toast. */
    public static int errorToastIcon = au.com.valrevan.R.drawable.ic_toast_error;
	/** The new-to-bank step providers' ids; the step images are drawables, which the progress tracker shows. */
	public static int accountProgressImage = au.com.valrevan.R.drawable.ic_h29ntb_progress;
	/**
	 * Every field from accountProgressImage to progressVerifyIdentity except
	 * existingCustomerHeading reads ic_h29ntb_progress, so all the new-to-bank step images start
	 * the same. A step that needs its own image needs its own drawable, since editing
	 * ic_h29ntb_progress changes them all.
	 */
	public static int addressProgressImage = au.com.valrevan.R.drawable.ic_h29ntb_progress;
	public static int personalDetailsProgressImage = au.com.valrevan.R.drawable.ic_h29ntb_progress;
	public static int progressImage = au.com.valrevan.R.drawable.ic_h29ntb_progress;
	public static int verifyIdentityProgressImage = au.com.valrevan.R.drawable.ic_h29ntb_progress;
	public static int progressIconAccountSetup = au.com.valrevan.R.drawable.ic_h29ntb_progress;
	public static int progressIconAddress = au.com.valrevan.R.drawable.ic_h29ntb_progress;
	public static int progressIconFinancialDetails = au.com.valrevan.R.drawable.ic_h29ntb_progress;
	public static int progressIconOpenAccount = au.com.valrevan.R.drawable.ic_h29ntb_progress;
	public static int progressIconPersonalDetails = au.com.valrevan.R.drawable.ic_h29ntb_progress;
	public static int progressIconVerifyIdentity = au.com.valrevan.R.drawable.ic_h29ntb_progress;
	/**
	 * existingCustomerHeading reads R.string, not R.drawable like its neighbours, so it is a text
	 * id: resolve it with a string lookup, not set it as an image.
	 */
	public static int existingCustomerHeading = au.com.valrevan.R.string.existingCustomerHeading;
	public static int progressApplicationDetails = au.com.valrevan.R.drawable.ic_h29ntb_progress;
	public static int progressCreateLogin = au.com.valrevan.R.drawable.ic_h29ntb_progress;
	public static int progressOpenAccount = au.com.valrevan.R.drawable.ic_h29ntb_progress;
	public static int progressPersonalDetails = au.com.valrevan.R.drawable.ic_h29ntb_progress;
	public static int progressVerifyIdentity = au.com.valrevan.R.drawable.ic_h29ntb_progress;

    /** The card alert's icon on the account closure's success step. */
    public static int ic_closure_alert = au.com.valrevan.R.drawable.ic_closure_alert;

    /** The account closure success step's status image. */
    public static int img_closure_status = au.com.valrevan.R.drawable.img_closure_status;
    /** The account screen's action buttons and more-options sheet (AccountItemBuilder). */
    public static int payIcon = au.com.valrevan.R.drawable.ic_payments;
    public static int transferIcon = au.com.valrevan.R.drawable.ic_category_transfers;
    public static int maturityActionIcon = au.com.valrevan.R.drawable.ic_calendar;
    public static int statementsIcon = au.com.valrevan.R.drawable.ic_wealth_option_statements;
    /**
     * rewardsIcon, giftCardRedeemIcon and giftCardsIcon all read gift_card_action_icon, the same
     * drawable as giftCardActionIcon. The rewards and gift card actions therefore show the push
     * action's icon unless one of these fields is reassigned.
     */
    public static int rewardsIcon = au.com.valrevan.R.drawable.gift_card_action_icon;
    /**
     * reportsIcon and accountBreakdownIcon both read ic_pie, and maturityActionIcon above shares
     * ic_calendar with maturityInstructionsIcon below.
     */
    public static int reportsIcon = au.com.valrevan.R.drawable.ic_pie;
    public static int accountDetailsIcon = au.com.valrevan.R.drawable.ic_wealth_option_account_details;
    public static int moreIcon = au.com.valrevan.R.drawable.ic_more_actions;
    public static int shareIcon = au.com.valrevan.R.drawable.ic_share;
    public static int manageCardIcon = au.com.valrevan.R.drawable.ic_card;
    public static int lockCardIcon = au.com.valrevan.R.drawable.ic_lock_accdetails;
    /**
     * lockCardIcon reads ic_lock_accdetails and unlockCardIcon reads ic_lock_locked. Each action
     * takes its icon from its own field, and nothing here swaps them by card state.
     */
    public static int unlockCardIcon = au.com.valrevan.R.drawable.ic_lock_locked;
    public static int activateCardIcon = au.com.valrevan.R.drawable.ic_activate_accdetails;
    public static int updatePinIcon = au.com.valrevan.R.drawable.ic_change_pin;
    public static int googlePayIcon = au.com.valrevan.R.drawable.ic_product_google_pay;
    /**
     * contactSupportIcon reads ic_contact_us, the same drawable as contactUsIcon in the help
     * screen fields.
     */
    public static int contactSupportIcon = au.com.valrevan.R.drawable.ic_contact_us;
    public static int giftCardRedeemIcon = au.com.valrevan.R.drawable.gift_card_action_icon;
    public static int giftCardsIcon = au.com.valrevan.R.drawable.gift_card_action_icon;
    public static int openSavingsIcon = au.com.valrevan.R.drawable.ic_offer_savings_account;
    /**
     * openOffsetIcon reads ic_savings while openSavingsIcon reads ic_offer_savings_account, so the
     * two open-account actions have different art.
     */
    public static int openOffsetIcon = au.com.valrevan.R.drawable.ic_savings;
    /**
     * directDebitIcon shares R.drawable.directdebit with directDebitTileIcon; reassigning either
     * field leaves the other as it was.
     */
    public static int directDebitIcon = au.com.valrevan.R.drawable.directdebit;
    public static int homeLoanIcon = au.com.valrevan.R.drawable.ic_home_rate;
    public static int accountBreakdownIcon = au.com.valrevan.R.drawable.ic_pie;
    public static int closeAccountIcon = au.com.valrevan.R.drawable.ic_wealth_option_close_account;
    public static int taxDetailsIcon = au.com.valrevan.R.drawable.ic_tfn_supplied;
    public static int maturityInstructionsIcon = au.com.valrevan.R.drawable.ic_calendar;

    /** The help screen's rows: the link chevrons and the contact, complaint and assistance icons. */
    public static int linkIcon = au.com.valrevan.R.drawable.ic_link;
    /**
     * defaultLinkIcon reads default_link_icon, the same drawable as helpCentreLinkIcon, while
     * linkIcon reads a separate ic_link, so the help rows can carry two different link chevrons.
     */
    public static int defaultLinkIcon = au.com.valrevan.R.drawable.default_link_icon;
    public static int contactUsIcon = au.com.valrevan.R.drawable.ic_contact_us;
    public static int complaintIcon = au.com.valrevan.R.drawable.ic_complaints;
    /**
     * quabeZaIcon reads ic_financial_assistance and complaintIcon reads ic_complaints; no other
     * field in this class reads either drawable.
     */
    public static int quabeZaIcon = au.com.valrevan.R.drawable.ic_financial_assistance;
    /**
     * The error fields map many names onto few drawables. error_illustration backs
     * error_loading_illustration, generalError, applicationNotFound, illustrationDeclined and
     * loadErrorImage, and error_icon backs errorStatusIcon, duplicateAccountIcon and
     * helpSheetItemIcon. Editing either drawable changes every field that reads it.
     */
    public static int error_loading_illustration = au.com.valrevan.R.drawable.error_illustration;
    public static int errorStatusIcon = au.com.valrevan.R.drawable.error_icon;
    public static int generalError = au.com.valrevan.R.drawable.error_illustration;
    public static int applicationNotFound = au.com.valrevan.R.drawable.error_illustration;
    public static int duplicateAccountIcon = au.com.valrevan.R.drawable.error_icon;
    public static int helpSheetItemIcon = au.com.valrevan.R.drawable.error_icon;
    /**
     * illustrationExpired reads retry_illustration and illustrationError reads illustration_error,
     * not error_illustration, so despite their similar names they are different drawables from
     * generalError's.
     */
    public static int illustrationExpired = au.com.valrevan.R.drawable.retry_illustration;
    public static int illustrationError = au.com.valrevan.R.drawable.illustration_error;
    /**
     * illustrationNotFound reads illustration_no_connections, whereas applicationNotFound reads
     * error_illustration, so the two not-found fields point at different art.
     */
    public static int illustrationNotFound = au.com.valrevan.R.drawable.illustration_no_connections;
    public static int illustrationDeclined = au.com.valrevan.R.drawable.error_illustration;
    /**
     * illustrationInfo reads td_maturity_info_illustration, the only td_ drawable any field here
     * reads.
     */
    public static int illustrationInfo = au.com.valrevan.R.drawable.td_maturity_info_illustration;
}
