package com.bm.fourseasfishing;

public final class R {
	public static final class dimen {
		
		//标题行高
		public static final int toolbar_height = 0x7f07005a;
		
		
		//text的size
		/** textsize大小：eight 8 */
		public static final int textsize_eight = 0x7f07004d;
		/** textsize大小：ten 10*/
		public static final int textsize_ten = 0x7f070053;
		/** textsize大小：twelve 12*/
		public static final int textsize_twelve = 0x7f070055;
		/** textsize大小：fourteen 14 */
		public static final int textsize_fourteen = 0x7f070050;
		/** textsize大小：fifteen 15 */
		public static final int textsize_fifteen = 0x7f07004f;
		/** textsize大小：sixteen 16*/
		public static final int textsize_sixteen = 0x7f070052;
		/** textsize大小：seventeen 17*/
		public static final int textsize_seventeen = 0x7f070051;
		/** textsize大小：eighteen 18*/
		public static final int textsize_eighteen = 0x7f07004e;
		/** textsize大小：twenty 20*/
		public static final int textsize_twenty = 0x7f070056;
		/** textsize大小：twenty_two 22*/
		public static final int textsize_twenty_two = 0x7f070058;
		/** textsize大小：twenty_five 25*/
		public static final int textsize_twenty_five = 0x7f070057;
		/** textsize大小：thirty 30*/
		public static final int textsize_thirty = 0x7f070054;
		
		/** textpactsize大小：六号 6*/
		public static final int text_font_6 = 0x7f070049;
		/** textpactsize大小：七号 7*/
		public static final int text_font_7 = 0x7f07004a;
		/** textpactsize大小：八号 8*/
		public static final int text_font_8 = 0x7f07004b;
		/** textpactsize大小：九号 9*/
		public static final int text_font_9 = 0x7f07004c;
		/** textpactsize大小：十号 10*/
		public static final int text_font_10 = 0x7f07003c;
		/** textpactsize大小：十二号 12*/
		public static final int text_font_12 = 0x7f07003d;
		/** textpactsize大小：十三号 13*/
		public static final int text_font_13 = 0x7f07003e;
		/** textpactsize大小：十四号 14*/
		public static final int text_font_14 = 0x7f07003f;
		/** textpactsize大小：十五号 15*/
		public static final int text_font_15 = 0x7f070040;
		/** textpactsize大小：十六号 16*/
		public static final int text_font_16 = 0x7f070041;
		/** textpactsize大小：十七号 17*/
		public static final int text_font_17 = 0x7f070042;
		/** textpactsize大小：十八号 18*/
		public static final int text_font_18 = 0x7f070043;
		/** textpactsize大小：二十号 20*/
		public static final int text_font_20 = 0x7f070044;
		/** textpactsize大小：二十二号 22*/
		public static final int text_font_22 = 0x7f070045;
		/** textpactsize大小：二十三号 23*/
		public static final int text_font_23 = 0x7f070046;
		/** textpactsize大小：二十四号 24*/
		public static final int text_font_24 = 0x7f070047;
		/** textpactsize大小：三十号 30*/
		public static final int text_font_30 = 0x7f070048;
		
		
		
		public static final int image_thumbnail_size = 0x7f070000;
		public static final int image_thumbnail_spacing = 0x7f070001;
		public static final int activity_horizontal_margin = 0x7f070002;
		public static final int activity_vertical_margin = 0x7f070003;
		public static final int sidebar_text_size = 0x7f070039;
		public static final int field_margin_right = 0x7f07000e;
		public static final int field_textsize = 0x7f07000f;
		public static final int call_button_padding_vertical = 0x7f07000a;
		public static final int call_button_padding_left = 0x7f070008;
		public static final int call_button_padding_right = 0x7f070009;
		public static final int chat_nick_text_size = 0x7f07000c;
		public static final int chat_nick_margin_left = 0x7f07000b;
		public static final int bottom_tab_font_size = 0x7f070004;
		public static final int bottom_tab_padding_up = 0x7f070006;
		public static final int bottom_tab_padding_drawable = 0x7f070005;
		public static final int page_distance = 0x7f070036;
		public static final int height_row_weixin = 0x7f070010;
		public static final int height_top_bar = 0x7f070011;
		public static final int tital_size = 0x7f070059;
		public static final int margin_sixty = 0x7f070019;
		//list height
		public static final int list_height = 0x7f070012;
		//margin of chat activity
		public static final int margin_chat_activity = 0x7f070013;
		
