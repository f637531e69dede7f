package com.bm.fourseasfishing;

public final class R {

	public static final class id {

		//活动售后
		public static final int activity_after_sell_time_one = 0x7f0b00ba;
		public static final int activity_after_sell_message_layout = 0x7f0b00bd;
		public static final int activity_after_sell_description = 0x7f0b00bc;
		public static final int activity_after_sell_goods_photo = 0x7f0b00be;
		public static final int activity_after_sell_goods_name = 0x7f0b00bf;
		public static final int activity_after_sell_goods_color = 0x7f0b00c0;
		public static final int activity_after_sell_goods_price = 0x7f0b00c1;
		public static final int activity_after_sell_goods_status = 0x7f0b00c2;
		public static final int activity_after_sell_time_two = 0x7f0b00c5;
		public static final int activity_after_sell_time_two_nick_name = 0x7f0b00c4;
		public static final int activity_after_sell_time_two_layout = 0x7f0b00c3;
		public static final int activity_after_sell_time_three = 0x7f0b00cb;
		public static final int activity_after_sell_time_three_layout = 0x7f0b00c9;
		public static final int activity_after_sell_time_three_nick_name = 0x7f0b00ca;
		public static final int activity_after_sell_seller_choose_layout = 0x7f0b00d8;
		public static final int activity_after_sell_refuse_button = 0x7f0b00da;
		public static final int activity_after_sell_time_one_layout = 0x7f0b00b9;
		public static final int activity_after_sell_seller_shop_layout = 0x7f0b00cf;
		public static final int activity_after_sell_time_four = 0x7f0b00ce;
		public static final int activity_after_sell_time_four_layout = 0x7f0b00cc;
		public static final int activity_after_sell_time_four_nick_name = 0x7f0b00cd;
		public static final int activity_after_sell_seller_handle_layout = 0x7f0b00d3;
		public static final int activity_after_sell_hour = 0x7f0b00d5;
		public static final int activity_after_sell_min = 0x7f0b00d6;
		public static final int activity_after_sell_order_id = 0x7f0b00d7;

		//申请售后
		public static final int activity_apply_after_sales_gridView = 0x7f0b00e8;
		public static final int activity_apply_after_sales_money_tv = 0x7f0b00e5;
		public static final int activity_apply_after_sales_put = 0x7f0b00e9;

		//申请代理
		public static final int activity_apply_agent_gridView = 0x7f0b00eb;
		public static final int activity_apply_agent_select_all = 0x7f0b00ec;
		public static final int activity_apply_agent_submit = 0x7f0b00ee;

		//认证
		public static final int activity_authentication_detailaddress = 0x7f0b02f7;
		public static final int activity_authentication_next = 0x7f0b00f1;
		public static final int activity_authentication_password = 0x7f0b00f0;

		public static final int activity_bank_layout = 0x7f0b032e;
		public static final int activity_commodity_see_again_layout = 0x7f0b0136;

		public static final int activity_capture_title_ib_left = 0x7f0b00fa;

		public static final int activity_checkBox = 0x7f0b052e;
		
		//选择分类
		public static final int activity_choose_classification_layout = 0x7f0b0100;
		public static final int activity_choose_classification_list = 0x7f0b0101;
		public static final int activity_choose_classification_close = 0x7f0b0102;

		//商品评论
		public static final int activity_commodity_comment_all = 0x7f0b0107;
		public static final int activity_commodity_comment_good = 0x7f0b0108;
		public static final int activity_commodity_comment_middle = 0x7f0b0109;
		public static final int activity_commodity_comment_bad = 0x7f0b010a;
		public static final int activity_commodity_comment_star_one = 0x7f0b0531;
		public static final int activity_commodity_comment_star_two = 0x7f0b0532;
		public static final int activity_commodity_comment_star_three = 0x7f0b0533;
		public static final int activity_commodity_comment_star_four = 0x7f0b0534;
		public static final int activity_commodity_comment_star_five = 0x7f0b0535;

		//商品详情
		public static final int activity_commodity_detail_price = 0x7f0b011e;
		public static final int activity_commodity_detail_evaluate_num = 0x7f0b0127;
		public static final int activity_commodity_detail_star_one = 0x7f0b012b;
		public static final int activity_commodity_detail_star_two = 0x7f0b012c;
		public static final int activity_commodity_detail_star_three = 0x7f0b012d;
		public static final int activity_commodity_detail_star_four = 0x7f0b012e;
		public static final int activity_commodity_detail_star_five = 0x7f0b012f;
		public static final int activity_commodity_detail_webView = 0x7f0b0135;

