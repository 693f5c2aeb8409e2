package com.elmerio.niuba;

public final class R {
	public static final class array {
		public static final int act_home_search_spiner_price_item = 0x7f0c0000;
	}
	
	public static final class anim {
		public static final int anim_pophidden = 0x7f040000;
		public static final int anim_popshow = 0x7f040001;
		
		public static final int anim_slide_in_from_right = 0x7f040002;
		public static final int anim_slide_in_from_top = 0x7f040003;
		public static final int anim_slide_out_to_left = 0x7f040004;
		public static final int anim_slide_out_to_top = 0x7f040005;
		
		public static final int shake_umeng_socialize_cycle_5 = 0x7f040006;
		public static final int shake_umeng_socialize_dlg_alpha = 0x7f040007;
		public static final int shake_umeng_socialize_dlg_scale = 0x7f040008;
		public static final int shake_umeng_socialize_edit_anim = 0x7f040009;
		public static final int shake_umeng_socialize_imageview_rotate = 0x7f04000a;
		public static final int shake_umeng_socialize_scrshot_dlg = 0x7f04000b;
		
		public static final int slide_in_from_bottom = 0x7f04000c;
		public static final int slide_in_from_top = 0x7f04000d;
		public static final int slide_out_to_bottom = 0x7f04000e;

		public static final int slide_out_to_top = 0x7f04000f;
		
		public static final int umeng_socialize_fade_in = 0x7f040010;
		public static final int umeng_socialize_fade_out = 0x7f040011;
		public static final int umeng_socialize_shareboard_animation_in = 0x7f040012;
		public static final int umeng_socialize_shareboard_animation_out = 0x7f040013;
		public static final int umeng_socialize_slide_in_from_bottom = 0x7f040014;
		public static final int umeng_socialize_slide_out_from_bottom = 0x7f040015;
	}
	