		public static final int button_height = 0x7f070007;
		
		//the width of sliding menu offset
		public static final int slidingmenu_offset = 0x7f07003b;
		//the width of sliding menu shadow
		public static final int shadow_width = 0x7f070038;
		//the height of recorder list item
		public static final int records_row_height = 0x7f070037;
		
		public static final int size_avatar = 0x7f07003a;
		public static final int margin_ten = 0x7f07001a;
		public static final int margin_twenty = 0x7f07001c;
		public static final int margin_one_twenty = 0x7f070017;
		public static final int margin_ninety = 0x7f070015;
		public static final int dp200 = 0x7f07000d;
		public static final int padding_zero = 0x7f070035;
		public static final int padding_one = 0x7f070027;//1
		public static final int padding_two = 0x7f070034;//2
		public static final int padding_three = 0x7f070030;//3
		public static final int padding_four = 0x7f070022;//4
		public static final int padding_five = 0x7f070020;//5
		public static final int padding_six = 0x7f07002a;//6
		public static final int padding_seven = 0x7f070029;//7
		public static final int padding_eight  = 0x7f07001d;//8
		public static final int padding_nine = 0x7f070026;//9
		public static final int padding_ten = 0x7f07002d;//10
		public static final int padding_small = 0x7f07002c;
		public static final int padding_twelve = 0x7f070031;//12
		public static final int padding_fourteen = 0x7f070023;//14
		public static final int padding_sixteen = 0x7f07002b;//16
		public static final int padding_eighteen = 0x7f07001e;//18
		public static final int padding_medium = 0x7f070025;
		public static final int padding_twenty = 0x7f070032;//20
		public static final int padding_twenty_six = 0x7f070033;//26
		public static final int padding_thirty = 0x7f07002e;//30
		public static final int padding_thirty_six = 0x7f07002f;//36
		public static final int padding_forty = 0x7f070021;//40
		public static final int padding_fifty = 0x7f07001f;//50
		public static final int padding_large= 0x7f070024;
		
		public static final int margin_seventy = 0x7f070018;
		public static final int margin_eighty = 0x7f070014;
		public static final int margin_thirty = 0x7f07001b;
		public static final int margin_one_hundred_seven = 0x7f070016;
		
		public static final int padding_search_bar = 0x7f070028;
	}
	
	public static final class drawable {
		public static final int zhaopiantwo=0x7f0202de;
		public static final int zhibo=0x7f0202df;
		public static final int zhifubao=0x7f0202e0;
		public static final int zhifumima=0x7f0202e1;
		public static final int zhiyu_tab=0x7f0202e2;
		public static final int zhiyuquan_c=0x7f0202e3;
		public static final int zhiyuquan_hui=0x7f0202e4;
		public static final int zhizhao=0x7f0202e5;
		public static final int zhongping=0x7f0202e6;
		public static final int zhuangbei=0x7f0202e7;
		public static final int zhuanti=0x7f0202e8;
		public static final int zhuanxiang=0x7f0202e9;
		public static final int zixun_c2=0x7f0202ea;
		public static final int zixun_hui2=0x7f0202eb;
		public static final int ziying=0x7f0202ec;
		public static final int zuobiao=0x7f0202ed;
		
		
	}
	
	public static final class color {
		/**
         * 分割线颜色
         */
        public static final int divider_list = 0x7f0a0036;
        public static final int txt_time_color = 0x7f0a00aa;
        public static final int txt_way_color = 0x7f0a00ac;
        public static final int txt_error_title = 0x7f0a009f;
        