		//确认发货
		public static final int activity_confirm_put_goods_order_invoice_information = 0x7f0b014c;
		public static final int activity_confirm_put_goods_choose_logistics = 0x7f0b0154;
		public static final int activity_confirm_put_goods_order_code = 0x7f0b0156;
		public static final int activity_confirm_put_goods_order_id = 0x7f0b0157;
		public static final int activity_confirm_put_goods_time = 0x7f0b0158;
		public static final int activity_confirm_put_goods_consignee = 0x7f0b0159;
		public static final int activity_confirm_put_goods_phone = 0x7f0b015a;
		public static final int activity_confirm_put_goods_message = 0x7f0b015b;
		public static final int activity_confirm_put_goods_listView = 0x7f0b015c;
		public static final int activity_confirm_put_goods_confirm = 0x7f0b015d;

		//客户管理
		public static final int activity_customer_management_money_first = 0x7f0b015e;
		public static final int activity_customer_management_effect_first = 0x7f0b015f;
		public static final int activity_customer_management_listView = 0x7f0b0160;

		//直播
		public static final int activity_direct_seeding_webView = 0x7f0b0161;

		//装备详情
		public static final int activity_equipment_details_picture = 0x7f0b0162;
		public static final int activity_equipment_details_name = 0x7f0b0163;
		public static final int activity_equipment_details_time = 0x7f0b0164;
		public static final int activity_equipment_details_description = 0x7f0b0165;
		public static final int activity_equipment_details_photo = 0x7f0b0166;
		public static final int activity_equipment_details_link_photo = 0x7f0b0169;
		public static final int activity_equipment_details_from = 0x7f0b016a;
		public static final int activity_equipment_details_link_name = 0x7f0b016b;
		public static final int activity_equipment_details_money = 0x7f0b016c;
		public static final int activity_equipment_details_shelf_life = 0x7f0b016d;
		public static final int activity_equipment_details_brand = 0x7f0b016e;
		public static final int activity_equipment_details_model = 0x7f0b016f;

		//评价
		public static final int activity_evaluate_all_good = 0x7f0b0171;
		public static final int activity_evaluate_list = 0x7f0b0170;
		public static final int activity_evaluate_submit = 0x7f0b0172;
		public static final int activity_evaluate_one = 0x7f0b0556;
		public static final int activity_evaluate_one_text = 0x7f0b0557;
		public static final int activity_evaluate_two = 0x7f0b0558;
		public static final int activity_evaluate_two_text = 0x7f0b0559;
		public static final int activity_evaluate_three = 0x7f0b055a;
		public static final int activity_evaluate_three_text = 0x7f0b055b;
		public static final int activity_evaluate_editText = 0x7f0b055c;
		public static final int activity_evaluate_describe_five = 0x7f0b0561;
		public static final int activity_evaluate_describe_four = 0x7f0b0560;
		public static final int activity_evaluate_describe_three = 0x7f0b055f;
		public static final int activity_evaluate_describe_two = 0x7f0b055e;
		public static final int activity_evaluate_describe_one = 0x7f0b055d;
		public static final int activity_evaluate_speed_five = 0x7f0b0566;
		public static final int activity_evaluate_speed_four = 0x7f0b0565;
		public static final int activity_evaluate_speed_three = 0x7f0b0564;
		public static final int activity_evaluate_speed_two = 0x7f0b0563;
		public static final int activity_evaluate_speed_one = 0x7f0b0562;
		public static final int activity_evaluate_attitude_five = 0x7f0b056b;
		public static final int activity_evaluate_attitude_four = 0x7f0b056a;
		public static final int activity_evaluate_attitude_three = 0x7f0b0569;
		public static final int activity_evaluate_attitude_two = 0x7f0b0568;
		public static final int activity_evaluate_attitude_one = 0x7f0b0567;

		//意见反馈
		public static final int activity_feedback_type = 0x7f0b0173;
		public static final int activity_feedback_next = 0x7f0b0174;
		public static final int activity_feedback_text = 0x7f0b0175;
		public static final int activity_feedback_write = 0x7f0b0176;
		public static final int activity_feedback_write_num = 0x7f0b0177;
		public static final int activity_feedback_submit = 0x7f0b0178;

