package com.bm.fourseasfishing;

public final class R {
	public static final class styleable {
		public static final int[] AbsSpinner = { 0x7f010000 };

		public static final int[] FlowLayout = { 0x7f010043, 0x7f010044 };

		/**
		 * Gallery specific attributes
		 */
		public static final int[] Gallery = { 0x7f010002, 0x7f010045, 0x7f010046, 0x7f010047 };
		public static final int[] SwipeLayout = { 0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e,
				0x7f01005f, 0x7f010060 };
		public static final int[] SlidingTabLayout = { 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c,
				0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054,
				0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059 };
		public static final int[] AutoMaticPageGridView = { 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006 };
		/**
		 * Attributes for CountdownView.
		 */
		public static final int[] CountdownView = { 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
				0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
				0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
				0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
				0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029 };
		/**
		 * Attributes for EaseChatExtendMenu.
		 */
		public static final int[] EaseChatExtendMenu = { 0x7f01002a };
		/**
		 * Attributes for EaseChatMessageList.
		 */
		public static final int[] EaseChatMessageList = { 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e };
		/**
		 * Attributes for EaseContactList.
		 */
		public static final int[] EaseContactList = { 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033 };
		/**
		 * Attributes for EaseConversationList.
		 */
		public static final int[] EaseConversationList = { 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038,
				0x7f010039 };
		/**
		 * Attributes for EaseEmojiconMenu.
		 */
		public static final int[] EaseEmojiconMenu = { 0x7f01003a, 0x7f01003b };
		/**
		 * Attributes for EaseSwitchButton.
		 */
		public static final int[] EaseSwitchButton = { 0x7f01003c, 0x7f01003d, 0x7f01003e };
		/**
		 * Attributes for EaseTitleBar.
		 */
		public static final int[] EaseTitleBar = { 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042 };
		public static final int[] TimeTextView = new int[0];