        /** 分割线颜色*/
    	public static final int divider_line = 0x7f0a0035;
    	
    	public static final int orange1=0x7f0a0071;
    	public static final int red1=0x7f0a007d;
		public static final int orange=0x7f0a0070;

		public static final int Constrast_3 = 0x7f0a0000;
		
		public static final int bottom_text_color_normal = 0x7f0a0013;
		public static final int background = 0x7f0a0006;
		public static final int background_gray = 0x7f0a0007;
		public static final int title_bar_background = 0x7f0a0092;
		
		public static final int gray = 0x7f0a0047;
		public static final int gray1 = 0x7f0a0048;
		public static final int graylight = 0x7f0a004c;
		public static final int deep_gray = 0x7f0a0033;
		public static final int red = 0x7f0a007c;
		// 金钱字体颜色
		public static final int txt_money_color = 0x7f0a00a1;
		public static final int txt_title_detail = 0x7f0a00ab;
		// 积分显示字体颜色
		public static final int txt_score_color = 0x7f0a00a3;

		// 课程标题字体颜色
		public static final int txt_curriculum_title = 0x7f0a009e;
		// 课程姓名字体颜色
		public static final int txt_curriculum_name = 0x7f0a009d;
		/**
		 * 消息颜色
		 */
		public static final int txt_msg_color = 0x7f0a00a2;
		// 教练字体颜色
		public static final int txt_teacher_color = 0x7f0a00a5;
		// 教练字体颜色
		public static final int txt_teacher_names = 0x7f0a00a7;
		// 教练字体（红色）
		public static final int txt_teacher_red = 0x7f0a00a8;
		public static final int txt_teacherz_color = 0x7f0a00a9;
		public static final int txtcode_color = 0x7f0a00ad;
		public static final int txthit_color = 0x7f0a00ae;
		public static final int stick_color_bg = 0x7f0a0088;
		public static final int blue = 0x7f0a0011;
		public static final int holo_blue_bright = 0x7f0a0052;
		public static final int middle_gray = 0x7f0a006a;
		public static final int light_gray = 0x7f0a0057;
		public static final int light_orange = 0x7f0a0058;
		public static final int orange_light = 0x7f0a0072;
		public static final int transparent = 0x7f0a0098;
		public static final int transprent = 0x7f0a009c;
		public static final int pink = 0x7f0a0079;
		public static final int gold = 0x7f0a0045;
		
		public static final int nearly_hard = 0x7f0a006f;
		public static final int possible_result_points =0x7f0a007b;
		public static final int result_text = 0x7f0a0080;
		public static final int result_view = 0x7f0a0081;
		public static final int viewfinder_frame = 0x7f0a00af;
		public static final int viewfinder_laser = 0x7f0a00b0;
		public static final int viewfinder_mask = 0x7f0a00b1;
		
		public static final int navpage = 0x7f0a006e;
		public static final int redmoney = 0x7f0a007f;
		public static final int theme_red = 0x7f0a0091;
		public static final int green = 0x7f0a004d;
		public static final int black = 0x7f0a000d;

		public static final int bulegray = 0x7f0a0027;

		public static final int main_center_color_one = 0x7f0a0060;
		public static final int main_center_color_two = 0x7f0a0062;
		public static final int main_center_color_three = 0x7f0a0061;

         /**
         * 浅灰色
         */
        public static final int shallow_gray = 0x7f0a0083;
        
        /**悬浮条颜色*/
        public static final int sticky = 0x7f0a0089;
        
        public static final int semitransparent= 0x7f0a0082;
		
		public static final int order_item_goods = 0x7f0a0073;
		public static final int  title_bar_background_gray= 0x7f0a0093;
		/**深橙色**/
		public static final int deep_orange = 0x7f0a0034;
		
		public static final int login_textcolor = 0x7f0a005f;
		public static final int gray_deep = 0x7f0a0049;
		public static final int title_bar_background_pink = 0x7f0a0095;
		
		
		/**常用标题背景颜色**/
		public static final int common_top_bar_blue= 0x7f0a0030;
		
