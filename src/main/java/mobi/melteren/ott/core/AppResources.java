/*
 * Holds int constants grouped into two nested classes, Drawable and Raw, with no methods or state
 * beyond those values. Every field is public static final with a literal initializer, so Java
 * treats each as a compile-time constant. javac copies the number into every class that reads it,
 * and editing a value here has no effect on callers until they are recompiled too. Drawable holds
 * two long runs whose values climb by exactly one per line, and all Raw values sit above every
 * Drawable value.
 */
package mobi.melteren.ott.core;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one even
 * though there are no instance members. Both nested classes are static, so AppResources.Drawable
 * and AppResources.Raw are reached without any outer instance.
 */
public final class AppResources {
    /**
     * Field order here does not follow value order. ic_launcher comes first at 2130838077 yet lies
     * above the whole abc_ run (2130837510 to 2130837596), and text_view_background_selector at
     * 2130838514 is the largest value. The first and last fields are therefore not the lowest and
     * highest IDs.
     */
    public static final class Drawable {

        /**
         * It sits 82 below item_divider_horizontal (2130838159 − 2130838077 = 82), and no other
         * value declared in this class is adjacent to it.
         */
        public static final int ic_launcher = 2130838077;
        /**
         * The two item_divider values are consecutive, 2130838159 and 2130838160. The vertical one
         * is exactly one below large_flag_ad (2130838161), so numerically they lead straight into
         * the flag run even though they are declared apart from it.
         */
        public static final int item_divider_horizontal = 2130838159;
        public static final int item_divider_vertical = 2130838160;
        /**
         * At 2130838514 this is 130 above large_flag_zw (2130838384), the top of the flag run, so
         * it lies outside both runs.
         */
        public static final int text_view_background_selector = 2130838514;