		public static final int[] gridPasswordView = { 0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065,
				0x7f010066, 0x7f010067, 0x7f010068 };
		public static final int[] rounded_imageView = { 0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d };
		public static final int FlowLayout_horizontalMargin = 0;
		public static final int FlowLayout_verticalMargin = 1;
		public static final int gridPasswordView_textColor = 0;
		public static final int gridPasswordView_textSizes = 1;
		public static final int gridPasswordView_lineColor = 2;
		public static final int gridPasswordView_gridColor = 3;
		public static final int gridPasswordView_lineWidth = 4;
		public static final int gridPasswordView_passwordLength = 5;
		public static final int gridPasswordView_passwordTransformation = 6;
		public static final int gridPasswordView_passwordType = 7;
		public static final int Gallery_gravity = 0;
		public static final int Gallery_spacing = 2;
		public static final int Gallery_unselectedAlpha = 3;
		public static final int Gallery_animationDuration = 1;
		public static final int SlidingTabLayout_textColorNormal = 0;
		public static final int SlidingTabLayout_textColorSelected = 1;
		public static final int SlidingTabLayout_tabColorSelected = 3;
		public static final int SlidingTabLayout_enableDivider = 4;
		public static final int SlidingTabLayout_textSize = 5;
		public static final int SlidingTabLayout_selectedIndicatorColor = 6;
		public static final int SlidingTabLayout_dividerColor = 7;
		public static final int SlidingTabLayout_buttomBorder = 14;
		public static final int SlidingTabLayout_buttomBorderThickness = 15;
		public static final int SlidingTabLayout_buttomBorderColor = 16;
		public static final int SlidingTabLayout_marginWidth = 17;
		public static final int SlidingTabLayout_tabColorNormal = 2;
		public static final int SlidingTabLayout_indicatorThickness = 13;
		public static final int SlidingTabLayout_textTypeface = 12;
		public static final int SlidingTabLayout_tabHeight = 11;
		public static final int SlidingTabLayout_tabWidth = 10;
		public static final int SlidingTabLayout_dividerHeight = 9;
		public static final int SlidingTabLayout_dividerThickness = 8;
		public static final int SwipeLayout_drag_edge = 0;
		public static final int SwipeLayout_leftEdgeSwipeOffset = 1;
		public static final int SwipeLayout_rightEdgeSwipeOffset = 2;
		public static final int SwipeLayout_topEdgeSwipeOffset = 3;
		public static final int SwipeLayout_bottomEdgeSwipeOffset = 4;
		public static final int SwipeLayout_show_mode = 5;
		public static final int SwipeLayout_clickToClose = 6;
		public static final int AutoMaticPageGridView_auto_lines = 0;
		public static final int AutoMaticPageGridView_auto_column = 1;
		public static final int AutoMaticPageGridView_auto_button = 2;
		public static final int AutoMaticPageGridView_auto_button_visible = 3;
		public static final int AbsSpinner_entries = 0;
		public static final int CountdownView_timeTextSize = 8;
		public static final int CountdownView_isHideTimeBackground = 0;
		public static final int CountdownView_timeBgColor = 4;
		public static final int CountdownView_isShowTimeBgDivisionLine = 1;
		public static final int CountdownView_timeBgDivisionLineColor = 2;
		public static final int CountdownView_timeBgDivisionLineSize = 3;
		public static final int CountdownView_timeBgSize = 5;
		public static final int CountdownView_timeBgRadius = 6;
		public static final int CountdownView_isTimeTextBold = 7;
		public static final int CountdownView_timeTextColor = 9;
		public static final int CountdownView_isShowDay = 10;
		public static final int CountdownView_isShowHour = 11;
		public static final int CountdownView_isShowMinute = 12;
		public static final int CountdownView_isShowSecond = 13;
		public static final int CountdownView_isShowMillisecond = 14;
		public static final int CountdownView_isSuffixTextBold = 15;
		public static final int CountdownView_suffixTextSize = 16;
		public static final int CountdownView_suffixTextColor = 17;
		public static final int CountdownView_suffix = 18;
		public static final int CountdownView_suffixDay = 19;
		public static final int CountdownView_suffixHour = 20;
		public static final int CountdownView_suffixMinute = 21;
		public static final int CountdownView_suffixSecond = 22;
		public static final int CountdownView_suffixMillisecond = 23;
		public static final int CountdownView_suffixGravity = 24;
		public static final int CountdownView_suffixLRMargin = 25;
		public static final int CountdownView_suffixDayLeftMargin = 26;
		public static final int CountdownView_suffixDayRightMargin = 27;
		public static final int CountdownView_suffixHourLeftMargin = 28;
		public static final int CountdownView_suffixHourRightMargin = 29;
		public static final int CountdownView_suffixMinuteLeftMargin = 30;
		public static final int CountdownView_suffixMinuteRightMargin = 31;
		public static final int CountdownView_suffixSecondLeftMargin = 32;
		public static final int CountdownView_suffixSecondRightMargin = 33;
		public static final int CountdownView_suffixMillisecondLeftMargin = 34;
		public static final int EaseChatExtendMenu_numColumns = 0;
		public static final int EaseChatMessageList_msgListMyBubbleBackground = 0;
		public static final int EaseChatMessageList_msgListOtherBubbleBackground = 1;
		public static final int EaseChatMessageList_msgListShowUserAvatar = 2;
		public static final int EaseChatMessageList_msgListShowUserNick = 3;
		public static final int EaseContactList_ctsListInitialLetterBg = 3;
		public static final int EaseContactList_ctsListInitialLetterColor = 4;
		public static final int EaseContactList_ctsListPrimaryTextColor = 0;
		public static final int EaseContactList_ctsListPrimaryTextSize = 1;
		public static final int EaseContactList_ctsListShowSiderBar = 2;
		public static final int EaseConversationList_cvsListPrimaryTextColor = 0;
		public static final int EaseConversationList_cvsListPrimaryTextSize = 3;
		public static final int EaseConversationList_cvsListSecondaryTextColor = 1;
		public static final int EaseConversationList_cvsListSecondaryTextSize = 4;
		public static final int EaseConversationList_cvsListTimeTextColor = 2;
		public static final int EaseConversationList_cvsListTimeTextSize = 5;
		public static final int EaseEmojiconMenu_bigEmojiconRows = 0;
		public static final int EaseEmojiconMenu_emojiconColumns = 1;
		public static final int EaseSwitchButton_switchCloseImage = 1;
		public static final int EaseSwitchButton_switchOpenImage = 0;
		public static final int EaseSwitchButton_switchStatus = 2;
		public static final int EaseTitleBar_titleBarBackground = 3;
		public static final int EaseTitleBar_titleBarLeftImage = 1;
		public static final int EaseTitleBar_titleBarRightImage = 2;
		public static final int EaseTitleBar_titleBarTitle = 0;
		public static final int rounded_imageView_border_thickness = 0;
		public static final int rounded_imageView_border_inside_color = 1;
		public static final int rounded_imageView_border_outside_color = 2;
		public static final int rounded_imageView_border_width = 3;
		public static final int rounded_imageView_border_color = 4;
	}