	public static final class attr {
		public static final int absListViewStyle = 0x7f01001f;
		public static final int accessibilityFocusable = 0x7f010067;
		public static final int addStatesFromChildren = 0x7f01006f;
		public static final int alpha = 0x7f010057;
		public static final int alphabeticShortcut = 0x7f010086;
		public static final int alwaysDrawnWithCache = 0x7f01006e;
		public static final int animateLayoutChanges = 0x7f010068;
		public static final int animationCache = 0x7f01006c;
		public static final int cacheColorHint = 0x7f010078;
		public static final int checkable = 0x7f010088;
		public static final int choiceMode = 0x7f01007b;
		public static final int clickable = 0x7f010049;
		public static final int clipChildren = 0x7f010069;
		public static final int clipToPadding = 0x7f01006a;
		public static final int com_facebook_auxiliary_view_position = 0x7f01000a;
		public static final int com_facebook_confirm_logout = 0x7f010000;
		public static final int com_facebook_foreground_color = 0x7f010006;
		public static final int com_facebook_horizontal_alignment = 0x7f01000b;
		public static final int com_facebook_is_cropped = 0x7f010005;
		public static final int com_facebook_login_text = 0x7f010001;
		public static final int com_facebook_logout_text = 0x7f010002;
		public static final int com_facebook_object_id = 0x7f010007;
		public static final int com_facebook_object_type = 0x7f010008;
		public static final int com_facebook_preset_size = 0x7f010004;
		public static final int com_facebook_style = 0x7f010009;
		public static final int com_facebook_tooltip_mode = 0x7f010003;
		public static final int contentDescription = 0x7f010054;
		public static final int debugDraw = 0x7f010097;
		public static final int defaultValue = 0x7f010090;
		public static final int dependency = 0x7f01008f;
		public static final int descendantFocusability = 0x7f010070;
		public static final int dividerHeight = 0x7f01007d;
		public static final int drawSelectorOnTop = 0x7f010073;
		public static final int drawingCacheQuality = 0x7f01004d;
		public static final int duplicateParentState = 0x7f01004f;
		public static final int enabled = 0x7f010083;
		public static final int fadeScrollbars = 0x7f010037;
		public static final int fadingEdge = 0x7f010041;
		public static final int fadingEdgeLength = 0x7f010043;
		public static final int fastScrollAlwaysVisible = 0x7f01007c;
		public static final int fastScrollEnabled = 0x7f010079;
		public static final int filterTouchesWhenObscured = 0x7f01004c;
		public static final int fitsSystemWindows = 0x7f010033;
		public static final int focusable = 0x7f010030;
		public static final int focusableInTouchMode = 0x7f010031;
		public static final int footerDividersEnabled = 0x7f01007f;
		public static final int hapticFeedbackEnabled = 0x7f010053;
		public static final int headerDividersEnabled = 0x7f01007e;
		public static final int horizontalSpacing = 0x7f010094;
		public static final int id = 0x7f010025;
		public static final int importantForAccessibility = 0x7f010066;
		public static final int isScrollContainer = 0x7f010036;
		public static final int keepScreenOn = 0x7f01004e;
		public static final int key = 0x7f01008b;
		public static final int layerType = 0x7f010062;
		public static final int layoutAnimation = 0x7f01006b;
		public static final int layoutDirection = 0x7f010063;
		public static final int layout_horizontalSpacing = 0x7f010099;
		public static final int layout_newLine = 0x7f010098;
		public static final int layout_verticalSpacing = 0x7f01009a;
		public static final int listSelector = 0x7f010072;
		public static final int listViewStyle = 0x7f010020;
		public static final int longClickable = 0x7f01004a;
		public static final int minHeight = 0x7f010050;
		public static final int minWidth = 0x7f010051;
		public static final int nextFocusDown = 0x7f010047;
		public static final int nextFocusForward = 0x7f010048;
		public static final int nextFocusLeft = 0x7f010044;
		public static final int nextFocusRight = 0x7f010045;
		public static final int nextFocusUp = 0x7f010046;
		public static final int numericShortcut = 0x7f010087;
		public static final int onClick = 0x7f010055;
		public static final int order = 0x7f01008d;
		public static final int orderingFromXml = 0x7f01008a;
		public static final int orientation = 0x7f010096;
		public static final int overScrollFooter = 0x7f010081;
		public static final int overScrollHeader = 0x7f010080;
		public static final int overScrollMode = 0x7f010056;
		public static final int padding = 0x7f010029;
		public static final int paddingBottom = 0x7f01002d;
		public static final int paddingEnd = 0x7f01002f;
		public static final int paddingLeft = 0x7f01002a;
		public static final int paddingRight = 0x7f01002c;
		public static final int paddingStart = 0x7f01002e;
		public static final int paddingTop = 0x7f01002b;
		public static final int persistent = 0x7f010084;
		public static final int persistentDrawingCache = 0x7f01006d;
		public static final int plaColumnNumber = 0x7f010021;
		public static final int plaColumnPaddingLeft = 0x7f010023;
		public static final int plaColumnPaddingRight = 0x7f010024;
		public static final int plaLandscapeColumnNumber = 0x7f010022;
		public static final int ptrAdapterViewBackground = 0x7f01001c;
		public static final int ptrAnimationStyle = 0x7f010018;
		public static final int ptrDrawable = 0x7f010012;
		public static final int ptrDrawableBottom = 0x7f01001e;
		public static final int ptrDrawableEnd = 0x7f010014;
		public static final int ptrDrawableStart = 0x7f010013;
		public static final int ptrDrawableTop = 0x7f01001d;
		public static final int ptrHeaderBackground = 0x7f01000d;
		public static final int ptrHeaderSubTextColor = 0x7f01000f;
		public static final int ptrHeaderTextAppearance = 0x7f010016;
		public static final int ptrHeaderTextColor = 0x7f01000e;
		public static final int ptrListViewExtrasEnabled = 0x7f01001a;
		public static final int ptrMode = 0x7f010010;
		public static final int ptrOverScroll = 0x7f010015;
		public static final int ptrRefreshableViewBackground = 0x7f01000c;
		public static final int ptrRotateDrawableWhilePulling = 0x7f01001b;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010019;
		public static final int ptrShowIndicator = 0x7f010011;
		public static final int ptrSubHeaderTextAppearance = 0x7f010017;
		public static final int requiresFadingEdge = 0x7f010042;
		public static final int rotation = 0x7f01005c;
		public static final int rotationX = 0x7f01005d;
		public static final int rotationY = 0x7f01005e;
		public static final int s_allowSingleTap = 0x7f0100a0;
		public static final int s_animateOnClick = 0x7f0100a1;
		public static final int s_bottomOffset = 0x7f01009e;
		public static final int s_content = 0x7f01009c;
		public static final int s_handle = 0x7f01009d;
		public static final int s_orientation = 0x7f01009b;
		public static final int s_topOffset = 0x7f01009f;
		public static final int saveEnabled = 0x7f01004b;
		public static final int scaleX = 0x7f01005f;
		public static final int scaleY = 0x7f010060;
		public static final int scrollX = 0x7f010027;
		public static final int scrollY = 0x7f010028;
		public static final int scrollbarAlwaysDrawHorizontalTrack = 0x7f01003f;
		public static final int scrollbarAlwaysDrawVerticalTrack = 0x7f010040;
		public static final int scrollbarDefaultDelayBeforeFade = 0x7f010039;
		public static final int scrollbarFadeDuration = 0x7f010038;
		public static final int scrollbarSize = 0x7f01003a;
		public static final int scrollbarStyle = 0x7f010035;
		public static final int scrollbarThumbHorizontal = 0x7f01003b;
		public static final int scrollbarThumbVertical = 0x7f01003c;
		public static final int scrollbarTrackHorizontal = 0x7f01003d;
		public static final int scrollbarTrackVertical = 0x7f01003e;
		public static final int scrollbars = 0x7f010034;
		public static final int scrollingCache = 0x7f010075;
		public static final int selectable = 0x7f010089;
		public static final int shouldDisableView = 0x7f010091;
		public static final int smoothScrollbar = 0x7f01007a;
		public static final int soundEffectsEnabled = 0x7f010052;
		public static final int splitMotionEvents = 0x7f010071;
		public static final int stackFromBottom = 0x7f010074;
		public static final int summary = 0x7f01008c;
		public static final int summaryOff = 0x7f010093;
		public static final int summaryOn = 0x7f010092;
		public static final int tag = 0x7f010026;
		public static final int textAlignment = 0x7f010065;
		public static final int textDirection = 0x7f010064;
		public static final int textFilterEnabled = 0x7f010076;
		public static final int title = 0x7f010082;
		public static final int titleCondensed = 0x7f010085;
		public static final int transcriptMode = 0x7f010077;
		public static final int transformPivotX = 0x7f01005a;
		public static final int transformPivotY = 0x7f01005b;
		public static final int translationX = 0x7f010058;
		public static final int translationY = 0x7f010059;
		public static final int verticalScrollbarPosition = 0x7f010061;
		public static final int verticalSpacing = 0x7f010095;
		public static final int visibility = 0x7f010032;
		public static final int widgetLayout = 0x7f01008e;
	}