		public static final int main_color_orange= 0x7f0a0063;
		public static final int main_left_title_h = 0x7f0a0065;
		/** 标题栏背景橙色 */
		public static final int title_bar_background_orange = 0x7f0a0094;
		
		public static final int mine_text_white_orange = 0x7f0a006d;
		//字体黑色
		public static final int mine_text_black = 0x7f0a006b;
		//字体灰色
		public static final int mine_text_gray = 0x7f0a006c;
		public static final int gray_normal = 0x7f0a004a;
		public static final int yellow_bank=0x7f0a00bf;
		/**淡黄色*/
		public static final int yellow_white=0x7f0a00c1;
		/**灰色边框*/
		public static final int line_gray=0x7f0a0059;
		
		
		public static final int line_shallow_gray = 0x7f0a005a;
		
		public static final int message_checked = 0x7f0a0068;
		public static final int message_no_check = 0x7f0a0069;
		public static final int  green_home
		= 0x7f0a004e;
		
		/**背景浅灰色**/
		public static final int common_bg= 0x7f0a002c;
		/** 通用底部导航条选中背景 */
		public static final int common_bottom_bar_selected_bg = 0x7f0a002e;
		/** 普通状态的底部导航条颜色 */
		public static final int common_bottom_bar_normal_bg = 0x7f0a002d;
		public static final int textdown_blue = 0x7f0a0090;
		public static final int txt_find_color =0x7f0a00a0;