	public static final class style {
		public static final int AnimBottom = 0x7f090004;
		public static final int AnimFade = 0x7f090005;
		public static final int AnimFade2 = 0x7f090006;
		public static final int AnimHead = 0x7f090007;
		public static final int AnimTop = 0x7f090008;
		public static final int AnimTop2 = 0x7f090009;
		public static final int Anim_style = 0x7f09000a;
		public static final int Anim_style2 = 0x7f090000;

		public static final int AppBaseTheme = 0x7f090001;
		public static final int AppTheme = 0x7f09000b;
		public static final int CustomCheckboxTheme = 0x7f09000c;
		public static final int CustomTheme = 0x7f09000d;

		public static final int Custom_Progress = 0x7f09000e;

		public static final int DialogStyleBottom = 0x7f09000f;
		public static final int GridPasswordView = 0x7f090010;
		public static final int GridPasswordView_Divider = 0x7f090011;
		public static final int GridPasswordView_EditText = 0x7f090012;
		public static final int GridPasswordView_TextView = 0x7f090013;
		public static final int HeadScale = 0x7f090014;

		public static final int MyAlertDialog = 0x7f090015;
		public static final int MyDialogStyle = 0x7f090016;
		public static final int MyDialogStyleBottom = 0x7f090017;
		public static final int MyDialogStyleTop = 0x7f090018;
		public static final int NavPage = 0x7f090019;
		public static final int PoupStyleBottom = 0x7f09001a;
		public static final int RushBuyCountDownTimerViewStyle = 0x7f09001b;
		public static final int Transparent = 0x7f09001c;
		public static final int anim_menu_bottombar = 0x7f09001d;
		public static final int anim_poup_bottombar = 0x7f09001e;
		public static final int bottom_line_edit_text_style = 0x7f09001f;
		public static final int bottom_tabs_image = 0x7f090020;
		public static final int bottom_tabs_ll = 0x7f090021;
		public static final int bottom_tabs_tv = 0x7f090022;
		public static final int chat_content_date_style = 0x7f090023;
		public static final int chat_text_date_style = 0x7f090024;
		public static final int chat_text_name_style = 0x7f090025;
		public static final int devide_line_eee = 0x7f090026;
		public static final int horizontal_slide = 0x7f090002;
		public static final int myAnim = 0x7f090027;
		public static final int myDialogStyle = 0x7f090028;
		public static final int nornal_style = 0x7f090003;
		public static final int push_alias = 0x7f090029;
		public static final int push_style = 0x7f09002a;
		public static final int push_tag = 0x7f09002b;
		public static final int scrollview_common = 0x7f09002c;
		public static final int style_lv_default = 0x7f09002d;
		public static final int text_style = 0x7f09002e;
		public static final int timepopwindow_anim_style = 0x7f09002f;

		public static final int translucent = 0x7f090030;

	}
}