        /**
         * First of 87 abc_ fields, 2130837510 through 2130837596, declared in alphabetical order
         * by name with each value one above the line before. For example,
         * abc_ab_bottom_solid_dark_holo + 4 = 2130837514 = abc_ab_share_pack_holo_dark. Inserting
         * a name mid-run keeps that pattern only if every later value shifts as well.
         */
        public static final int abc_ab_bottom_solid_dark_holo = 2130837510;
        public static final int abc_ab_bottom_solid_light_holo = 2130837511;
        public static final int abc_ab_bottom_transparent_dark_holo = 2130837512;
        public static final int abc_ab_bottom_transparent_light_holo = 2130837513;
        public static final int abc_ab_share_pack_holo_dark = 2130837514;
        public static final int abc_ab_share_pack_holo_light = 2130837515;
        /**
         * From the first abc_ field down to abc_ic_cab_done_holo_light, each dark name is followed
         * directly by its light partner. In that stretch dark is even and light odd, as 2130837516
         * and 2130837517 are here.
         */
        public static final int abc_ab_solid_dark_holo = 2130837516;
        public static final int abc_ab_solid_light_holo = 2130837517;
        public static final int abc_ab_stacked_solid_dark_holo = 2130837518;
        public static final int abc_ab_stacked_solid_light_holo = 2130837519;
        public static final int abc_ab_stacked_transparent_dark_holo = 2130837520;
        public static final int abc_ab_stacked_transparent_light_holo = 2130837521;
        public static final int abc_ab_transparent_dark_holo = 2130837522;
        public static final int abc_ab_transparent_light_holo = 2130837523;
        public static final int abc_cab_background_bottom_holo_dark = 2130837524;
        public static final int abc_cab_background_bottom_holo_light = 2130837525;
        public static final int abc_cab_background_top_holo_dark = 2130837526;
        public static final int abc_cab_background_top_holo_light = 2130837527;
        public static final int abc_ic_ab_back_holo_dark = 2130837528;
        public static final int abc_ic_ab_back_holo_light = 2130837529;
        public static final int abc_ic_cab_done_holo_dark = 2130837530;
        public static final int abc_ic_cab_done_holo_light = 2130837531;
        /**
         * Starts six names with no dark/light pairing, 2130837532 through 2130837537. Because six
         * is even, the pair after them (abc_ic_commit_search_api_holo_dark, 2130837538) still
         * starts on an even value.
         */
        public static final int abc_ic_clear = 2130837532;
        public static final int abc_ic_clear_disabled = 2130837533;
        public static final int abc_ic_clear_holo_light = 2130837534;
        public static final int abc_ic_clear_normal = 2130837535;
        public static final int abc_ic_clear_search_api_disabled_holo_light = 2130837536;
        public static final int abc_ic_clear_search_api_holo_light = 2130837537;
        public static final int abc_ic_commit_search_api_holo_dark = 2130837538;
        public static final int abc_ic_commit_search_api_holo_light = 2130837539;
        public static final int abc_ic_go = 2130837540;
        public static final int abc_ic_go_search_api_holo_light = 2130837541;
        public static final int abc_ic_menu_moreoverflow_normal_holo_dark = 2130837542;
        public static final int abc_ic_menu_moreoverflow_normal_holo_light = 2130837543;
        public static final int abc_ic_menu_share_holo_dark = 2130837544;
        public static final int abc_ic_menu_share_holo_light = 2130837545;
        public static final int abc_ic_search = 2130837546;
        public static final int abc_ic_search_api_holo_light = 2130837547;
        public static final int abc_ic_voice_search = 2130837548;
        public static final int abc_ic_voice_search_api_holo_light = 2130837549;
        public static final int abc_item_background_holo_dark = 2130837550;
        public static final int abc_item_background_holo_light = 2130837551;
        public static final int abc_list_divider_holo_dark = 2130837552;
        public static final int abc_list_divider_holo_light = 2130837553;
        /**
         * abc_list_focused_holo and abc_list_longpressed_holo have no dark/light variant and take
         * one value each, 2130837554 and 2130837555.
         */
        public static final int abc_list_focused_holo = 2130837554;
        public static final int abc_list_longpressed_holo = 2130837555;
        public static final int abc_list_pressed_holo_dark = 2130837556;
        public static final int abc_list_pressed_holo_light = 2130837557;
        public static final int abc_list_selector_background_transition_holo_dark = 2130837558;
        public static final int abc_list_selector_background_transition_holo_light = 2130837559;
        public static final int abc_list_selector_disabled_holo_dark = 2130837560;
        public static final int abc_list_selector_disabled_holo_light = 2130837561;
        public static final int abc_list_selector_holo_dark = 2130837562;
        public static final int abc_list_selector_holo_light = 2130837563;
        public static final int abc_menu_dropdown_panel_holo_dark = 2130837564;
        public static final int abc_menu_dropdown_panel_holo_light = 2130837565;
        public static final int abc_menu_hardkey_panel_holo_dark = 2130837566;
        public static final int abc_menu_hardkey_panel_holo_light = 2130837567;
        public static final int abc_search_dropdown_dark = 2130837568;
        public static final int abc_search_dropdown_light = 2130837569;
        public static final int abc_spinner_ab_default_holo_dark = 2130837570;
        public static final int abc_spinner_ab_default_holo_light = 2130837571;
        public static final int abc_spinner_ab_disabled_holo_dark = 2130837572;
        public static final int abc_spinner_ab_disabled_holo_light = 2130837573;
        public static final int abc_spinner_ab_focused_holo_dark = 2130837574;
        public static final int abc_spinner_ab_focused_holo_light = 2130837575;
        public static final int abc_spinner_ab_holo_dark = 2130837576;
        public static final int abc_spinner_ab_holo_light = 2130837577;
        public static final int abc_spinner_ab_pressed_holo_dark = 2130837578;
        public static final int abc_spinner_ab_pressed_holo_light = 2130837579;
        /**
         * Five unpaired tab names occupy 2130837580 through 2130837584. That odd count shifts the
         * textfield pairs after them onto odd starting values.
         */
        public static final int abc_tab_indicator_ab_holo = 2130837580;
        public static final int abc_tab_selected_focused_holo = 2130837581;
        public static final int abc_tab_selected_holo = 2130837582;
        public static final int abc_tab_selected_pressed_holo = 2130837583;
        public static final int abc_tab_unselected_pressed_holo = 2130837584;
        /**
         * Here the dark value 2130837585 is odd and its light partner 2130837586 even, the reverse
         * of the earlier pairs. Value parity therefore does not tell dark from light across this
         * class; only the names do.
         */
        public static final int abc_textfield_search_default_holo_dark = 2130837585;
        public static final int abc_textfield_search_default_holo_light = 2130837586;
        public static final int abc_textfield_search_right_default_holo_dark = 2130837587;
        public static final int abc_textfield_search_right_default_holo_light = 2130837588;
        public static final int abc_textfield_search_right_selected_holo_dark = 2130837589;
        public static final int abc_textfield_search_right_selected_holo_light = 2130837590;
        public static final int abc_textfield_search_selected_holo_dark = 2130837591;
        public static final int abc_textfield_search_selected_holo_light = 2130837592;
        public static final int abc_textfield_searchview_holo_dark = 2130837593;
        public static final int abc_textfield_searchview_holo_light = 2130837594;
        public static final int abc_textfield_searchview_right_holo_dark = 2130837595;
        /**
         * Last abc_ value, 2130837596. The only Drawable values between it and large_flag_ad
         * (2130838161) are ic_launcher and the two item_divider fields.
         */
        public static final int abc_textfield_searchview_right_holo_light = 2130837596;


