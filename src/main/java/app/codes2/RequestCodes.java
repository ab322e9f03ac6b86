/*
 * Holds request values as negative ints, each Integer.MIN_VALUE plus an offset from 0x30000 to
 * 0x3006e, followed by Android view IDs from the generated R.id class. The offsets fall into four
 * runs: plain lowercase names from 0x30000, plain uppercase from 0x3001d, lowercase with a 0
 * suffix from 0x3003c, and uppercase with a 0 suffix from 0x3005b. The runs occupy disjoint
 * ranges, so every request value in the class is distinct. The fields are not final, so readers
 * see them at run time rather than as inlined numbers.
 */
package app.codes2;

public final class RequestCodes{
		
	/**
	 * The uppercase run spans 0x3001d (REQUEST_A) to 0x3003b (REQUEST_Z), but the lines are
	 * shuffled, so find a code by its offset rather than its position. No field in the class uses
	 * 0x3002d, 0x3002e, 0x30033, 0x30034 or 0x30036.
	 */
	public static int REQUEST_B = Integer.MIN_VALUE + 0x3001e;
	public static int REQUEST_D = Integer.MIN_VALUE + 0x30020;
	public static int REQUEST_E = Integer.MIN_VALUE + 0x30021;
	public static int REQUEST_G = Integer.MIN_VALUE + 0x30023;
	public static int REQUEST_F = Integer.MIN_VALUE + 0x30022;
	public static int REQUEST_J = Integer.MIN_VALUE + 0x30026;
	public static int REQUEST_I = Integer.MIN_VALUE + 0x30025;
	public static int REQUEST_H = Integer.MIN_VALUE + 0x30024;
	public static int REQUEST_K = Integer.MIN_VALUE + 0x30027;
	public static int REQUEST_C = Integer.MIN_VALUE + 0x3001f;
	public static int REQUEST_L = Integer.MIN_VALUE + 0x30028;
	public static int REQUEST_A = Integer.MIN_VALUE + 0x3001d;
	public static int REQUEST_M = Integer.MIN_VALUE + 0x30029;
	public static int REQUEST_N = Integer.MIN_VALUE + 0x3002a;
	public static int REQUEST_O = Integer.MIN_VALUE + 0x3002b;
	public static int REQUEST_S = Integer.MIN_VALUE + 0x30031;
	public static int REQUEST_Q = Integer.MIN_VALUE + 0x3002f;
	public static int REQUEST_P = Integer.MIN_VALUE + 0x3002c;
	public static int REQUEST_R = Integer.MIN_VALUE + 0x30030;
	public static int REQUEST_U = Integer.MIN_VALUE + 0x30035;
	public static int REQUEST_T = Integer.MIN_VALUE + 0x30032;
	public static int REQUEST_W = Integer.MIN_VALUE + 0x30038;
	public static int REQUEST_V = Integer.MIN_VALUE + 0x30037;
	public static int REQUEST_Y = Integer.MIN_VALUE + 0x3003a;
	public static int REQUEST_X = Integer.MIN_VALUE + 0x30039;
	public static int REQUEST_Z = Integer.MIN_VALUE + 0x3003b;
	/**
	 * REQUEST_A0 to REQUEST_T0 are contiguous, 0x3005b to 0x3006e, one step per letter. 0x3006e is
	 * the highest offset in the class, so the first value above every existing code is 0x3006f.
	 */
	public static int REQUEST_A0 = Integer.MIN_VALUE + 0x3005b;
	public static int REQUEST_B0 = Integer.MIN_VALUE + 0x3005c;
	public static int REQUEST_C0 = Integer.MIN_VALUE + 0x3005d;
	public static int REQUEST_D0 = Integer.MIN_VALUE + 0x3005e;
	public static int REQUEST_E0 = Integer.MIN_VALUE + 0x3005f;
	public static int REQUEST_F0 = Integer.MIN_VALUE + 0x30060;
	public static int REQUEST_G0 = Integer.MIN_VALUE + 0x30061;
	public static int REQUEST_H0 = Integer.MIN_VALUE + 0x30062;
	public static int REQUEST_I0 = Integer.MIN_VALUE + 0x30063;
	public static int REQUEST_J0 = Integer.MIN_VALUE + 0x30064;
	public static int REQUEST_K0 = Integer.MIN_VALUE + 0x30065;
	public static int REQUEST_L0 = Integer.MIN_VALUE + 0x30066;
	public static int REQUEST_M0 = Integer.MIN_VALUE + 0x30067;
	public static int REQUEST_N0 = Integer.MIN_VALUE + 0x30068;
	public static int REQUEST_O0 = Integer.MIN_VALUE + 0x30069;
	public static int REQUEST_P0 = Integer.MIN_VALUE + 0x3006a;
	public static int REQUEST_Q0 = Integer.MIN_VALUE + 0x3006b;
	public static int REQUEST_R0 = Integer.MIN_VALUE + 0x3006c;
	public static int REQUEST_S0 = Integer.MIN_VALUE + 0x3006d;
	public static int REQUEST_T0 = Integer.MIN_VALUE + 0x3006e;
	/**
	 * Lowercase codes are interleaved with their 0-suffixed partners. The plain letters use
	 * 0x30000 to 0x3001c but skip 0x30009 to 0x3000b: requestI is 0x30008 and requestJ is 0x3000c.
	 */
	public static int requestA = Integer.MIN_VALUE + 0x30000;
	/**
	 * The 0-suffixed lowercase codes sit between the two uppercase runs, from requestA0 at 0x3003c
	 * up to requestZ0 at 0x3005a. That is one past REQUEST_Z and one below REQUEST_A0.
	 */
	public static int requestC0 = Integer.MIN_VALUE + 0x3003e;
	public static int requestC = Integer.MIN_VALUE + 0x30002;
	public static int requestB0 = Integer.MIN_VALUE + 0x3003d;
	public static int requestB = Integer.MIN_VALUE + 0x30001;
	public static int requestA0 = Integer.MIN_VALUE + 0x3003c;
	public static int requestF0 = Integer.MIN_VALUE + 0x30042;
	public static int requestF = Integer.MIN_VALUE + 0x30005;
	/**
	 * requestD0 is 0x3003f and requestE0 is 0x30041, so 0x30040 is unassigned. 0x30043, 0x30048,
	 * 0x3004a and 0x3004b are also skipped within this run.
	 */
	public static int requestE0 = Integer.MIN_VALUE + 0x30041;
	public static int requestE = Integer.MIN_VALUE + 0x30004;
	public static int requestD0 = Integer.MIN_VALUE + 0x3003f;
	public static int requestD = Integer.MIN_VALUE + 0x30003;
	public static int requestI0 = Integer.MIN_VALUE + 0x30046;
	public static int requestI = Integer.MIN_VALUE + 0x30008;
	public static int requestH0 = Integer.MIN_VALUE + 0x30045;
	public static int requestH = Integer.MIN_VALUE + 0x30007;
	public static int requestG0 = Integer.MIN_VALUE + 0x30044;
	public static int requestG = Integer.MIN_VALUE + 0x30006;
	public static int requestL0 = Integer.MIN_VALUE + 0x3004c;
	public static int requestL = Integer.MIN_VALUE + 0x3000e;
	public static int requestK0 = Integer.MIN_VALUE + 0x30049;
	public static int requestK = Integer.MIN_VALUE + 0x3000d;
	public static int requestJ0 = Integer.MIN_VALUE + 0x30047;
	public static int requestJ = Integer.MIN_VALUE + 0x3000c;
	public static int requestO0 = Integer.MIN_VALUE + 0x3004f;
	public static int requestO = Integer.MIN_VALUE + 0x30011;
	public static int requestN0 = Integer.MIN_VALUE + 0x3004e;
	public static int requestN = Integer.MIN_VALUE + 0x30010;
	public static int requestM0 = Integer.MIN_VALUE + 0x3004d;
	public static int requestM = Integer.MIN_VALUE + 0x3000f;
	public static int requestR0 = Integer.MIN_VALUE + 0x30052;
	public static int requestR = Integer.MIN_VALUE + 0x30014;
	public static int requestQ0 = Integer.MIN_VALUE + 0x30051;
	public static int requestQ = Integer.MIN_VALUE + 0x30013;
	public static int requestP0 = Integer.MIN_VALUE + 0x30050;
	public static int requestP = Integer.MIN_VALUE + 0x30012;
	public static int requestU0 = Integer.MIN_VALUE + 0x30055;
	public static int requestU = Integer.MIN_VALUE + 0x30017;
	public static int requestT0 = Integer.MIN_VALUE + 0x30054;
	public static int requestT = Integer.MIN_VALUE + 0x30016;
	public static int requestS0 = Integer.MIN_VALUE + 0x30053;
	public static int requestS = Integer.MIN_VALUE + 0x30015;
	public static int requestX0 = Integer.MIN_VALUE + 0x30058;
	public static int requestX = Integer.MIN_VALUE + 0x3001a;
	public static int requestW0 = Integer.MIN_VALUE + 0x30057;
	public static int requestW = Integer.MIN_VALUE + 0x30019;
	public static int requestV0 = Integer.MIN_VALUE + 0x30056;
	public static int requestV = Integer.MIN_VALUE + 0x30018;
	public static int requestZ0 = Integer.MIN_VALUE + 0x3005a;
	public static int requestZ = Integer.MIN_VALUE + 0x3001c;
	public static int requestY0 = Integer.MIN_VALUE + 0x30059;
	public static int requestY = Integer.MIN_VALUE + 0x3001b;
	/**
	 * From here the fields hold view IDs from the generated R.id class rather than offsets. The
	 * first twelve form four numbered groups of wrapper, icon and text. View IDs are produced by
	 * the build and can change between builds, so they fit lookups within the running app only;
	 * don't persist them.
	 */
	public static int first_action_wrapper = au.com.valrevan.R.id.first_action_wrapper;
	public static int first_action_icon = au.com.valrevan.R.id.first_action_icon;
	public static int first_action_text = au.com.valrevan.R.id.first_action_text;
	public static int second_action_wrapper = au.com.valrevan.R.id.second_action_wrapper;
	public static int second_action_icon = au.com.valrevan.R.id.second_action_icon;
	public static int second_action_text = au.com.valrevan.R.id.second_action_text;
	public static int third_action_wrapper = au.com.valrevan.R.id.third_action_wrapper;
	public static int third_action_icon = au.com.valrevan.R.id.third_action_icon;
	public static int third_action_text = au.com.valrevan.R.id.third_action_text;
	public static int fourth_action_wrapper = au.com.valrevan.R.id.fourth_action_wrapper;
	public static int fourth_action_icon = au.com.valrevan.R.id.fourth_action_icon;
	public static int fourth_action_text = au.com.valrevan.R.id.fourth_action_text;