		//找回密码
		public static final int activity_find_password_find_code = 0x7f0b0179;
		public static final int activity_find_password_next = 0x7f0b017b;
		
		//商品搜索管理
		public static final int activity_goods_administration_menu = 0x7f0b018f;
		public static final int activity_goods_administration_search = 0x7f0b018e;
		public static final int activity_goods_administration_all_goods = 0x7f0b0190;
		public static final int activity_goods_administration_all_goods_button = 0x7f0b0191;
		public static final int activity_goods_administration_sell = 0x7f0b0192;
		public static final int activity_goods_administration_warehouse = 0x7f0b0193;
		public static final int activity_goods_administration_sell_view = 0x7f0b0194;
		public static final int activity_goods_administration_warehouse_view = 0x7f0b0195;
		public static final int activity_goods_administration_list = 0x7f0b0196;
		public static final int activity_goods_administration_batch_list = 0x7f0b019a;
		public static final int activity_goods_administration_put = 0x7f0b0199;
		public static final int activity_goods_administration_batch_cancel = 0x7f0b019b;
		public static final int activity_goods_administration_batch_down = 0x7f0b019c;

		public static final int activity_goods_class_view = 0x7f0b019d;

		//商品描述
		public static final int activity_goods_describe_text = 0x7f0b01aa;
		public static final int activity_goods_describe_gridView = 0x7f0b01ab;
		public static final int activity_goods_describe_complete = 0x7f0b01ac;
		public static final int activity_goods_describe_text1 = 0x7f0b028b;

		//收支分析
		public static final int activity_in_out_analysis_layout = 0x7f0b033e;
		public static final int activity_in_out_analysis_sell = 0x7f0b033f;
		public static final int activity_in_out_analysis_ware_house = 0x7f0b0340;
		public static final int activity_in_out_analysis_profit_layout = 0x7f0b034b;
		public static final int activity_in_out_slid = 0x7f0b041a;
		public static final int activity_in_out_viewPager = 0x7f0b041b;
		public static final int activity_in_out_ware_house_slid = 0x7f0b041c;
		public static final int activity_in_out_ware_house_viewPager = 0x7f0b041d;
		
		//参与活动
		public static final int activity_involved_activities_agent_name = 0x7f0b01ae;
		public static final int activity_involved_activities_time = 0x7f0b01af;
		public static final int activity_involved_activities_bu = 0x7f0b01b1;
		
		public static final int activity_layout = 0x7f0b032f;
		
		//登录，注册
		public static final int activity_login_phone_number = 0x7f0b01b4;
		public static final int activity_login_password = 0x7f0b01b5;
		public static final int activity_login_login_button = 0x7f0b01b6;
		public static final int activity_login_forget_password = 0x7f0b01b7;
		public static final int activity_login_register = 0x7f0b01b8;
		
		public static final int activity_main_im = 0x7f0b01c5;

		//短信验证码
		public static final int activity_message_verification_code_text = 0x7f0b01f5;
		public static final int activity_message_verification_code = 0x7f0b01f6;
		public static final int activity_message_verification_code_next = 0x7f0b01f7;
		public static final int activity_message_verification_code_circle = 0x7f0b01f8;

		//我的银行卡
		public static final int activity_my_bank_card_list = 0x7f0b01f9;
		public static final int activity_my_bank_card_add = 0x7f0b01fa;

		//我买到的商品
		public static final int activity_my_buy_commodity_listView = 0x7f0b01fb;
		public static final int activity_my_buy_commodity_determine = 0x7f0b01fc;

		//我的装备
		public static final int activity_my_equipment_listView = 0x7f0b01fd;
		public static final int activity_my_equipment_fishing_rod = 0x7f0b05e4;

		public static final int activity_my_goods_slid = 0x7f0b01fe;
		public static final int activity_my_order_slid = 0x7f0b0205;

		//我的钱包
		public static final int activity_my_wallet_money = 0x7f0b0207;
		public static final int activity_my_wallet_bank_card = 0x7f0b0208;
		public static final int activity_my_wallet_set_password = 0x7f0b0209;
		public static final int activity_my_wallet_admin_money = 0x7f0b020a;
		public static final int activity_my_wallet_withdrawals1 = 0x7f0b020c;
		public static final int activity_my_wallet_withdrawals = 0x7f0b020d;
		public static final int activity_my_wallet_recharge = 0x7f0b020e;
		