		public static final int alert = 0x7f0a0001;
		public static final int axis_circle = 0x7f0a0002;
		public static final int axis_color = 0x7f0a0003;
		public static final int axis_end_color = 0x7f0a0004;
		public static final int axis_start_color = 0x7f0a0005;
		public static final int backgrund_gray = 0x7f0a0008;
		public static final int bg_blue = 0x7f0a0009;
		public static final int bg_color = 0x7f0a000a;
		public static final int bg_gray = 0x7f0a000b;
		public static final int bg_mine_item = 0x7f0a000c;
		public static final int black1 = 0x7f0a000e;
		public static final int black_deep = 0x7f0a000f;
		public static final int black_translucence = 0x7f0a0010;
		public static final int bottom_bar_normal_bg = 0x7f0a0012;
		public static final int btn_answer_normal = 0x7f0a0014;
		public static final int btn_answer_pressed = 0x7f0a0015;
		public static final int btn_blue_normal = 0x7f0a0016;
		public static final int btn_blue_pressed = 0x7f0a0017;
		public static final int btn_gray_normal = 0x7f0a0018;
		public static final int btn_gray_pressed = 0x7f0a0019;
		public static final int btn_gray_pressed_status = 0x7f0a001a;
		public static final int btn_green_noraml = 0x7f0a001b;
		public static final int btn_green_pressed = 0x7f0a001c;
		public static final int btn_login_normal = 0x7f0a001d;
		public static final int btn_login_pressed = 0x7f0a001e;
		public static final int btn_logout_normal = 0x7f0a001f;
		public static final int btn_logout_pressed = 0x7f0a0020;
		public static final int btn_pressed_green_solid = 0x7f0a0021;
		public static final int btn_register_normal = 0x7f0a0022;
		public static final int btn_register_pressed = 0x7f0a0023;
		public static final int btn_white_normal = 0x7f0a0024;
		public static final int btn_white_pressed = 0x7f0a0025;
		public static final int btndown_orange = 0x7f0a0026;
		public static final int colorAccent = 0x7f0a0028;
		public static final int colorComment = 0x7f0a0029;
		public static final int colorPrimary = 0x7f0a002a;
		public static final int colorPrimaryDark = 0x7f0a002b;
		public static final int common_botton_bar_blue = 0x7f0a002f;
		public static final int confirm = 0x7f0a0031;
		public static final int custom = 0x7f0a0032;
		public static final int emojicon_tab_nomal = 0x7f0a0037;
		public static final int emojicon_tab_selected = 0x7f0a0038;
		public static final int error_item_color = 0x7f0a0039;
		public static final int fm_mine_line = 0x7f0a003a;
		public static final int fm_mine_nickname = 0x7f0a003b;
		public static final int fm_mine_textcolor = 0x7f0a003c;
		public static final int fm_mine_titlenamecolor = 0x7f0a003d;
		public static final int follow_1 = 0x7f0a003e;
		public static final int follow_2 = 0x7f0a003f;
		public static final int follow_3 = 0x7f0a0040;
		public static final int follow_4 = 0x7f0a0041;
		public static final int follow_5 = 0x7f0a0042;
		public static final int follow_6 = 0x7f0a0043;
		public static final int font_focus = 0x7f0a0044;
		public static final int gold_player = 0x7f0a0046;
		public static final int gray_pressed = 0x7f0a004b;
		public static final int grid_state_focused = 0x7f0a004f;
		public static final int grid_state_pressed = 0x7f0a0050;
		public static final int header_color = 0x7f0a0051;
		public static final int holo_green_light = 0x7f0a0053;
		public static final int holo_orange_light = 0x7f0a0054;
		public static final int holo_red_light = 0x7f0a0055;
		public static final int info = 0x7f0a0056;
		public static final int list_itease_primary_color = 0x7f0a005b;
		public static final int list_itease_secondary_color = 0x7f0a005c;
		public static final int listview_item_normal = 0x7f0a005d;
		public static final int listview_item_pressed = 0x7f0a005e;
		public static final int main_font_color = 0x7f0a0064;
		public static final int main_left_title_m = 0x7f0a0066;
		public static final int main_orange = 0x7f0a0067;
		public static final int p_dec = 0x7f0a0074;
		public static final int p_txt = 0x7f0a0075;
		public static final int personal_hom_page_image_back = 0x7f0a0076;
		public static final int personal_hom_page_text_green = 0x7f0a0077;
		public static final int personal_hom_page_text_red = 0x7f0a0078;
		public static final int pink_red = 0x7f0a007a;
		public static final int red_time = 0x7f0a007e;
		public static final int sliding_menu_background = 0x7f0a0084;
		public static final int sliding_menu_body_background = 0x7f0a0085;
		public static final int sliding_menu_item_down = 0x7f0a0086;
		public static final int sliding_menu_item_release = 0x7f0a0087;
		public static final int text_black = 0x7f0a008a;
		public static final int text_blue = 0x7f0a008b;
		public static final int text_dark = 0x7f0a008c;
		public static final int text_gray = 0x7f0a008d;
		public static final int text_light = 0x7f0a008e;
		public static final int text_orange = 0x7f0a008f;
		public static final int title_bar_background_yellow = 0x7f0a0096;
		public static final int top_bar_normal_bg = 0x7f0a0097;
		public static final int transparent1 = 0x7f0a0099;
		public static final int transparent_equipment_back = 0x7f0a009a;
		public static final int transparent_text_back = 0x7f0a009b;
		public static final int txt_seekbar_color = 0x7f0a00a4;
		public static final int txt_teacher_name = 0x7f0a00a6;
		public static final int voip_interface_text_color = 0x7f0a00b2;
		public static final int wheel_timebtn_nor = 0x7f0a00b3;
		public static final int wheel_timebtn_pre = 0x7f0a00b4;
		public static final int white = 0x7f0a00b5;
		public static final int white1 = 0x7f0a00b6;
		public static final int white_alpha = 0x7f0a00b7;
		public static final int white_milk = 0x7f0a00b8;
		public static final int white_translucence = 0x7f0a00b9;
		public static final int white_translucence2 = 0x7f0a00ba;
		public static final int white_water = 0x7f0a00bb;
		public static final int whitetran = 0x7f0a00bc;
		public static final int yellow = 0x7f0a00bd;
		public static final int yellow1 = 0x7f0a00be;
		public static final int yellow_earth = 0x7f0a00c0;

	}

	public static final class anim {
		public static final int menu_bottombar_in = 0x7f050008;
		public static final int menu_bottombar_out = 0x7f050009;