	public static final class color {
		public static final int AppBackgroundColor = 0x7f070042;
		public static final int BgColor = 0x7f070047;
		public static final int TextColorBlue = 0x7f070044;
		public static final int TextColorGray = 0x7f070045;
		public static final int TextColorRed = 0x7f070046;
		public static final int TextColorWhite = 0x7f070043;
		public static final int act_biz_tuan_msg_bg0 = 0x7f07009d;
		public static final int backgroud_register_login = 0x7f070053;
		public static final int bg_activity_gray = 0x7f070086;
		public static final int bg_activity_gray01 = 0x7f070062;
		public static final int bg_activity_white = 0x7f070087;
		public static final int bg_color = 0x7f070088;
		public static final int bg_color_raffle_gray = 0x7f070077;
		public static final int bg_color_raffle_gray1 = 0x7f070078;
		public static final int bg_color_raffle_gray2 = 0x7f070079;
		public static final int bg_color_raffle_gray3 = 0x7f07007a;
		public static final int bg_color_raffle_gray4 = 0x7f07007b;
		public static final int bg_color_raffle_purple = 0x7f07007c;
		public static final int bg_dialog_qq = 0x7f0700b1;
		public static final int bg_gray_categoryview_item_select = 0x7f07005c;
		public static final int bg_location_frag_merchant = 0x7f0700aa;
		public static final int bg_raffle_transparent = 0x7f07007d;
		public static final int bg_title_bar = 0x7f070082;
		public static final int black = 0x7f070028;
		public static final int black0 = 0x7f0700a1;
		public static final int blue = 0x7f07002d;
		public static final int canlendar_text_color = 0x7f070080;
		public static final int com_facebook_blue = 0x7f070005;
		public static final int com_facebook_button_background_color = 0x7f07000a;
		public static final int com_facebook_button_background_color_disabled = 0x7f07000b;
		public static final int com_facebook_button_background_color_pressed = 0x7f07000c;
		public static final int com_facebook_button_like_background_color_selected = 0x7f07000d;
		public static final int com_facebook_button_login_silver_background_color = 0x7f07000e;
		public static final int com_facebook_button_login_silver_background_color_pressed = 0x7f07000f;
		public static final int com_facebook_button_send_background_color = 0x7f070010;
		public static final int com_facebook_button_send_background_color_pressed = 0x7f070011;
		public static final int com_facebook_likeboxcountview_border_color = 0x7f070007;
		public static final int com_facebook_likeboxcountview_text_color = 0x7f070008;
		public static final int com_facebook_likeview_text_color = 0x7f070006;
		public static final int com_facebook_share_button_text_color = 0x7f070009;
		public static final int contents_text = 0x7f070089;
		public static final int coupon_tab_bg = 0x7f070049;
		public static final int coupon_tab_color = 0x7f07004a;
		public static final int coupon_tab_normal_color = 0x7f07004b;
		public static final int cyan = 0x7f07002f;
		public static final int dialog_title_blue = 0x7f070052;
		public static final int dialog_transparent = 0x7f07001f;
		public static final int dian = 0x7f07005e;
		public static final int dian1 = 0x7f07005f;
		public static final int division_line = 0x7f07009f;
		public static final int dkgray = 0x7f070029;
		public static final int encode_view = 0x7f07008a;
		public static final int good_item_bg_color = 0x7f07004e;
		public static final int good_item_bg_color_pressed = 0x7f07004f;
		public static final int goods_item_bg = 0x7f070038;
		public static final int goods_item_bg1 = 0x7f07003e;
		public static final int goods_item_bluegreen = 0x7f07003a;
		public static final int goods_item_button_bg = 0x7f070040;
		public static final int goods_item_detail_bg = 0x7f070041;
		public static final int goods_item_gray = 0x7f070039;
		public static final int goods_item_no = 0x7f07003d;
		public static final int goods_item_red = 0x7f07003b;
		public static final int goods_item_split1 = 0x7f07003f;
		public static final int goods_list_split = 0x7f07003c;
		public static final int goods_news_tip = 0x7f070048;
		public static final int gray = 0x7f070033;
		public static final int gray0 = 0x7f07009e;
		public static final int green = 0x7f07002c;
		public static final int green_new = 0x7f07005a;
		public static final int green_support = 0x7f0700a2;
		public static final int grgray = 0x7f07009c;
		public static final int header = 0x7f07009b;
		public static final int help_button_view = 0x7f07008b;
		public static final int help_view = 0x7f07008c;
		public static final int horizontal_line_bg = 0x7f0700ac;
		public static final int key_text = 0x7f070057;
		public static final int lightgray = 0x7f070035;
		public static final int line_color01 = 0x7f07007e;
		public static final int line_color02 = 0x7f07007f;
		public static final int low_gray = 0x7f070034;
		public static final int ltgray = 0x7f07002a;
		public static final int magenta = 0x7f070030;
		public static final int main_color_orange = 0x7f0700a9;
		public static final int main_color_red = 0x7f070061;
		public static final int no_color = 0x7f07005d;
		public static final int normal_text = 0x7f070058;
		public static final int normal_text2 = 0x7f070059;
		public static final int orange = 0x7f070031;
		public static final int orange0 = 0x7f0700a0;
		public static final int orange_press = 0x7f070084;
		public static final int orange_transparent = 0x7f070032;
		public static final int page_stroke = 0x7f070063;
		public static final int pink = 0x7f07004c;
		public static final int popup_main_background = 0x7f07005b;
		public static final int possible_result_points = 0x7f070004;
		public static final int price_bg_color = 0x7f07004d;
		public static final int red = 0x7f07002b;
		public static final int result_image_border = 0x7f07008d;
		public static final int result_minor_text = 0x7f07008e;
		public static final int result_points = 0x7f07008f;
		public static final int result_text = 0x7f070090;
		public static final int result_view = 0x7f070003;
		public static final int sbc_header_text = 0x7f070091;
		public static final int sbc_header_view = 0x7f070092;
		public static final int sbc_layout_view = 0x7f070094;
		public static final int sbc_list_item = 0x7f070093;
		public static final int sbc_page_number_text = 0x7f070095;
		public static final int sbc_snippet_text = 0x7f070096;
		public static final int share_text = 0x7f070097;
		public static final int share_view = 0x7f070098;
		public static final int sign_in_can_get_text = 0x7f070081;
		public static final int status_text = 0x7f07009a;
		public static final int status_view = 0x7f070099;
		public static final int stroke = 0x7f070083;
		public static final int stroke_deep = 0x7f070085;
		public static final int tab_focus = 0x7f070022;
		public static final int tab_font_focus = 0x7f070026;
		public static final int tab_font_press = 0x7f070027;
		public static final int tab_font_selected = 0x7f070025;
		public static final int tab_font_unselected = 0x7f070024;
		public static final int tab_press = 0x7f070023;
		public static final int tab_selected = 0x7f070021;
		public static final int tab_unselected = 0x7f070020;
		public static final int textColorBlack = 0x7f070054;
		public static final int textColorHintGray = 0x7f070056;
		public static final int textColorWhite2 = 0x7f070055;
		public static final int text_color_gray01 = 0x7f070064;
		public static final int text_color_gray02 = 0x7f070065;
		public static final int text_color_gray03 = 0x7f070066;
		public static final int text_color_gray04 = 0x7f070067;
		public static final int text_color_gray05 = 0x7f070068;
		public static final int text_color_gray06 = 0x7f070069;
		public static final int text_color_gray07 = 0x7f07006a;
		public static final int text_color_gray08 = 0x7f07006b;
		public static final int text_color_gray10 = 0x7f07006c;
		public static final int text_color_guide1 = 0x7f07006d;
		public static final int text_color_guide2 = 0x7f07006e;
		public static final int text_color_guide3 = 0x7f07006f;
		public static final int text_color_guide_gray = 0x7f070070;
		public static final int text_color_raffle_blue = 0x7f070071;
		public static final int text_color_raffle_gray = 0x7f070074;
		public static final int text_color_raffle_gray1 = 0x7f070075;
		public static final int text_color_raffle_green = 0x7f070076;
		public static final int text_color_raffle_red = 0x7f070073;
		public static final int text_color_raffle_yellow = 0x7f070072;
		public static final int text_dialog_qq_cancel = 0x7f0700af;
		public static final int text_dialog_qq_confirm = 0x7f0700ae;
		public static final int text_dialog_qq_title = 0x7f0700b0;
		public static final int text_home_all_bulk = 0x7f0700a3;
		public static final int text_home_index = 0x7f0700a7;
		public static final int text_home_item_list_color_yuan = 0x7f0700a8;
		public static final int text_home_listitem_content = 0x7f0700a5;
		public static final int text_home_listitem_price_now = 0x7f0700a6;
		public static final int text_home_recommend = 0x7f0700a4;
		public static final int text_location_frag_merchant = 0x7f0700ab;
		public static final int text_num_gray = 0x7f070051;
		public static final int text_order_info = 0x7f0700ad;
		public static final int translucent = 0x7f070060;
		public static final int transparent = 0x7f070050;
		public static final int transparent_background = 0x7f070037;
		public static final int umeng_socialize_color_group = 0x7f070013;
		public static final int umeng_socialize_comments_bg = 0x7f070012;
		public static final int umeng_socialize_divider = 0x7f070016;
		public static final int umeng_socialize_edit_bg = 0x7f07001d;
		public static final int umeng_socialize_grid_divider_line = 0x7f07001e;
		public static final int umeng_socialize_list_item_bgcolor = 0x7f070015;
		public static final int umeng_socialize_list_item_textcolor = 0x7f070014;
		public static final int umeng_socialize_text_friends_list = 0x7f070019;
		public static final int umeng_socialize_text_share_content = 0x7f07001a;
		public static final int umeng_socialize_text_time = 0x7f070017;
		public static final int umeng_socialize_text_title = 0x7f070018;
		public static final int umeng_socialize_text_ucenter = 0x7f07001c;
		public static final int umeng_socialize_ucenter_bg = 0x7f07001b;
		public static final int viewfinder_frame = 0x7f070000;
		public static final int viewfinder_laser = 0x7f070001;
		public static final int viewfinder_mask = 0x7f070002;
		public static final int white = 0x7f070036;
		public static final int yellow = 0x7f07002e;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f080000;
		public static final int activity_vertical_margin = 0x7f080001;
		