		//附近门店
		public static final int activity_nearstore_area = 0x7f0b0211;
		public static final int activity_nearstore_area_tv = 0x7f0b0212;
		public static final int activity_nearstore_view = 0x7f0b0213;
		public static final int activity_nearstore_rl = 0x7f0b0210;

		public static final int activity_new_password_submit = 0x7f0b0217;

		//订单详情
		public static final int activity_order_details_status_name = 0x7f0b0219;
		public static final int activity_order_details_order_code = 0x7f0b021a;
		public static final int activity_order_details_create_time = 0x7f0b021b;
		public static final int activity_order_details_nick_name = 0x7f0b021c;
		public static final int activity_order_details_notice = 0x7f0b021d;
		public static final int activity_order_details_product_layout = 0x7f0b021e;
		public static final int activity_order_details_goods_num = 0x7f0b021f;
		public static final int activity_order_details_money = 0x7f0b0220;
		public static final int activity_order_details_postage = 0x7f0b0221;
		public static final int activity_order_details_name = 0x7f0b0222;
		public static final int activity_order_details_phone = 0x7f0b0223;
		public static final int activity_order_details_address = 0x7f0b0224;
		public static final int activity_order_details_layout = 0x7f0b0225;
		public static final int activity_order_details_select = 0x7f0b0226;
		public static final int activity_order_details_evaluate = 0x7f0b0227;
		public static final int activity_order_details_price_layout = 0x7f0b05fb;
		public static final int activity_order_details_call = 0x7f0b05ff;
		public static final int activity_order_details_pull = 0x7f0b0601;

		public static final int activity_personal_detail_address_next = 0x7f0b02f8;
		
		//个人主页
		public static final int activity_personal_homepage_photo = 0x7f0b0230;
		public static final int activity_personal_homepage_vip = 0x7f0b0231;
		public static final int activity_personal_homepage_name = 0x7f0b0232;
		public static final int activity_personal_homepage_sex = 0x7f0b0233;
		public static final int activity_personal_homepage_pay = 0x7f0b0234;
		public static final int activity_personal_homepage_description = 0x7f0b0235;
		public static final int activity_personal_homepage_follow_num = 0x7f0b0237;
		public static final int activity_personal_homepage_post_num = 0x7f0b0236;
		public static final int activity_personal_homepage_fans_num = 0x7f0b0238;
		public static final int activity_personal_homepage_my_post = 0x7f0b0239;
		public static final int activity_personal_homepage_my_post_view = 0x7f0b023b;
		public static final int activity_personal_homepage_my_equipment = 0x7f0b023a;
		public static final int activity_personal_homepage_my_equipment_view = 0x7f0b023c;
		
		//充值
		public static final int activity_recharge_yue_check = 0x7f0b0229;
		public static final int activity_recharge_alipay_check = 0x7f0b022b;
		public static final int activity_recharge_wichart_check = 0x7f0b022d;
		public static final int activity_recharge_bank_check = 0x7f0b022e;
		public static final int activity_recharge_wichart = 0x7f0b028d;
		public static final int activity_recharge_wichart_text = 0x7f0b028e;
		public static final int activity_recharge_money = 0x7f0b028f;
		