	/** The scheduled payment row's views. */
	public static int txt_title_scheduled_payments = au.com.valrevan.R.id.txt_title_scheduled_payments;
	/**
	 * These IDs are copied when RequestCodes initializes. Because the fields aren't final, code
	 * compiled against them reads the current field value instead of an inlined number.
	 */
	public static int btn_view_all = au.com.valrevan.R.id.btn_view_all;
	public static int txt_time_left = au.com.valrevan.R.id.txt_time_left;
	public static int txt_sub_category = au.com.valrevan.R.id.txt_sub_category;
	public static int chip_group_tags = au.com.valrevan.R.id.chip_group_tags;
	public static int time_left_pill = au.com.valrevan.R.id.time_left_pill;
	public static int recycler_view_attachments = au.com.valrevan.R.id.recycler_view_attachments;
	public static int layout_attachments = au.com.valrevan.R.id.layout_attachments;
	public static int txt_description_1 = au.com.valrevan.R.id.txt_description_1;
	public static int txt_description_2 = au.com.valrevan.R.id.txt_description_2;
	public static int txt_description_3 = au.com.valrevan.R.id.txt_description_3;
	public static int txt_amount = au.com.valrevan.R.id.txt_amount;
	public static int txt_date_line_1 = au.com.valrevan.R.id.txt_date_line_1;
	public static int txt_date_line_2 = au.com.valrevan.R.id.txt_date_line_2;
	public static int txt_frequency = au.com.valrevan.R.id.txt_frequency;
	public static int layout_frequency = au.com.valrevan.R.id.layout_frequency;
	public static int txt_category = au.com.valrevan.R.id.txt_category;
	public static int layout_category = au.com.valrevan.R.id.layout_category;
	public static int swipe_layout = au.com.valrevan.R.id.swipe_layout;
	public static int layout_item = au.com.valrevan.R.id.layout_item;
	/** The views of AccountStatementActivity's layout. */
	public static int chat_button = au.com.valrevan.R.id.chat_button;
	/**
	 * Each assignment compiles only while the referenced ID exists in the resources the R class is
	 * generated from. Removing that view ID from every layout breaks this line at build time.
	 */
	public static int statement_list = au.com.valrevan.R.id.statement_list;
	public static int swipe_refresh = au.com.valrevan.R.id.swipe_refresh;
	public static int progress_bar = au.com.valrevan.R.id.progress_bar;
	public static int app_bar = au.com.valrevan.R.id.app_bar;
	public static int footer_container = au.com.valrevan.R.id.footer_container;
	public static int toolbar = au.com.valrevan.R.id.toolbar;
}