		public static final int header_footer_left_right_padding = 0x7f08001b;
		public static final int header_footer_top_bottom_padding = 0x7f08001c;
		
		public static final int indicator_corner_radius = 0x7f080019;
		public static final int indicator_internal_padding = 0x7f08001a;
		public static final int indicator_right_padding = 0x7f080018;
		
		public static final int preference_icon_width = 0x7f08001d;
		public static final int preference_margin = 0x7f08001e;
		public static final int preference_widget_icon_width = 0x7f08001f;
		
		public static final int alphabet_size = 0x7f080015;
		/** 列表项高度  */
		public static final int list_item_height	= 0x7f080020;
		public static final int padding_page = 0x7f080021;
		/** 底部按钮选项栏高度  */
		public static final int height_bottom_menu = 0x7f080022;
		/** 标题栏高度  */
		public static final int height_title_bar = 0x7f080023;
		public static final int height_et = 0x7f080024;
		
	    public static final int textsize_13	= 0x7f080027;
	    public static final int textsize_14	= 0x7f080028;
	    public static final int textsize_15	= 0x7f080029;
	    public static final int textsize_16	= 0x7f08002a;
	    public static final int textsize_17	= 0x7f08002b;
	    public static final int textsize_18	= 0x7f08002c;
	    public static final int textsize_19	= 0x7f08002d;
	    public static final int textsize_20	= 0x7f08002e;
	    public static final int textsize_21	= 0x7f08002f;
	    public static final int textsize_22	= 0x7f080030;
	    public static final int textsize_23	= 0x7f080031;
	    public static final int textsize_24	= 0x7f080032;
	    public static final int textsize_25	= 0x7f080033;
	    public static final int textsize_26	= 0x7f080034;