		//个人信息
		public static final int activity_personal_message_usercode_textView = 0x7f0b0242;
		public static final int activity_personal_message_next = 0x7f0b0240;
		public static final int activity_personal_message_photo_next = 0x7f0b0241;
		public static final int activity_personal_message_layout = 0x7f0b023e;
		public static final int activity_personal_message_photo = 0x7f0b023f;
		public static final int activity_personal_message_show_editText = 0x7f0b0249;
		public static final int activity_personal_message_show_textView = 0x7f0b0248;
		public static final int activity_personal_message_service_next = 0x7f0b00df;
		public static final int activity_personal_message_service_text = 0x7f0b00de;
		public static final int activity_personal_message_sex_next = 0x7f0b00e2;
		public static final int activity_personal_message_sex_text = 0x7f0b00e1;
		public static final int activity_personal_message_money_text = 0x7f0b00e4;
		public static final int activity_personal_message_reason_text = 0x7f0b00e7;
		public static final int activity_personal_message_name_editText = 0x7f0b0245;
		public static final int activity_personal_message_sex_textView = 0x7f0b0246;
		public static final int activity_personal_message_name_textView = 0x7f0b0244;
		public static final int activity_personal_message_new_name_editText = 0x7f0b024b;
		public static final int activity_personal_message_new_name_textView = 0x7f0b024a;
		public static final int activity_personal_message_address_next = 0x7f0b02fa;
		public static final int activity_personal_message_address_textView = 0x7f0b024d;
		public static final int activity_personal_message_birthday_next = 0x7f0b0251;
		public static final int activity_personal_message_birthday_textView = 0x7f0b0250;
		public static final int activity_personal_message_id_card_textView = 0x7f0b0252;
		public static final int activity_personal_message_pay_grade = 0x7f0b0254;
		public static final int activity_personal_message_influence_grade = 0x7f0b0256;
		public static final int activity_personal_message_grow_up_textView = 0x7f0b0257;
		public static final int activity_personal_message_integral_textView = 0x7f0b0258;
		public static final int activity_personal_message_friend_num_textView = 0x7f0b0259;
		public static final int activity_personal_message_join_time_textView = 0x7f0b025b;
		public static final int activity_personal_message_shop_name_textView = 0x7f0b025a;
		public static final int activity_personal_message_cancellation = 0x7f0b0260;
		public static final int activity_personal_message_sign_out = 0x7f0b025f;
		public static final int activity_personal_message_cancle = 0x7f0b025e;
		public static final int activity_personal_message_edit_confirm = 0x7f0b025d;
		public static final int activity_personal_message_influence_grade_imageView = 0x7f0b0255;
		public static final int activity_personal_message_address_textView_layout = 0x7f0b024c;
		public static final int activity_personal_message_update = 0x7f0b025c;
		public static final int activity_personal_message_pay_grade_imageView = 0x7f0b0253;
		public static final int activity_personal_message_email_textView = 0x7f0b024e;
		public static final int activity_personal_message_email_editText = 0x7f0b024f;
		public static final int activity_personal_message_name_textView_text = 0x7f0b0243;
		public static final int activity_personal_message_show_textView_text = 0x7f0b0247;

		//个人中心
		public static final int activity_personal_viewPager = 0x7f0b023d;
		
		//商品分类
		public static final int activity_product_class_listView = 0x7f0b0261;
		
		//发布商品
		public static final int activity_put_out_address_position = 0x7f0b0266;
		public static final int activity_put_out_address_complete = 0x7f0b0270;
		public static final int activity_put_out_address_country = 0x7f0b0268;
		public static final int activity_put_out_address_province = 0x7f0b026b;
		public static final int activity_put_out_address_county = 0x7f0b026e;

		public static final int activity_put_out_express_type = 0x7f0b0285;
		public static final int activity_put_out_express_type_tv = 0x7f0b0287;
		
		public static final int activity_put_out_goods_photo = 0x7f0b0273;
		public static final int activity_put_out_goods_title = 0x7f0b0271;
		public static final int activity_put_out_goods_title_num = 0x7f0b0272;
		public static final int activity_put_out_goods_type = 0x7f0b0274;
		public static final int activity_put_out_goods_type_text = 0x7f0b0153;
		public static final int activity_put_out_goods_type_next = 0x7f0b0155;
		public static final int activity_put_out_goods_brand = 0x7f0b0275;
		public static final int activity_put_out_goods_brand_text_write = 0x7f0b0276;
		public static final int activity_put_out_goods_sell_money_text = 0x7f0b0277;
		public static final int activity_put_out_goods_sell_money_text_write = 0x7f0b0279;
		public static final int activity_put_out_goods_cost_text = 0x7f0b027a;
		public static final int activity_put_out_goods_cost_money = 0x7f0b027c;
		public static final int activity_put_out_goods_warehouse_num = 0x7f0b027e;
		public static final int activity_put_out_goods_goods_num_text = 0x7f0b027d;
		public static final int activity_put_out_goods_model_text = 0x7f0b027f;
		public static final int activity_put_out_goods_model_text_write = 0x7f0b0280;
		public static final int activity_put_out_goods_color_text = 0x7f0b0281;
		public static final int activity_put_out_goods_color_text_write = 0x7f0b0282;
		public static final int activity_put_out_goods_size_text = 0x7f0b0283;
		public static final int activity_put_out_goods_size_text_write = 0x7f0b0284;
		public static final int activity_put_out_goods_address_text = 0x7f0b0288;
		public static final int activity_put_out_goods_address = 0x7f0b0289;
		public static final int activity_put_out_goods_address_next = 0x7f0b028a;
		public static final int activity_put_out_goods_address_my_position = 0x7f0b0265;
		public static final int activity_put_out_goods_address_country = 0x7f0b0267;
		public static final int activity_put_out_goods_address_country_next = 0x7f0b0269;
		public static final int activity_put_out_goods_address_province = 0x7f0b026a;
		public static final int activity_put_out_goods_address_province_next = 0x7f0b026c;
		public static final int activity_put_out_goods_address_city = 0x7f0b026d;
		public static final int activity_put_out_goods_address_city_next = 0x7f0b026f;
		public static final int activity_put_out_goods_now = 0x7f0b028c;
		public static final int activity_put_out_goods_express_identical_city = 0x7f0b052b;
		public static final int activity_put_out_goods_express_identical_city_text = 0x7f0b052c;
		public static final int activity_put_out_goods_express_identical_city_money = 0x7f0b052d;
		public static final int activity_put_out_goods_direct_delivery = 0x7f0b054f;
		public static final int activity_put_out_goods_direct_delivery_money = 0x7f0b0551;

