package org.catrobat.paintroid;

/**
 * Holds int resource identifiers grouped by resource kind, one nested class per kind. Fields with
 * an initializer are compile-time constants and are inlined into every class that reads them, so
 * changing such a value means recompiling all users. Fields left blank and assigned in a static
 * block are not constants: they can't serve as switch case labels or annotation values, and
 * readers pick up a changed value without recompiling.
 */
public final class R {
	/**
	 * Only fade_in is assigned in the static block, so it is the only entry here that can't be
	 * used as a case label.
	 */
	public static final class anim {
		public static final int abc_fade_in=2130968576;
		public static final int abc_fade_out=2130968577;
		public static final int abc_slide_in_bottom=2130968578;
		public static final int abc_slide_in_top=2130968579;
		public static final int abc_slide_out_bottom=2130968580;
		public static final int abc_slide_out_top=2130968581;
		/**
		 * Declared blank, so the static block below must assign it exactly once or the class fails
		 * to compile.
		 */
		public static final int fade_in;
		static {
			fade_in=2130968583;
		}
	}
	/**
	 * Both entries are assigned in the static block, so neither is a compile-time constant.
	 */
	public static final class array {
		public static final int new_image;
		public static final int preset_colors;
		static {
			new_image=2131623939;
			preset_colors=2131623938;
		}
	}
	/**
	 * Initialized entries are inlined into callers. The seven blank entries are read from this
	 * class at run time.
	 */
	public static final class color {
		public static final int abc_search_url_text_holo=2131230823;
		public static final int abc_search_url_text_normal=2131230720;
		public static final int abc_search_url_text_pressed=2131230722;
		public static final int abc_search_url_text_selected=2131230721;
		/**
		 * Blank like the other names assigned below, so it can't appear in a switch case label.
		 */
		public static final int color_chooser_black;
		public static final int color_chooser_blue1=2131230767;
		public static final int color_chooser_blue2=2131230768;
		public static final int color_chooser_brown1=2131230771;
		public static final int color_chooser_brown2=2131230772;
		public static final int color_chooser_brown3=2131230773;
		public static final int color_chooser_brown4=2131230774;
		public static final int color_chooser_gray=2131230784;
		public static final int color_chooser_green1=2131230769;
		public static final int color_chooser_green2=2131230770;
		public static final int color_chooser_orange1=2131230780;
		public static final int color_chooser_orange2=2131230781;
		public static final int color_chooser_purple1=2131230775;
		public static final int color_chooser_purple2=2131230776;
		public static final int color_chooser_purple3=2131230777;
		public static final int color_chooser_purple4=2131230778;
		public static final int color_chooser_red1=2131230779;
		public static final int color_chooser_rgb_alpha=2131230766;
		public static final int color_chooser_rgb_blue=2131230765;
		public static final int color_chooser_rgb_green=2131230764;
		public static final int color_chooser_rgb_red=2131230763;
		public static final int color_chooser_transparent=2131230786;
		public static final int color_chooser_white=2131230785;
		public static final int color_chooser_yellow=2131230782;
		/**
		 * Blank, and assigned in the static block below.
		 */
		public static final int cursor_tool_deactive_primary_color;
		public static final int custom_background_color;
		public static final int dialog_background_pre_v14_color=2131230762;
		public static final int dialog_edittext_color=2131230757;
		public static final int dialog_edittext_color_hint=2131230758;
		public static final int dialog_subtitle=2131230760;
		public static final int dialog_subtitle_border=2131230761;
		public static final int dialog_title_color=2131230750;
		public static final int holo_blue_bright;
		public static final int rectangle_primary_color;
		public static final int rectangle_secondary_color;
		public static final int text_color=2131230753;
		public static final int tools_text_color=2131230751;
		public static final int transparent;
		static {
			color_chooser_black=2131230783;
			cursor_tool_deactive_primary_color=2131230759;
			custom_background_color=2131230752;
			holo_blue_bright=2131230756;
			rectangle_primary_color=2131230755;
			rectangle_secondary_color=2131230754;
			transparent=2131230723;
		}
	}
	/**
	 * Mixes inlined constants with blank finals. Code that switches on these ids can only use the
	 * initialized ones as case labels.
	 */
	public static final class drawable {
		public static final int abc_ab_bottom_solid_dark_holo=2130837510;
		public static final int abc_ab_bottom_solid_light_holo=2130837511;
		public static final int abc_ab_bottom_transparent_dark_holo=2130837512;
		public static final int abc_ab_bottom_transparent_light_holo=2130837513;
		public static final int abc_ab_share_pack_holo_dark=2130837514;
		public static final int abc_ab_share_pack_holo_light=2130837515;
		public static final int abc_ab_solid_dark_holo=2130837516;
		public static final int abc_ab_solid_light_holo=2130837517;
		public static final int abc_ab_stacked_solid_dark_holo=2130837518;
		public static final int abc_ab_stacked_solid_light_holo=2130837519;
		public static final int abc_ab_stacked_transparent_dark_holo=2130837520;
		public static final int abc_ab_stacked_transparent_light_holo=2130837521;
		public static final int abc_ab_transparent_dark_holo=2130837522;
		public static final int abc_ab_transparent_light_holo=2130837523;
		public static final int abc_cab_background_bottom_holo_dark=2130837524;
		public static final int abc_cab_background_bottom_holo_light=2130837525;
		public static final int abc_cab_background_top_holo_dark=2130837526;
		public static final int abc_cab_background_top_holo_light=2130837527;
		public static final int abc_ic_ab_back_holo_dark=2130837528;
		public static final int abc_ic_ab_back_holo_light=2130837529;
		public static final int abc_ic_cab_done_holo_dark=2130837530;
		public static final int abc_ic_cab_done_holo_light=2130837531;
		public static final int abc_ic_clear=2130837532;
		public static final int abc_ic_clear_disabled=2130837533;
		public static final int abc_ic_clear_holo_light=2130837534;
		public static final int abc_ic_clear_normal=2130837535;
		public static final int abc_ic_clear_search_api_disabled_holo_light=2130837536;
		public static final int abc_ic_clear_search_api_holo_light=2130837537;
		public static final int abc_ic_commit_search_api_holo_dark=2130837538;
		public static final int abc_ic_commit_search_api_holo_light=2130837539;
		public static final int abc_ic_go=2130837540;
		public static final int abc_ic_go_search_api_holo_light=2130837541;
		public static final int abc_ic_menu_moreoverflow_normal_holo_dark=2130837542;
		public static final int abc_ic_menu_moreoverflow_normal_holo_light=2130837543;
		public static final int abc_ic_menu_share_holo_dark=2130837544;
		public static final int abc_ic_menu_share_holo_light=2130837545;
		public static final int abc_ic_search=2130837546;
		public static final int abc_ic_search_api_holo_light=2130837547;
		public static final int abc_ic_voice_search=2130837548;
		public static final int abc_ic_voice_search_api_holo_light=2130837549;
		public static final int abc_item_background_holo_dark=2130837550;
		public static final int abc_item_background_holo_light=2130837551;
		public static final int abc_list_divider_holo_dark=2130837552;
		public static final int abc_list_divider_holo_light=2130837553;
		public static final int abc_list_focused_holo=2130837554;
		public static final int abc_list_longpressed_holo=2130837555;
		public static final int abc_list_pressed_holo_dark=2130837556;
		public static final int abc_list_pressed_holo_light=2130837557;
		public static final int abc_list_selector_background_transition_holo_dark=2130837558;
		public static final int abc_list_selector_background_transition_holo_light=2130837559;
		public static final int abc_list_selector_disabled_holo_dark=2130837560;
		public static final int abc_list_selector_disabled_holo_light=2130837561;
		public static final int abc_list_selector_holo_dark=2130837562;
		public static final int abc_list_selector_holo_light=2130837563;
		public static final int abc_menu_dropdown_panel_holo_dark=2130837564;
		public static final int abc_menu_dropdown_panel_holo_light=2130837565;
		public static final int abc_menu_hardkey_panel_holo_dark=2130837566;
		public static final int abc_menu_hardkey_panel_holo_light=2130837567;
		public static final int abc_search_dropdown_dark=2130837568;
		public static final int abc_search_dropdown_light=2130837569;
		public static final int abc_spinner_ab_default_holo_dark=2130837570;
		public static final int abc_spinner_ab_default_holo_light=2130837571;
		public static final int abc_spinner_ab_disabled_holo_dark=2130837572;
		public static final int abc_spinner_ab_disabled_holo_light=2130837573;
		public static final int abc_spinner_ab_focused_holo_dark=2130837574;
		public static final int abc_spinner_ab_focused_holo_light=2130837575;
		public static final int abc_spinner_ab_holo_dark=2130837576;
		public static final int abc_spinner_ab_holo_light=2130837577;
		public static final int abc_spinner_ab_pressed_holo_dark=2130837578;
		public static final int abc_spinner_ab_pressed_holo_light=2130837579;
		public static final int abc_tab_indicator_ab_holo=2130837580;
		public static final int abc_tab_selected_focused_holo=2130837581;
		public static final int abc_tab_selected_holo=2130837582;
		public static final int abc_tab_selected_pressed_holo=2130837583;
		public static final int abc_tab_unselected_pressed_holo=2130837584;
		public static final int abc_textfield_search_default_holo_dark=2130837585;
		public static final int abc_textfield_search_default_holo_light=2130837586;
		public static final int abc_textfield_search_right_default_holo_dark=2130837587;
		public static final int abc_textfield_search_right_default_holo_light=2130837588;
		public static final int abc_textfield_search_right_selected_holo_dark=2130837589;
		public static final int abc_textfield_search_right_selected_holo_light=2130837590;
		public static final int abc_textfield_search_selected_holo_dark=2130837591;
		public static final int abc_textfield_search_selected_holo_light=2130837592;
		public static final int abc_textfield_searchview_holo_dark=2130837593;
		public static final int abc_textfield_searchview_holo_light=2130837594;
		public static final int abc_textfield_searchview_right_holo_dark=2130837595;
		public static final int abc_textfield_searchview_right_holo_light=2130837596;
		public static final int attribute_button_selector=2130837719;
		public static final int border_bottom=2130837752;
		/**
		 * This and the other blank names down to icon_zoom_out get their values in the static
		 * block after the last field.
		 */
		public static final int checkeredbg;
		public static final int checkeredbg_repeat;
		public static final int circle=2130837774;
		public static final int def_icon_move;
		public static final int def_icon_resize;
		public static final int def_icon_rotate;
		public static final int ic_action_navigation_check=2130837991;
		public static final int ic_action_navigation_check_light=2130837992;
		public static final int ic_checkeredbg=2130838059;
		public static final int ic_launcher=2130838077;
		public static final int ic_navigation_check=2130838083;
		public static final int icon_color_chooser_tab_palette;
		public static final int icon_color_chooser_tab_rgba;
		public static final int icon_menu_brush;
		public static final int icon_menu_bucket;
		public static final int icon_menu_clear=2130838109;
		public static final int icon_menu_clear_disabled=2130838110;
		public static final int icon_menu_color_palette;
		public static final int icon_menu_crop;
		public static final int icon_menu_crop_adjust;
		public static final int icon_menu_crop_cut;
		public static final int icon_menu_cursor;
		public static final int icon_menu_ellipse;
		public static final int icon_menu_eraser;
		public static final int icon_menu_flip_horizontal;
		public static final int icon_menu_flip_vertical;
		public static final int icon_menu_import_image;
		public static final int icon_menu_line=2130838121;
		public static final int icon_menu_move;
		public static final int icon_menu_no_icon;
		public static final int icon_menu_overflow=2130838124;
		public static final int icon_menu_pipette;
		public static final int icon_menu_rectangle;
		public static final int icon_menu_redo;
		public static final int icon_menu_redo_disabled;
		public static final int icon_menu_rotate_left;
		public static final int icon_menu_rotate_right;
		public static final int icon_menu_rotation_left=2130838131;
		public static final int icon_menu_rotation_right=2130838132;
		public static final int icon_menu_save=2130838133;
		public static final int icon_menu_stamp;
		public static final int icon_menu_stamp_clear;
		public static final int icon_menu_stamp_clear_disabled;
		public static final int icon_menu_stamp_copy;
		public static final int icon_menu_stamp_copy_disabled=2130838138;
		public static final int icon_menu_stamp_paste;
		public static final int icon_menu_straight_line;
		public static final int icon_menu_strokes;
		public static final int icon_menu_tools=2130838142;
		public static final int icon_menu_undo;
		public static final int icon_menu_undo_disabled;
		public static final int icon_menu_zoom;
		public static final int icon_zoom_in;
		public static final int icon_zoom_out;
		public static final int square=2130838497;
		public static final int tab_background_active_selector=2130838503;
		public static final int tab_background_inactive_selector=2130838504;
		public static final int tab_background_selector=2130838505;
		static {
			checkeredbg=2130837772;
			checkeredbg_repeat=2130837773;
			def_icon_move=2130837783;
			def_icon_resize=2130837784;
			def_icon_rotate=2130837785;
			icon_color_chooser_tab_palette=2130838105;
			icon_color_chooser_tab_rgba=2130838106;
			icon_menu_brush=2130838107;
			icon_menu_bucket=2130838108;
			icon_menu_color_palette=2130838111;
			icon_menu_crop=2130838112;
			icon_menu_crop_adjust=2130838113;
			icon_menu_crop_cut=2130838114;
			icon_menu_cursor=2130838115;
			icon_menu_ellipse=2130838116;
			icon_menu_eraser=2130838117;
			icon_menu_flip_horizontal=2130838118;
			icon_menu_flip_vertical=2130838119;
			icon_menu_import_image=2130838120;
			icon_menu_move=2130838122;
			icon_menu_no_icon=2130838123;
			icon_menu_pipette=2130838125;
			icon_menu_rectangle=2130838126;
			icon_menu_redo=2130838127;
			icon_menu_redo_disabled=2130838128;
			icon_menu_rotate_left=2130838129;
			icon_menu_rotate_right=2130838130;
			icon_menu_stamp=2130838134;
			icon_menu_stamp_clear=2130838135;
			icon_menu_stamp_clear_disabled=2130838136;
			icon_menu_stamp_copy=2130838137;
			icon_menu_stamp_paste=2130838139;
			icon_menu_straight_line=2130838140;
			icon_menu_strokes=2130838141;
			icon_menu_undo=2130838143;
			icon_menu_undo_disabled=2130838144;
			icon_menu_zoom=2130838145;
			icon_zoom_in=2130838146;
			icon_zoom_out=2130838147;
		}
	}
	/**
	 * Lookups by view id compare against these ints. The blank ones force if/else chains rather
	 * than switch labels in calling code.
	 */
	public static final class id {
		public static final int about_iview_Title=2131427644;
		public static final int about_scroll_view=2131427643;
		public static final int about_tview_Text=2131427646;
		public static final int about_tview_Url=2131427647;
		public static final int action_bar=2131427429;
		public static final int action_bar_activity_content=2131427329;
		public static final int action_bar_container=2131427428;
		public static final int action_bar_overlay_layout=2131427432;
		public static final int action_bar_root=2131427427;
		public static final int action_bar_subtitle=2131427436;
		public static final int action_bar_title=2131427435;
		public static final int action_context_bar=2131427430;
		public static final int action_menu_divider=2131427330;
		public static final int action_menu_presenter=2131427331;
		public static final int action_mode_close_button=2131427437;
		public static final int activity_chooser_view_content=2131427438;
		public static final int always=2131427346;
		public static final int beginning=2131427353;
		/**
		 * The btn_, color_rgb_seekbar_, menu_item_, stroke_ and other blank ids here are assigned
		 * in the static block below.
		 */
		public static final int btn_bottom_attribute1;
		public static final int btn_bottom_attribute2;
		public static final int btn_bottom_tools;
		public static final int btn_colorchooser_ok;
		public static final int btn_top_color;
		public static final int btn_top_redo;
		public static final int btn_top_toolswitch;
		public static final int btn_top_undo;
		public static final int checkbox=2131427446;
		public static final int collapseActionView=2131427347;
		public static final int color_rgb_seekbar_alpha;
		public static final int color_rgb_seekbar_blue;
		public static final int color_rgb_seekbar_green;
		public static final int color_rgb_seekbar_red;
		public static final int color_rgb_textview_alpha=2131427563;
		public static final int color_rgb_textview_blue=2131427560;
		public static final int color_rgb_textview_green=2131427557;
		public static final int color_rgb_textview_red=2131427554;
		public static final int colorchooser_base_layout=2131427548;
		public static final int colorchooser_ok_button_base_layout;
		public static final int colorview_tabColors;
		public static final int default_activity_button=2131427441;
		public static final int dialog=2131427351;
		public static final int dialog_about_version_name_text_view=2131427645;
		public static final int dialog_save_file_edit_text=2131427653;
		public static final int dialog_save_file_message=2131427652;
		public static final int disableHome=2131427340;
		public static final int drawingSurfaceView;
		public static final int dropdown=2131427352;
		public static final int edit_query=2131427449;
		public static final int end=2131427354;
		public static final int expand_activities_button=2131427439;
		public static final int expanded_menu=2131427445;
		public static final int gridview_tools_menu;
		public static final int home=2131427328;
		public static final int homeAsUp=2131427341;
		public static final int icon=2131427443;
		public static final int ifRoom=2131427348;
		public static final int image=2131427440;
		public static final int image_toast_layout_root;
		public static final int layout_bottom_bar=2131427507;
		public static final int layout_colorbuttons=2131427550;
		public static final int layout_top_bar=2131427835;
		public static final int linearlayout1=2131427654;
		public static final int listMode=2131427337;
		public static final int list_item=2131427442;
		public static final int main_bottom_bar;
		public static final int main_layout=2131427749;
		/**
		 * Blank, so a switch over selected menu item ids can't list this as a case label.
		 */
		public static final int menu_item_back_to_catroid;
		public static final int menu_item_hide_menu;
		public static final int menu_item_load_image;
		public static final int menu_item_new_image;
		public static final int menu_item_save_copy;
		public static final int menu_item_save_image;
		public static final int menu_item_send_image;
		public static final int middle=2131427355;
		public static final int never=2131427349;
		public static final int none=2131427356;
		public static final int normal=2131427338;
		public static final int progressBar=2131427632;
		public static final int progress_circular=2131427332;
		public static final int progress_horizontal=2131427333;
		public static final int radio=2131427448;
		public static final int rgb_alpha_value;
		public static final int rgb_base_layout=2131427553;
		public static final int rgb_blue_value;
		public static final int rgb_green_value;
		public static final int rgb_red_value;
		public static final int search_badge=2131427451;
		public static final int search_bar=2131427450;
		public static final int search_button=2131427452;
		public static final int search_close_btn=2131427457;
		public static final int search_edit_frame=2131427453;
		public static final int search_go_btn=2131427459;
		public static final int search_mag_icon=2131427454;
		public static final int search_plate=2131427455;
		public static final int search_src_text=2131427456;
		public static final int search_voice_btn=2131427460;
		public static final int shortcut=2131427447;
		public static final int showCustom=2131427342;
		public static final int showHome=2131427343;
		public static final int showTitle=2131427344;
		public static final int split_action_bar=2131427431;
		public static final int stroke_ibtn_circle;
		public static final int stroke_ibtn_rect;
		public static final int stroke_rbtn=2131427659;
		public static final int stroke_rbtn_circle;
		public static final int stroke_rbtn_rect;
		public static final int stroke_width_seek_bar;
		public static final int stroke_width_shape_text=2131427658;
		public static final int stroke_width_text=2131427655;
		public static final int stroke_width_width_text;
		public static final int submit_area=2131427458;
		public static final int tabMode=2131427339;
		public static final int tab_icon;
		public static final int terms_of_use_and_service_iview_Title=2131427665;
		public static final int terms_of_use_and_service_scroll_view=2131427664;
		public static final int terms_of_use_and_service_tview_Text=2131427666;
		public static final int terms_of_use_and_service_tview_Url=2131427667;
		public static final int title=2131427444;
		public static final int toast_image;
		public static final int toast_text;
		public static final int tool_button_image;
		public static final int tool_button_text;
		public static final int top_action_bar=2131427433;
		public static final int up=2131427434;
		public static final int useLogo=2131427345;
		public static final int view_colorpicker;
		public static final int withText=2131427350;
		static {
			btn_bottom_attribute1=2131427508;
			btn_bottom_attribute2=2131427509;
			btn_bottom_tools=2131427510;
			btn_colorchooser_ok=2131427552;
			btn_top_color=2131427838;
			btn_top_redo=2131427837;
			btn_top_toolswitch=2131427839;
			btn_top_undo=2131427836;
			color_rgb_seekbar_alpha=2131427564;
			color_rgb_seekbar_blue=2131427561;
			color_rgb_seekbar_green=2131427558;
			color_rgb_seekbar_red=2131427555;
			colorchooser_ok_button_base_layout=2131427551;
			colorview_tabColors=2131427547;
			drawingSurfaceView=2131427750;
			gridview_tools_menu=2131427834;
			image_toast_layout_root=2131427729;
			main_bottom_bar=2131427751;
			menu_item_back_to_catroid=2131427872;
			menu_item_hide_menu=2131427871;
			menu_item_load_image=2131427870;
			menu_item_new_image=2131427869;
			menu_item_save_copy=2131427868;
			menu_item_save_image=2131427867;
			menu_item_send_image=2131427866;
			rgb_alpha_value=2131427565;
			rgb_blue_value=2131427562;
			rgb_green_value=2131427559;
			rgb_red_value=2131427556;
			stroke_ibtn_circle=2131427663;
			stroke_ibtn_rect=2131427661;
			stroke_rbtn_circle=2131427662;
			stroke_rbtn_rect=2131427660;
			stroke_width_seek_bar=2131427656;
			stroke_width_width_text=2131427657;
			tab_icon=2131427827;
			toast_image=2131427731;
			toast_text=2131427730;
			tool_button_image=2131427832;
			tool_button_text=2131427833;
			view_colorpicker=2131427549;
		}
	}
	/**
	 * Initialized layouts are inlined into callers. The blank ones are fetched from this class
	 * when it is first used.
	 */
	public static final class layout {
		public static final int abc_action_bar_decor=2130903041;
		public static final int abc_action_bar_decor_include=2130903042;
		public static final int abc_action_bar_decor_overlay=2130903043;
		public static final int abc_action_bar_home=2130903044;
		public static final int abc_action_bar_tab=2130903045;
		public static final int abc_action_bar_tabbar=2130903046;
		public static final int abc_action_bar_title_item=2130903047;
		public static final int abc_action_bar_view_list_nav_layout=2130903048;
		public static final int abc_action_menu_item_layout=2130903049;
		public static final int abc_action_menu_layout=2130903050;
		public static final int abc_action_mode_bar=2130903051;
		public static final int abc_action_mode_close_item=2130903052;
		public static final int abc_activity_chooser_view=2130903053;
		public static final int abc_activity_chooser_view_include=2130903054;
		public static final int abc_activity_chooser_view_list_item=2130903055;
		public static final int abc_expanded_menu_layout=2130903056;
		public static final int abc_list_menu_item_checkbox=2130903057;
		public static final int abc_list_menu_item_icon=2130903058;
		public static final int abc_list_menu_item_layout=2130903059;
		public static final int abc_list_menu_item_radio=2130903060;
		public static final int abc_popup_menu_item_layout=2130903061;
		public static final int abc_search_dropdown_item_icons_2line=2130903062;
		public static final int abc_search_view=2130903063;
		public static final int abc_simple_decor=2130903064;
		public static final int bottom_bar=2130903085;
		public static final int colorpicker_colorselectview;
		public static final int colorpicker_dialog;
		public static final int colorpicker_rgbview;
		public static final int custom_progress_dialog;
		public static final int dialog_about=2130903126;
		public static final int dialog_save_file=2130903128;
		public static final int dialog_stroke;
		public static final int dialog_terms_of_use_and_service=2130903130;
		public static final int image_toast_layout;
		public static final int main;
		public static final int support_simple_spinner_dropdown_item=2130903208;
		public static final int tab_image_only;
		public static final int tool_button;
		public static final int tools_menu;
		public static final int top_bar;
		static {
			colorpicker_colorselectview=2130903092;
			colorpicker_dialog=2130903093;
			colorpicker_rgbview=2130903094;
			custom_progress_dialog=2130903123;
			dialog_stroke=2130903129;
			image_toast_layout=2130903148;
			main=2130903162;
			tab_image_only=2130903210;
			tool_button=2130903216;
			tools_menu=2130903217;
			top_bar=2130903218;
		}
	}
	/**
	 * Both entries are blank and assigned below.
	 */
	public static final class menu {
		public static final int main_menu;
		public static final int main_menu_opened_from_catroid;
		static {
			main_menu=2131689482;
			main_menu_opened_from_catroid=2131689483;
		}
	}
	public static final class string {
		public static final int abc_action_bar_home_description=2131492865;
		public static final int abc_action_bar_up_description=2131492866;
		public static final int abc_action_menu_overflow_description=2131492867;
		public static final int abc_action_mode_done=2131492864;
		public static final int abc_activity_chooser_view_see_all=2131492874;
		public static final int abc_activitychooserview_choose_application=2131492873;
		public static final int abc_searchview_description_clear=2131492870;
		public static final int abc_searchview_description_query=2131492869;
		public static final int abc_searchview_description_search=2131492868;
		public static final int abc_searchview_description_submit=2131492871;
		public static final int abc_searchview_description_voice=2131492872;
		public static final int abc_shareactionprovider_share_with=2131492876;
		public static final int abc_shareactionprovider_share_with_application=2131492875;
		public static final int about_catroid_url_text=2131493392;
		public static final int about_content=2131493390;
		public static final int about_license_url_text=2131493391;
		public static final int about_link_template=2131493393;
		public static final int about_title=2131493389;
		public static final int about_version=2131493394;
		public static final int app_name=2131492877;
		/**
		 * The button_ labels and the other blank names in string are assigned in the static block
		 * after the last field.
		 */
		public static final int button_brush;
		public static final int button_crop;
		public static final int button_cursor;
		public static final int button_ellipse;
		public static final int button_eraser;
		public static final int button_fill;
		public static final int button_flip;
		public static final int button_import_image;
		public static final int button_line;
		public static final int button_move;
		public static final int button_pipette;
		public static final int button_rectangle;
		public static final int button_redo;
		public static final int button_rotate;
		public static final int button_stamp;
		public static final int button_undo;
		public static final int button_zoom;
		public static final int cancel=2131493382;
		public static final int catroid_url=2131493460;
		public static final int closing_catroid_security_question_title;
		public static final int closing_security_question;
		public static final int closing_security_question_title;
		public static final int color_alpha=2131493401;
		public static final int color_blue=2131493400;
		public static final int color_chooser_title;
		public static final int color_green=2131493399;
		public static final int color_pre;
		public static final int color_red=2131493398;
		public static final int color_rgb;
		public static final int copy;
		public static final int crop_algorithm_finish_text=2131493451;
		/**
		 * Blank like its neighbours, and assigned in the static block below.
		 */
		public static final int crop_nothing_to_corp;
		public static final int dialog_brush_width_text=2131493410;
		public static final int dialog_error_save_title;
		public static final int dialog_error_sdcard_text;
		public static final int dialog_load;
		public static final int dialog_loading_image_failed_text;
		public static final int dialog_loading_image_failed_title;
		public static final int dialog_overwrite_text=2131493407;
		public static final int dialog_save_text=2131493405;
		public static final int dialog_save_title=2131493404;
		public static final int dialog_shape_text=2131493464;
		public static final int dialog_tools_title;
		public static final int dialog_unallowed_chars_text=2131493463;
		public static final int dialog_unallowed_chars_title=2131493462;
		public static final int dialog_warning_new_image;
		public static final int discard_button_text;
		public static final int done;
		public static final int extra_picture_name_catroid;
		public static final int extra_picture_path_catroid;
		public static final int extra_x_value=2131493455;
		public static final int extra_y_value=2131493456;
		public static final int help_content_brush;
		public static final int help_content_crop;
		public static final int help_content_cursor;
		public static final int help_content_ellipse;
		public static final int help_content_eraser;
		public static final int help_content_eyedropper;
		public static final int help_content_fill;
		public static final int help_content_flip;
		public static final int help_content_import_png;
		public static final int help_content_line;
		public static final int help_content_move;
		public static final int help_content_rectangle;
		public static final int help_content_redo;
		public static final int help_content_rotate;
		public static final int help_content_stamp;
		public static final int help_content_undo;
		public static final int help_content_zoom;
		public static final int help_title;
		public static final int license_type_paintroid=2131493461;
		public static final int license_url=2131493458;
		public static final int menu_about=2131493129;
		public static final int menu_back=2131493444;
		public static final int menu_export=2131493445;
		public static final int menu_hide_menu=2131493440;
		public static final int menu_item_tools=2131493439;
		public static final int menu_load_image;
		public static final int menu_new_image;
		public static final int menu_new_image_empty_image=2131493438;
		public static final int menu_new_image_from_camera;
		public static final int menu_quit=2131493448;
		public static final int menu_save_copy=2131493437;
		public static final int menu_save_image=2131493435;
		public static final int menu_send_image=2131493436;
		public static final int menu_terms_of_use_and_service=2131493442;
		public static final int more=2131493443;
		public static final int no=2131493148;
		public static final int ok=2131493383;
		public static final int save_button_text;
		public static final int saved;
		public static final int stroke_title;
		public static final int temp_picture_name;
		public static final int terms_of_use_and_service_content=2131493386;
		public static final int terms_of_use_and_service_link_template=2131493388;
		public static final int terms_of_use_and_service_title=2131493385;
		public static final int terms_of_use_and_service_url=2131493459;
		public static final int terms_of_use_and_service_url_text=2131493387;
		public static final int yes=2131493147;
		static {
			button_brush=2131493365;
			button_crop=2131493376;
			button_cursor=2131493366;
			button_ellipse=2131493367;
			button_eraser=2131493375;
			button_fill=2131493378;
			button_flip=2131493377;
			button_import_image=2131493374;
			button_line=2131493381;
			button_move=2131493379;
			button_pipette=2131493369;
			button_rectangle=2131493373;
			button_redo=2131493371;
			button_rotate=2131493380;
			button_stamp=2131493372;
			button_undo=2131493370;
			button_zoom=2131493368;
			closing_catroid_security_question_title=2131493432;
			closing_security_question=2131493431;
			closing_security_question_title=2131493430;
			color_chooser_title=2131493396;
			color_pre=2131493402;
			color_rgb=2131493397;
			copy=2131493447;
			crop_nothing_to_corp=2131493452;
			dialog_error_save_title=2131493408;
			dialog_error_sdcard_text=2131493409;
			dialog_load=2131493406;
			dialog_loading_image_failed_text=2131493466;
			dialog_loading_image_failed_title=2131493465;
			dialog_tools_title=2131493403;
			dialog_warning_new_image=2131493411;
			discard_button_text=2131493450;
			done=2131493384;
			extra_picture_name_catroid=2131493454;
			extra_picture_path_catroid=2131493453;
			help_content_brush=2131493418;
			help_content_crop=2131493424;
			help_content_cursor=2131493423;
			help_content_ellipse=2131493413;
			help_content_eraser=2131493415;
			help_content_eyedropper=2131493419;
			help_content_fill=2131493422;
			help_content_flip=2131493414;
			help_content_import_png=2131493427;
			help_content_line=2131493429;
			help_content_move=2131493416;
			help_content_rectangle=2131493426;
			help_content_redo=2131493421;
			help_content_rotate=2131493428;
			help_content_stamp=2131493425;
			help_content_undo=2131493420;
			help_content_zoom=2131493417;
			help_title=2131493412;
			menu_load_image=2131493434;
			menu_new_image=2131493433;
			menu_new_image_from_camera=2131493441;
			save_button_text=2131493449;
			saved=2131493446;
			stroke_title=2131493395;
			temp_picture_name=2131493457;
		}
	}
	/**
	 * Only CustomPaintroidDialog is blank. Every other style id is a constant inlined into
	 * callers.
	 */
	public static final class style {
		public static final int AppBaseTheme=2131558542;
		/**
		 * Assigned in the static block below rather than inline, so it is not a compile-time
		 * constant.
		 */
		public static final int CustomPaintroidDialog;
		public static final int DialogButtonBar=2131558558;
		public static final int DialogButtonStyle=2131558552;
		public static final int DialogWindowTitle=2131558551;
		public static final int PaintroidActionBarBottomStyle=2131558554;
		public static final int PaintroidDropDownListView=2131558556;
		public static final int PaintroidDropDownNav=2131558557;
		public static final int PaintroidOverflowButton=2131558559;
		public static final int PaintroidPoupupMenuStyle=2131558555;
		public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog=2131558499;
		public static final int TextAppearance_AppCompat_Base_SearchResult=2131558509;
		public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle=2131558511;
		public static final int TextAppearance_AppCompat_Base_SearchResult_Title=2131558510;
		public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large=2131558505;
		public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small=2131558506;
		public static final int TextAppearance_AppCompat_Light_Base_SearchResult=2131558512;
		public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle=2131558514;
		public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title=2131558513;
		public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large=2131558507;
		public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small=2131558508;
		public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle=2131558453;
		public static final int TextAppearance_AppCompat_Light_SearchResult_Title=2131558452;
		public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=2131558448;
		public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=2131558449;
		public static final int TextAppearance_AppCompat_SearchResult_Subtitle=2131558451;
		public static final int TextAppearance_AppCompat_SearchResult_Title=2131558450;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu=2131558426;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle=2131558406;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=2131558408;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Title=2131558405;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=2131558407;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle=2131558430;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse=2131558432;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Title=2131558429;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse=2131558431;
		public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu=2131558484;
		public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle=2131558486;
		public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse=2131558488;
		public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title=2131558485;
		public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse=2131558487;
		public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle=2131558481;
		public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse=2131558483;
		public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title=2131558480;
		public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse=2131558482;
		public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem=2131558497;
		public static final int TextAppearance_AppCompat_Widget_DropDownItem=2131558433;
		public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large=2131558446;
		public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small=2131558447;
		public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item=2131558498;
		public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item=2131558440;
		public static final int Theme_AppCompat=2131558519;
		public static final int Theme_AppCompat_Base_CompactMenu=2131558531;
		public static final int Theme_AppCompat_Base_CompactMenu_Dialog=2131558532;
		public static final int Theme_AppCompat_CompactMenu=2131558524;
		public static final int Theme_AppCompat_CompactMenu_Dialog=2131558525;
		public static final int Theme_AppCompat_DialogWhenLarge=2131558522;
		public static final int Theme_AppCompat_Light=2131558520;
		public static final int Theme_AppCompat_Light_DarkActionBar=2131558521;
		public static final int Theme_AppCompat_Light_DialogWhenLarge=2131558523;
		public static final int Theme_Base=2131558526;
		public static final int Theme_Base_AppCompat=2131558528;
		public static final int Theme_Base_AppCompat_DialogWhenLarge=2131558533;
		public static final int Theme_Base_AppCompat_DialogWhenLarge_Base=2131558537;
		public static final int Theme_Base_AppCompat_Dialog_FixedSize=2131558535;
		public static final int Theme_Base_AppCompat_Dialog_Light_FixedSize=2131558536;
		public static final int Theme_Base_AppCompat_Light=2131558529;
		public static final int Theme_Base_AppCompat_Light_DarkActionBar=2131558530;
		public static final int Theme_Base_AppCompat_Light_DialogWhenLarge=2131558534;
		public static final int Theme_Base_AppCompat_Light_DialogWhenLarge_Base=2131558538;
		public static final int Theme_Base_Light=2131558527;
		public static final int ToolButton=2131558553;
		public static final int Widget_AppCompat_ActionBar=2131558400;
		public static final int Widget_AppCompat_ActionBar_Solid=2131558402;
		public static final int Widget_AppCompat_ActionBar_TabBar=2131558417;
		public static final int Widget_AppCompat_ActionBar_TabText=2131558423;
		public static final int Widget_AppCompat_ActionBar_TabView=2131558420;
		public static final int Widget_AppCompat_ActionButton=2131558411;
		public static final int Widget_AppCompat_ActionButton_CloseMode=2131558413;
		public static final int Widget_AppCompat_ActionButton_Overflow=2131558415;
		public static final int Widget_AppCompat_ActionMode=2131558427;
		public static final int Widget_AppCompat_ActivityChooserView=2131558456;
		public static final int Widget_AppCompat_AutoCompleteTextView=2131558454;
		public static final int Widget_AppCompat_Base_ActionBar=2131558458;
		public static final int Widget_AppCompat_Base_ActionBar_Solid=2131558460;
		public static final int Widget_AppCompat_Base_ActionBar_TabBar=2131558469;
		public static final int Widget_AppCompat_Base_ActionBar_TabText=2131558475;
		public static final int Widget_AppCompat_Base_ActionBar_TabView=2131558472;
		public static final int Widget_AppCompat_Base_ActionButton=2131558463;
		public static final int Widget_AppCompat_Base_ActionButton_CloseMode=2131558465;
		public static final int Widget_AppCompat_Base_ActionButton_Overflow=2131558467;
		public static final int Widget_AppCompat_Base_ActionMode=2131558478;
		public static final int Widget_AppCompat_Base_ActivityChooserView=2131558517;
		public static final int Widget_AppCompat_Base_AutoCompleteTextView=2131558515;
		public static final int Widget_AppCompat_Base_DropDownItem_Spinner=2131558493;
		public static final int Widget_AppCompat_Base_ListPopupWindow=2131558501;
		public static final int Widget_AppCompat_Base_ListView_DropDown=2131558495;
		public static final int Widget_AppCompat_Base_ListView_Menu=2131558500;
		public static final int Widget_AppCompat_Base_PopupMenu=2131558503;
		public static final int Widget_AppCompat_Base_ProgressBar=2131558490;
		public static final int Widget_AppCompat_Base_ProgressBar_Horizontal=2131558489;
		public static final int Widget_AppCompat_Base_Spinner=2131558491;
		public static final int Widget_AppCompat_DropDownItem_Spinner=2131558436;
		public static final int Widget_AppCompat_Light_ActionBar=2131558401;
		public static final int Widget_AppCompat_Light_ActionBar_Solid=2131558403;
		public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse=2131558404;
		public static final int Widget_AppCompat_Light_ActionBar_TabBar=2131558418;
		public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse=2131558419;
		public static final int Widget_AppCompat_Light_ActionBar_TabText=2131558424;
		public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse=2131558425;
		public static final int Widget_AppCompat_Light_ActionBar_TabView=2131558421;
		public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse=2131558422;
		public static final int Widget_AppCompat_Light_ActionButton=2131558412;
		public static final int Widget_AppCompat_Light_ActionButton_CloseMode=2131558414;
		public static final int Widget_AppCompat_Light_ActionButton_Overflow=2131558416;
		public static final int Widget_AppCompat_Light_ActionMode_Inverse=2131558428;
		public static final int Widget_AppCompat_Light_ActivityChooserView=2131558457;
		public static final int Widget_AppCompat_Light_AutoCompleteTextView=2131558455;
		public static final int Widget_AppCompat_Light_Base_ActionBar=2131558459;
		public static final int Widget_AppCompat_Light_Base_ActionBar_Solid=2131558461;
		public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse=2131558462;
		public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar=2131558470;
		public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse=2131558471;
		public static final int Widget_AppCompat_Light_Base_ActionBar_TabText=2131558476;
		public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse=2131558477;
		public static final int Widget_AppCompat_Light_Base_ActionBar_TabView=2131558473;
		public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse=2131558474;
		public static final int Widget_AppCompat_Light_Base_ActionButton=2131558464;
		public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode=2131558466;
		public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow=2131558468;
		public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse=2131558479;
		public static final int Widget_AppCompat_Light_Base_ActivityChooserView=2131558518;
		public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView=2131558516;
		public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner=2131558494;
		public static final int Widget_AppCompat_Light_Base_ListPopupWindow=2131558502;
		public static final int Widget_AppCompat_Light_Base_ListView_DropDown=2131558496;
		public static final int Widget_AppCompat_Light_Base_PopupMenu=2131558504;
		public static final int Widget_AppCompat_Light_Base_Spinner=2131558492;
		public static final int Widget_AppCompat_Light_DropDownItem_Spinner=2131558437;
		public static final int Widget_AppCompat_Light_ListPopupWindow=2131558442;
		public static final int Widget_AppCompat_Light_ListView_DropDown=2131558439;
		public static final int Widget_AppCompat_Light_PopupMenu=2131558444;
		public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar=2131558435;
		public static final int Widget_AppCompat_ListPopupWindow=2131558441;
		public static final int Widget_AppCompat_ListView_DropDown=2131558438;
		public static final int Widget_AppCompat_ListView_Menu=2131558445;
		public static final int Widget_AppCompat_PopupMenu=2131558443;
		public static final int Widget_AppCompat_ProgressBar=2131558410;
		public static final int Widget_AppCompat_ProgressBar_Horizontal=2131558409;
		public static final int Widget_AppCompat_Spinner_DropDown_ActionBar=2131558434;
		static {
			CustomPaintroidDialog=2131558550;
		}
	}
}