		public static final int hold = 0x7f050004;

		public static final int slide_in_from_right = 0x7f050016;
		public static final int slide_out_to_right = 0x7f050018;

		public static final int reverse_anim = 0x7f050013;
		public static final int fade_out = 0x7f050001;
		public static final int fade_in = 0x7f050000;
		public static final int head_in = 0x7f050002;
		public static final int head_out = 0x7f050003;

		public static final int new_map = 0x7f05000c;
		public static final int menu_poup_in = 0x7f05000a;
		public static final int menu_poup_out = 0x7f05000b;
		public static final int push_top_in = 0x7f05000f;
		public static final int push_top_out = 0x7f050011;
		public static final int push_top_in2 = 0x7f050010;
		public static final int push_top_out2 = 0x7f050012;
		
		public static final int push_bottom_in = 0x7f05000d;
		public static final int push_bottom_out = 0x7f05000e;

		public static final int voice_to_icon = 0x7f05001c;

		public static final int voice_from_icon = 0x7f05001b;

		
		public static final int timepicker_anim_enter_bottom = 0x7f050019;
		public static final int timepicker_anim_exit_bottom = 0x7f05001a;
		
		
		public static final int slide_in_from_left = 0x7f050015;
		public static final int slide_out_to_left = 0x7f050017;
		
		public static final int rotating = 0x7f050014;
		public static final int load_animation = 0x7f050007;
		

        /**
         * LDialog 弹出动画
         */
        public static final int l_dialog_enter = 0x7f050005;
        /**
         * LDIalog关闭动画
         */
        public static final int l_dialog_exit = 0x7f050006;


	}

	public static final class attr{
		public static final int animationDuration = 0x7f010045;
		public static final int suffix = 0x7f010019;
		public static final int suffixDay = 0x7f01001a;
		public static final int suffixHour = 0x7f01001b;
		public static final int suffixMinute = 0x7f01001c;
		public static final int suffixSecond = 0x7f01001d;
		public static final int suffixMillisecond = 0x7f01001e;
		public static final int suffixGravity = 0x7f01001f;
		public static final int suffixLRMargin = 0x7f010020;
		public static final int suffixDayLeftMargin = 0x7f010021;
		public static final int suffixDayRightMargin = 0x7f010022;
		public static final int suffixHourLeftMargin = 0x7f010023;
		public static final int suffixHourRightMargin = 0x7f010024;
		public static final int suffixMinuteLeftMargin = 0x7f010025;
		public static final int suffixMinuteRightMargin = 0x7f010026;
		public static final int suffixSecondLeftMargin = 0x7f010027;
		public static final int suffixSecondRightMargin = 0x7f010028;
		public static final int suffixMillisecondLeftMargin = 0x7f010029;		
		public static final int verticalMargin = 0x7f010044;
		public static final int isHideTimeBackground = 0x7f010007;
		
		