        /**
         * First of 224 flag fields, 2130838161 through 2130838384, in alphabetical order of the
         * suffix and one apart. The k-th flag counting from zero is 2130838161 + k; large_flag_ag
         * is k = 3, giving 2130838164. That arithmetic holds only while the names stay sorted with
         * no gaps.
         */
        public static final int large_flag_ad = 2130838161;
        public static final int large_flag_ae = 2130838162;
        public static final int large_flag_af = 2130838163;
        public static final int large_flag_ag = 2130838164;
        public static final int large_flag_al = 2130838165;
        public static final int large_flag_am = 2130838166;
        public static final int large_flag_ao = 2130838167;
        public static final int large_flag_aq = 2130838168;
        public static final int large_flag_ar = 2130838169;
        public static final int large_flag_as = 2130838170;
        public static final int large_flag_at = 2130838171;
        public static final int large_flag_au = 2130838172;
        public static final int large_flag_aw = 2130838173;
        public static final int large_flag_az = 2130838174;
        public static final int large_flag_ba = 2130838175;
        public static final int large_flag_bb = 2130838176;
        public static final int large_flag_bd = 2130838177;
        public static final int large_flag_be = 2130838178;
        public static final int large_flag_bf = 2130838179;
        public static final int large_flag_bg = 2130838180;
        public static final int large_flag_bh = 2130838181;
        public static final int large_flag_bi = 2130838182;
        public static final int large_flag_bj = 2130838183;
        public static final int large_flag_bm = 2130838184;
        public static final int large_flag_bn = 2130838185;
        public static final int large_flag_bo = 2130838186;
        public static final int large_flag_br = 2130838187;
        public static final int large_flag_bs = 2130838188;
        public static final int large_flag_bt = 2130838189;
        public static final int large_flag_bw = 2130838190;
        public static final int large_flag_by = 2130838191;
        public static final int large_flag_bz = 2130838192;
        public static final int large_flag_cd = 2130838193;
        public static final int large_flag_cf = 2130838194;
        public static final int large_flag_ch = 2130838195;
        public static final int large_flag_ci = 2130838196;
        public static final int large_flag_ck = 2130838197;
        public static final int large_flag_cl = 2130838198;
        public static final int large_flag_cm = 2130838199;
        public static final int large_flag_cn = 2130838200;
        public static final int large_flag_co = 2130838201;
        public static final int large_flag_cr = 2130838202;
        public static final int large_flag_cu = 2130838203;
        public static final int large_flag_cv = 2130838204;
        public static final int large_flag_cx = 2130838205;
        public static final int large_flag_cy = 2130838206;
        public static final int large_flag_cz = 2130838207;
        public static final int large_flag_de = 2130838208;
        public static final int large_flag_dj = 2130838209;
        public static final int large_flag_dk = 2130838210;
        public static final int large_flag_dm = 2130838211;
        public static final int large_flag_do = 2130838212;
        public static final int large_flag_dz = 2130838213;
        public static final int large_flag_ec = 2130838214;
        public static final int large_flag_ee = 2130838215;
        public static final int large_flag_eg = 2130838216;
        public static final int large_flag_er = 2130838217;
        public static final int large_flag_es = 2130838218;
        public static final int large_flag_et = 2130838219;
        public static final int large_flag_fi = 2130838220;
        public static final int large_flag_fj = 2130838221;
        public static final int large_flag_fk = 2130838222;
        public static final int large_flag_fm = 2130838223;
        public static final int large_flag_fo = 2130838224;
        /**
         * Offset 64 from large_flag_ad (2130838225 − 2130838161), matching its place as the
         * sixty-fifth flag field.
         */
        public static final int large_flag_fr = 2130838225;
        public static final int large_flag_ga = 2130838226;
        public static final int large_flag_gd = 2130838227;
        public static final int large_flag_ge = 2130838228;
        public static final int large_flag_gf = 2130838229;
        public static final int large_flag_gh = 2130838230;
        public static final int large_flag_gi = 2130838231;
        public static final int large_flag_gl = 2130838232;
        public static final int large_flag_gm = 2130838233;
        public static final int large_flag_gn = 2130838234;
        public static final int large_flag_gp = 2130838235;
        public static final int large_flag_gq = 2130838236;
        public static final int large_flag_gr = 2130838237;
        public static final int large_flag_gt = 2130838238;
        public static final int large_flag_gu = 2130838239;
        public static final int large_flag_gw = 2130838240;
        public static final int large_flag_gy = 2130838241;
        public static final int large_flag_hk = 2130838242;
        public static final int large_flag_hn = 2130838243;
        public static final int large_flag_hr = 2130838244;
        public static final int large_flag_ht = 2130838245;
        public static final int large_flag_hu = 2130838246;
        public static final int large_flag_id = 2130838247;
        public static final int large_flag_ie = 2130838248;
        public static final int large_flag_il = 2130838249;
        /**
         * Offset 89 from large_flag_ad (2130838250 − 2130838161).
         */
        public static final int large_flag_in = 2130838250;
        public static final int large_flag_io = 2130838251;
        public static final int large_flag_iq = 2130838252;
        public static final int large_flag_ir = 2130838253;
        public static final int large_flag_is = 2130838254;
        public static final int large_flag_it = 2130838255;
        public static final int large_flag_jm = 2130838256;
        public static final int large_flag_jo = 2130838257;
        public static final int large_flag_jp = 2130838258;
        public static final int large_flag_ke = 2130838259;
        public static final int large_flag_kg = 2130838260;
        public static final int large_flag_kh = 2130838261;
        public static final int large_flag_ki = 2130838262;
        public static final int large_flag_km = 2130838263;
        public static final int large_flag_kn = 2130838264;
        public static final int large_flag_kp = 2130838265;
        public static final int large_flag_kr = 2130838266;
        public static final int large_flag_kw = 2130838267;
        public static final int large_flag_ky = 2130838268;
        public static final int large_flag_kz = 2130838269;
        public static final int large_flag_la = 2130838270;
        public static final int large_flag_lb = 2130838271;
        public static final int large_flag_li = 2130838272;
        public static final int large_flag_lk = 2130838273;
        public static final int large_flag_lr = 2130838274;
        public static final int large_flag_ls = 2130838275;
        public static final int large_flag_lt = 2130838276;
        public static final int large_flag_lu = 2130838277;
        public static final int large_flag_lv = 2130838278;
        public static final int large_flag_ly = 2130838279;
        public static final int large_flag_ma = 2130838280;
        public static final int large_flag_mc = 2130838281;
        public static final int large_flag_md = 2130838282;
        public static final int large_flag_me = 2130838283;
        public static final int large_flag_mg = 2130838284;
        public static final int large_flag_mh = 2130838285;
        public static final int large_flag_mk = 2130838286;
        public static final int large_flag_ml = 2130838287;
        public static final int large_flag_mm = 2130838288;
        public static final int large_flag_mn = 2130838289;
        public static final int large_flag_mo = 2130838290;
        public static final int large_flag_mp = 2130838291;
        public static final int large_flag_mq = 2130838292;
        public static final int large_flag_mr = 2130838293;
        public static final int large_flag_ms = 2130838294;
        public static final int large_flag_mt = 2130838295;
        public static final int large_flag_mu = 2130838296;
        public static final int large_flag_mv = 2130838297;
        public static final int large_flag_mw = 2130838298;
        public static final int large_flag_mx = 2130838299;
        public static final int large_flag_my = 2130838300;
        public static final int large_flag_mz = 2130838301;
        public static final int large_flag_na = 2130838302;
        public static final int large_flag_nc = 2130838303;
        public static final int large_flag_ne = 2130838304;
        public static final int large_flag_nf = 2130838305;
        /**
         * Offset 145 from large_flag_ad (2130838306 − 2130838161).
         */
        public static final int large_flag_ng = 2130838306;
        public static final int large_flag_ni = 2130838307;
        public static final int large_flag_nl = 2130838308;
        public static final int large_flag_no = 2130838309;
        public static final int large_flag_np = 2130838310;
        public static final int large_flag_nr = 2130838311;
        public static final int large_flag_nu = 2130838312;
        public static final int large_flag_nz = 2130838313;
        public static final int large_flag_om = 2130838314;
        public static final int large_flag_pa = 2130838315;
        public static final int large_flag_pe = 2130838316;
        public static final int large_flag_pf = 2130838317;
        public static final int large_flag_pg = 2130838318;
        public static final int large_flag_ph = 2130838319;
        public static final int large_flag_pk = 2130838320;
        public static final int large_flag_pl = 2130838321;
        public static final int large_flag_pm = 2130838322;
        public static final int large_flag_pr = 2130838323;
        public static final int large_flag_ps = 2130838324;
        public static final int large_flag_pt = 2130838325;
        public static final int large_flag_pw = 2130838326;
        public static final int large_flag_py = 2130838327;
        public static final int large_flag_qa = 2130838328;
        public static final int large_flag_re = 2130838329;
        public static final int large_flag_ro = 2130838330;
        public static final int large_flag_rs = 2130838331;
        public static final int large_flag_ru = 2130838332;
        public static final int large_flag_rw = 2130838333;
        public static final int large_flag_sa = 2130838334;
        public static final int large_flag_sb = 2130838335;
        public static final int large_flag_sc = 2130838336;
        public static final int large_flag_sd = 2130838337;
        public static final int large_flag_se = 2130838338;
        public static final int large_flag_sg = 2130838339;
        public static final int large_flag_sh = 2130838340;
        public static final int large_flag_si = 2130838341;
        public static final int large_flag_sk = 2130838342;
        public static final int large_flag_sl = 2130838343;
        public static final int large_flag_sm = 2130838344;
        public static final int large_flag_sn = 2130838345;
        public static final int large_flag_so = 2130838346;
        public static final int large_flag_sr = 2130838347;
        public static final int large_flag_st = 2130838348;
        public static final int large_flag_sv = 2130838349;
        public static final int large_flag_sy = 2130838350;
        public static final int large_flag_sz = 2130838351;
        public static final int large_flag_tc = 2130838352;
        public static final int large_flag_td = 2130838353;
        public static final int large_flag_tg = 2130838354;
        public static final int large_flag_th = 2130838355;
        public static final int large_flag_tj = 2130838356;
        public static final int large_flag_tk = 2130838357;
        public static final int large_flag_tl = 2130838358;
        public static final int large_flag_tm = 2130838359;
        public static final int large_flag_tn = 2130838360;
        public static final int large_flag_to = 2130838361;
        public static final int large_flag_tr = 2130838362;
        public static final int large_flag_tt = 2130838363;
        public static final int large_flag_tv = 2130838364;
        public static final int large_flag_tw = 2130838365;
        public static final int large_flag_tz = 2130838366;
        public static final int large_flag_ua = 2130838367;
        public static final int large_flag_ug = 2130838368;
        /**
         * large_flag_uk sorts between large_flag_ug and large_flag_us, so its value 2130838369
         * falls between theirs, 2130838368 and 2130838370.
         */
        public static final int large_flag_uk = 2130838369;
        public static final int large_flag_us = 2130838370;
        public static final int large_flag_uy = 2130838371;
        public static final int large_flag_uz = 2130838372;
        public static final int large_flag_vc = 2130838373;
        public static final int large_flag_ve = 2130838374;
        public static final int large_flag_vg = 2130838375;
        public static final int large_flag_vi = 2130838376;
        public static final int large_flag_vn = 2130838377;
        public static final int large_flag_vu = 2130838378;
        public static final int large_flag_wf = 2130838379;
        public static final int large_flag_ws = 2130838380;
        public static final int large_flag_ye = 2130838381;
        public static final int large_flag_za = 2130838382;
        public static final int large_flag_zm = 2130838383;
        /**
         * Last flag, at offset 223, which gives 224 flag values. The next Drawable value up,
         * text_view_background_selector at 2130838514, is not adjacent, so the run ends here.
         */
        public static final int large_flag_zw = 2130838384;

    }

    /**
     * Raw values start at 2131099648, above the largest Drawable value 2130838514. No int in this
     * class equals a Drawable constant in this file, so the two groups cannot collide by value.
     */
    public static final class Raw {
        /**
         * Base of the Raw run. The next nine fields follow it one apart, in alphabetical order, up
         * to toy_mono at 2131099657.
         */
        public static final int iso_itu = 2131099648;
        /**
         * linphonerc_default and linphonerc_factory take adjacent values, 2131099649 and
         * 2131099650, in name order like the rest of this class.
         */
        public static final int linphonerc_default = 2131099649;
        public static final int linphonerc_factory = 2131099650;
        public static final int lpconfig = 2131099651;
        public static final int oldphone_mono = 2131099652;
        public static final int operators_list = 2131099653;
        public static final int rates = 2131099654;
        public static final int ringback = 2131099655;
        public static final int rootca = 2131099656;
        public static final int toy_mono = 2131099657;
        /**
         * This value is two past toy_mono (2131099657), not one. iso_itu plus this field's
         * position would give 2131099658, so offset arithmetic from iso_itu matches only up to
         * toy_mono.
         */
        public static final int webservice_key_syna = 2131099659;
    }

}