	    /** 展开菜单条目高度 */    
	    public static final int expand_tab_item_height = 0x7f080026;
	    
	    public static final int text_size_normal_16sp	= 0x7f080025;
		
		public static final int com_facebook_likeview_edge_padding = 0x7f080003;
		public static final int com_facebook_likeview_internal_padding = 0x7f080004;
		public static final int com_facebook_likeview_text_size = 0x7f080002;
		public static final int com_facebook_likeboxcountview_caret_height = 0x7f080006;
		public static final int com_facebook_likeboxcountview_caret_width = 0x7f080005;
		public static final int com_facebook_likeboxcountview_border_radius = 0x7f080007;
		public static final int com_facebook_likeboxcountview_border_width = 0x7f080008;
		public static final int com_facebook_likeboxcountview_text_size = 0x7f080009;
		public static final int com_facebook_likeboxcountview_text_padding = 0x7f08000a;
		public static final int com_facebook_profilepictureview_preset_size_small = 0x7f08000b;
		public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f08000c;
		public static final int com_facebook_profilepictureview_preset_size_large = 0x7f08000d;
		public static final int com_facebook_share_button_compound_drawable_padding = 0x7f08000e;
		public static final int com_facebook_share_button_padding_bottom = 0x7f08000f;
		public static final int com_facebook_share_button_padding_left = 0x7f080010;
		public static final int com_facebook_share_button_padding_right = 0x7f080011;
		public static final int com_facebook_share_button_padding_top = 0x7f080012;
		public static final int com_facebook_share_button_text_size = 0x7f080013;
		public static final int com_facebook_tooltip_horizontal_padding = 0x7f080014;
		
		public static final int umeng_socialize_pad_window_height = 0x7f080016;
		public static final int umeng_socialize_pad_window_width = 0x7f080017;
		/*********
		 * home
		 ********/
		public static final int ic_size_home_recommend = 0x7f080035;
		
		public static final int text_size_home_listitem_title = 0x7f080037;
		public static final int text_size_home_recommend = 0x7f080036;
		
		public static final int text_size_home_listitem_content = 0x7f080038;
		public static final int text_size_home_listitem_price_now = 0x7f080039;
		public static final int text_size_home_listitem_price_original = 0x7f08003a;
		public static final int text_size_home_listitem_sale_count = 0x7f08003b;
		
		/** 标题栏文本尺寸  */
		public static final int title_text_size = 0x7f08003c;
		public static final int image_width_home_deals = 0x7f08003e;
		public static final int image_height_home_deals = 0x7f08003f;
		
		public static final int text_size_order_info = 0x7f080040;
		public static final int text_size_order_goods_content = 0x7f080041;
		
		public static final int corner_round_size = 0x7f080042;
		
		public static final int corner = 0x7f08003d;

	}

}