		public static final int entries = 0x7f010000;
		public static final int galleryStyle = 0x7f010001;
		public static final int gravity = 0x7f010002;
		public static final int auto_lines = 0x7f010003;
		public static final int auto_column = 0x7f010004;
		public static final int auto_button = 0x7f010005;
		public static final int auto_button_visible = 0x7f010006;
		public static final int ctsListInitialLetterBg = 0x7f010032;
		public static final int ctsListPrimaryTextColor = 0x7f01002f;
		public static final int ctsListPrimaryTextSize = 0x7f010030;
		public static final int ctsListShowSiderBar = 0x7f010031;
		public static final int ctsListInitialLetterColor = 0x7f010033;
		public static final int cvsListPrimaryTextColor = 0x7f010034;
		public static final int cvsListSecondaryTextColor = 0x7f010035;
		public static final int cvsListTimeTextColor = 0x7f010036;
		public static final int cvsListPrimaryTextSize = 0x7f010037;
		public static final int cvsListSecondaryTextSize = 0x7f010038;
		public static final int cvsListTimeTextSize = 0x7f010039;
		public static final int bigEmojiconRows = 0x7f01003a;
		public static final int emojiconColumns = 0x7f01003b;
		public static final int switchOpenImage = 0x7f01003c;
		public static final int switchCloseImage = 0x7f01003d;
		public static final int switchStatus = 0x7f01003e;
		public static final int titleBarTitle = 0x7f01003f;
		public static final int titleBarLeftImage = 0x7f010040;
		public static final int titleBarRightImage = 0x7f010041;
		public static final int titleBarBackground = 0x7f010042;
		public static final int horizontalMargin = 0x7f010043;
		public static final int spacing = 0x7f010046;
		public static final int unselectedAlpha = 0x7f010047;
		public static final int textColorNormal = 0x7f010048;
		public static final int textColorSelected = 0x7f010049;
		public static final int tabColorNormal = 0x7f01004a;
		public static final int tabColorSelected = 0x7f01004b;
		public static final int selectedIndicatorColor = 0x7f01004e;
		public static final int dividerColor = 0x7f01004f;
		public static final int dividerThickness = 0x7f010050;
		public static final int dividerHeight = 0x7f010051;
		public static final int tabWidth = 0x7f010052;
		public static final int tabHeight = 0x7f010053;
		public static final int leftEdgeSwipeOffset=0x7f01005b;
		public static final int rightEdgeSwipeOffset=0x7f01005c;
		public static final int topEdgeSwipeOffset=0x7f01005d;
		public static final int bottomEdgeSwipeOffset=0x7f01005e;
		public static final int show_mode=0x7f01005f;
		public static final int clickToClose=0x7f010060;
		public static final int textColor=0x7f010061;
		public static final int textSizes=0x7f010062;
		public static final int lineColor=0x7f010063;
		public static final int lineWidth=0x7f010065;
		public static final int gridColor=0x7f010064;
		public static final int passwordLength=0x7f010066;
		public static final int passwordType=0x7f010068;
		public static final int passwordTransformation=0x7f010067;
		public static final int border_thickness = 0x7f010069;
		public static final int border_inside_color=0x7f01006a;

		public static final int drag_edge=0x7f01005a;
		public static final int buttomBorder=0x7f010056;
		public static final int buttomBorderThickness=0x7f010057;
		public static final int buttomBorderColor=0x7f010058;
		public static final int border_outside_color=0x7f01006b;
		
		
		
		public static final int isShowTimeBgDivisionLine = 0x7f010008;
		public static final int timeBgDivisionLineColor = 0x7f010009;
		public static final int timeBgDivisionLineSize = 0x7f01000a;
		public static final int timeBgColor = 0x7f01000b;
		public static final int timeBgSize = 0x7f01000c;
		public static final int timeBgRadius = 0x7f01000d;
		public static final int isTimeTextBold = 0x7f01000e;
		public static final int timeTextColor = 0x7f010010;
		public static final int timeTextSize = 0x7f01000f;
		public static final int isShowDay = 0x7f010011;
		public static final int isShowHour = 0x7f010012;
		public static final int isShowMinute = 0x7f010013;
		public static final int isShowSecond = 0x7f010014;
		public static final int isShowMillisecond = 0x7f010015;
		public static final int isSuffixTextBold = 0x7f010016;
		public static final int suffixTextSize = 0x7f010017;
		public static final int suffixTextColor = 0x7f010018;

		public static final int border_color = 0x7f01006d;
		public static final int border_width = 0x7f01006c;
		public static final int enableDivider = 0x7f01004c;
		public static final int indicatorThickness = 0x7f010055;
		public static final int marginWidth = 0x7f010059;
		public static final int msgListMyBubbleBackground = 0x7f01002b;
		public static final int msgListOtherBubbleBackground = 0x7f01002c;
		public static final int msgListShowUserAvatar = 0x7f01002d;
		public static final int msgListShowUserNick = 0x7f01002e;
		public static final int numColumns = 0x7f01002a;
		public static final int textSize = 0x7f01004d;
		public static final int textTypeface = 0x7f010054;
		
	}
	

}