		//注册
		public static final int activity_register_phone_number = 0x7f0b0290;
		public static final int activity_register_timer_down = 0x7f0b0291;
		public static final int activity_register_set_password = 0x7f0b0292;
		public static final int activity_register_confirm_password = 0x7f0b0293;
		public static final int activity_register_nick_name = 0x7f0b0294;
		public static final int activity_register_nick_name_text = 0x7f0b0295;
		public static final int activity_register_identity_address = 0x7f0b0296;
		public static final int activity_register_identity_address_text = 0x7f0b0297;
		public static final int activity_register_identity_address_image = 0x7f0b0298;
		public static final int activity_register_is_not_agree = 0x7f0b0299;
		public static final int activity_register_register = 0x7f0b029b;

		//选择物流
		public static final int activity_select_logistics_photo = 0x7f0b02be;
		public static final int activity_select_logistics_status = 0x7f0b02bf;
		public static final int activity_select_logistics_delivery_name = 0x7f0b02c0;
		public static final int activity_select_logistics_delivery_number = 0x7f0b02c1;
		public static final int activity_select_logistics_layout = 0x7f0b02c2;

		//设置密码
		public static final int activity_set_password_add = 0x7f0b02c6;
		public static final int activity_set_password_next = 0x7f0b02c7;
		public static final int activity_set_password_again_add = 0x7f0b02c8;
		public static final int activity_set_password_again_next = 0x7f0b02c9;
		public static final int activity_set_password_again_circle = 0x7f0b02ca;

		//设置
		public static final int activity_setup_membership_privileges = 0x7f0b02cb;
		public static final int activity_setup_QR_code = 0x7f0b02cc;
		public static final int activity_setup_feedback = 0x7f0b02cd;
		public static final int activity_setup_version_update = 0x7f0b02ce;
		public static final int activity_setup_edition = 0x7f0b02cf;
		public static final int activity_setup_user_agreement = 0x7f0b02d0;
		public static final int activity_setup_exit_login = 0x7f0b02d1;
		
		//购物车
		public static final int activity_shopping_car_zy_layout = 0x7f0b02d2;
		public static final int activity_shopping_car_fish_zy = 0x7f0b02d4;
		public static final int activity_shopping_car_store_layout = 0x7f0b02d6;
		public static final int activity_shopping_car_fish_store = 0x7f0b02d8;

		//商城
		public static final int activity_shopping_mall_user = 0x7f0b02e1;
		public static final int activity_shopping_mall_select_store = 0x7f0b02e2;
		public static final int activity_shopping_mall_fish_store = 0x7f0b02e3;
		public static final int activity_shopping_mall_get_store = 0x7f0b02e4;
		public static final int activity_shopping_mall_skipper = 0x7f0b02e5;
		public static final int activity_shopping_mall_store_detail = 0x7f0b02e6;
		public static final int activity_shopping_mall_customer_admin = 0x7f0b02e7;
		public static final int activity_shopping_mall_goods_admin = 0x7f0b02e8;
		public static final int activity_shopping_mall_put_goods = 0x7f0b02e9;
		public static final int activity_shopping_mall_im = 0x7f0b02ea;
		
		//店铺认证
		public static final int activity_store_authentication_card = 0x7f0b02f3;
		public static final int activity_store_authentication_business_license = 0x7f0b02f5;
		public static final int activity_store_authentication_business_license_add = 0x7f0b02f6;
	}
}
