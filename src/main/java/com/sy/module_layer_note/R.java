package com.sy.module_layer_note;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int double_click_zoom = 2130903534;
        public static int max_zoom = 2130904013;
        public static int min_zoom = 2130904027;

        private attr() {
        }
    }

    public static final class color {
        public static int module_note_confirm_selector = 2131034935;
        public static int module_note_paper_selector = 2131034936;

        private color() {
        }
    }

    public static final class drawable {
        public static int module_note_icon_chevron_right = 2131166216;
        public static int module_note_icon_root_folder = 2131166217;
        public static int module_home_icon_chuangjian = 2131166052;
        public static int module_home_icon_dcfx = 2131166053;
        public static int module_home_icon_scby = 2131166054;
        public static int module_home_icon_sjtb = 2131166055;
        public static int module_home_icon_tjym = 2131166056;
        public static int module_home_icon_yunkongjian = 2131166057;
        public static int module_note_aa_icon_add_page = 2131166060;
        public static int module_note_aa_icon_fuzhi = 2131166061;
        public static int module_note_aa_icon_huabi = 2131166062;
        public static int module_note_aa_icon_jianqie = 2131166063;
        public static int module_note_aa_icon_shanchu = 2131166064;
        public static int module_note_aa_icon_tp_sel = 2131166065;
        public static int module_note_aa_icon_yanse = 2131166066;
        public static int module_note_aa_pic_huabitiao = 2131166067;
        public static int module_note_btn_xjwjj = 2131166068;
        public static int module_note_button_selector = 2131166069;
        public static int module_note_export_selector = 2131166070;
        public static int module_note_huaniu_bscx = 2131166071;
        public static int module_note_huaniu_zhdx = 2131166072;
        public static int module_note_ic_bjdcfx = 2131166073;
        public static int module_note_ic_bjy_fl = 2131166074;
        public static int module_note_ic_bjy_gn_a = 2131166075;
        public static int module_note_ic_bjy_gn_fy = 2131166076;
        public static int module_note_ic_bppdf = 2131166077;
        public static int module_note_ic_by = 2131166078;
        public static int module_note_ic_ckgd_1 = 2131166079;
        public static int module_note_ic_ckgd_2 = 2131166080;
        public static int module_note_ic_fh_b = 2131166081;
        public static int module_note_ic_fxwj = 2131166082;
        public static int module_note_ic_gdgn = 2131166083;
        public static int module_note_ic_kbjpdf = 2131166084;
        public static int module_note_ic_sc = 2131166085;
        public static int module_note_ic_ss = 2131166086;
        public static int module_note_ic_sy_bj = 2131166087;
        public static int module_note_ic_tc_b = 2131166088;
        public static int module_note_ic_tc_fx = 2131166089;
        public static int module_note_ic_tc_fz = 2131166090;
        public static int module_note_ic_tc_lzj = 2131166091;
        public static int module_note_ic_tc_sc = 2131166092;
        public static int module_note_ic_tc_sy = 2131166093;
        public static int module_note_ic_tc_szj = 2131166094;
        public static int module_note_ic_tc_xx = 2131166095;
        public static int module_note_ic_wxz = 2131166096;
        public static int module_note_ic_xz = 2131166097;
        public static int module_note_ic_zy = 2131166098;
        public static int module_note_icon_caozuo = 2131166099;
        public static int module_note_icon_ch = 2131166100;
        public static int module_note_icon_cj = 2131166101;
        public static int module_note_icon_cjtjdg_dg = 2131166102;
        public static int module_note_icon_cjzjdg_dg = 2131166103;
        public static int module_note_icon_cmm_cz = 2131166104;
        public static int module_note_icon_crkby_ymgl = 2131166105;
        public static int module_note_icon_csqxd = 2131166106;
        public static int module_note_icon_dagang = 2131166107;
        public static int module_note_icon_dcfx = 2131166108;
        public static int module_note_icon_dcfx_cz = 2131166109;
        public static int module_note_icon_dcfx_ymgl = 2131166110;
        public static int module_note_icon_fanyi_sel = 2131166111;
        public static int module_note_icon_fh = 2131166112;
        public static int module_note_icon_fhyc = 2131166113;
        public static int module_note_icon_fuzhi = 2131166114;
        public static int module_note_icon_fuzhi_tc = 2131166115;
        public static int module_note_icon_fx_ppslt_sel = 2131166116;
        public static int module_note_icon_fz_cz = 2131166117;
        public static int module_note_icon_fz_ppslt_sel = 2131166118;
        public static int module_note_icon_fz_ymgl = 2131166119;
        public static int module_note_icon_gangbi_sel = 2131166120;
        public static int module_note_icon_gb_jc = 2131166121;
        public static int module_note_icon_gd = 2131166122;
        public static int module_note_icon_gengduo_ymgl = 2131166123;
        public static int module_note_icon_ggfm_cz = 2131166124;
        public static int module_note_icon_guanbi = 2131166125;
        public static int module_note_icon_guanbi_tc = 2131166126;
        public static int module_note_icon_hf = 2131166127;
        public static int module_note_icon_hpfy = 2131166128;
        public static int module_note_icon_huabi_sel = 2131166129;
        public static int module_note_icon_jiacu = 2131166130;
        public static int module_note_icon_jianshao = 2131166131;
        public static int module_note_icon_jianshao_zhdx = 2131166132;
        public static int module_note_icon_jm = 2131166133;
        public static int module_note_icon_jm_cz = 2131166134;
        public static int module_note_icon_jt = 2131166135;
        public static int module_note_icon_jxcj = 2131166136;
        public static int module_note_icon_lsys = 2131166137;
        public static int module_note_icon_lsys_sel = 2131166138;
        public static int module_note_icon_ml = 2131166139;
        public static int module_note_icon_pdf_1 = 2131166140;
        public static int module_note_icon_pdf_2 = 2131166141;
        public static int module_note_icon_pfslt = 2131166142;
        public static int module_note_icon_qkljt = 2131166143;
        public static int module_note_icon_qxjm_cz = 2131166144;
        public static int module_note_icon_sc_dcfx = 2131166145;
        public static int module_note_icon_sc_ppslt_sel = 2131166146;
        public static int module_note_icon_scbj = 2131166147;
        public static int module_note_icon_scby = 2131166148;
        public static int module_note_icon_scby_ymgl = 2131166149;
        public static int module_note_icon_scdg_dg = 2131166150;
        public static int module_note_icon_sjtb = 2131166151;
        public static int module_note_icon_slj = 2131166152;
        public static int module_note_icon_slj_dg = 2131166153;
        public static int module_note_icon_slj_mrzt = 2131166154;
        public static int module_note_icon_spfy = 2131166155;
        public static int module_note_icon_sxms = 2131166156;
        public static int module_note_icon_taosuo_sel = 2131166157;
        public static int module_note_icon_tiezhi_sel = 2131166158;
        public static int module_note_icon_tjym = 2131166159;
        public static int module_note_icon_tjzdg_ymgl = 2131166160;
        public static int module_note_icon_tupian_sel = 2131166161;
        public static int module_note_icon_tuxing_sel = 2131166162;
        public static int module_note_icon_wb = 2131166163;
        public static int module_note_icon_wenben_sel = 2131166164;
        public static int module_note_icon_wenzishibie_sel = 2131166165;
        public static int module_note_icon_wjj = 2131166166;
        public static int module_note_icon_xgdg_dg = 2131166167;
        public static int module_note_icon_xiahuaxian = 2131166168;
        public static int module_note_icon_xiangpica_sel = 2131166169;
        public static int module_note_icon_xiazai = 2131166170;
        public static int module_note_icon_xieti = 2131166171;
        public static int module_note_icon_xjwjj = 2131166172;
        public static int module_note_icon_xlj = 2131166173;
        public static int module_note_icon_xlj_dg = 2131166174;
        public static int module_note_icon_xuanze = 2131166175;
        public static int module_note_icon_xuanzhong_nor = 2131166176;
        public static int module_note_icon_xuanzhong_sel = 2131166177;
        public static int module_note_icon_xuanzhuan = 2131166178;
        public static int module_note_icon_xz = 2131166179;
        public static int module_note_icon_yd_cz = 2131166180;
        public static int module_note_icon_ydhsz_cz = 2131166181;
        public static int module_note_icon_yemian = 2131166182;
        public static int module_note_icon_yingguangbi_sel = 2131166183;
        public static int module_note_icon_yjsc = 2131166184;
        public static int module_note_icon_yl = 2131166185;
        public static int module_note_icon_zengjia = 2131166186;
        public static int module_note_icon_zengjia_zhdx = 2131166187;
        public static int module_note_icon_zhuomian = 2131166188;
        public static int module_note_icon_zycj = 2131166189;
        public static int module_note_jiantou_tc = 2131166190;
        public static int module_note_paper_selector = 2131166191;
        public static int module_note_redo_selector = 2131166192;
        public static int module_note_right = 2131166193;
        public static int module_note_seekbar_thumb = 2131166194;
        public static int module_note_shpe_lrt30 = 2131166195;
        public static int module_note_shpe_round12 = 2131166196;
        public static int module_note_shpe_round15 = 2131166197;
        public static int module_note_shpe_round15_del_select = 2131166198;
        public static int module_note_shpe_round15_del_unselect = 2131166199;
        public static int module_note_shpe_round20 = 2131166200;
        public static int module_note_shpe_round22 = 2131166201;
        public static int module_note_shpe_round7 = 2131166202;
        public static int module_note_shpe_round8 = 2131166203;
        public static int module_note_sticker_selector = 2131166204;
        public static int module_note_switch_selector = 2131166205;
        public static int module_note_tsys_jx_nor = 2131166206;
        public static int module_note_tsys_jx_sel = 2131166207;
        public static int module_note_tsys_zy_nor = 2131166208;
        public static int module_note_tsys_zy_sel = 2131166209;
        public static int module_note_undo_selector = 2131166210;
        public static int module_note_ys_sht = 2131166211;
        public static int module_note_yscx_bs_1 = 2131166212;
        public static int module_note_yscx_bs_2 = 2131166213;
        public static int module_note_yscx_bs_3 = 2131166214;
        public static int module_note_ziti_ys = 2131166215;

        private drawable() {
        }
    }

    public static final class id {
        public static int bottomBar = 2131230855;
        public static int bottomContainer = 2131230856;
        public static int bottomNoteList = 2131230858;
        public static int composeViewContainer = 2131230939;
        public static int container = 2131230946;
        public static int cover_img = 2131230956;
        public static int del_img = 2131230975;
        public static int down_img = 2131231003;
        public static int dragRectView = 2131231009;
        public static int drawer = 2131231013;
        public static int drawerContainer = 2131231014;
        public static int edtContent = 2131231024;
        public static int edtFileName = 2131231025;
        public static int edtNoteName = 2131231026;
        public static int exportContainer = 2131231040;
        public static int include = 2131231117;
        public static int itemContainer = 2131231130;
        public static int ivBack = 2131231140;
        public static int ivBianji = 2131231142;
        public static int ivCover = 2131231153;
        public static int ivRight = 2131231168;
        public static int nooseView = 2131231325;
        public static int pvsEditView = 2131231433;
        public static int rclNoteCover = 2131231452;
        public static int rclNotePaper = 2131231453;
        public static int rclNoteThumbnail = 2131231454;
        public static int textView = 2131231632;
        public static int textView1 = 2131231633;
        public static int toolContainerPop = 2131231660;
        public static int topBar = 2131231664;
        public static int tvCancel = 2131231697;
        public static int tvConfirm = 2131231699;
        public static int tvContent = 2131231700;
        public static int tvCoverError = 2131231703;
        public static int tvCoverTitle = 2131231704;
        public static int tvDesc = 2131231706;
        public static int tvDescribe = 2131231707;
        public static int tvExpand = 2131231712;
        public static int tvExport = 2131231713;
        public static int tvFileName = 2131231714;
        public static int tvName = 2131231718;
        public static int tvPageRange = 2131231720;
        public static int tvSelectPage = 2131231728;
        public static int tvSize = 2131231730;
        public static int tvTime = 2131231733;
        public static int tvTitle = 2131231736;
        public static int tvTitleName = 2131231737;
        public static int viewLine = 2131231924;
        public static int viewLine1 = 2131231925;
        public static int vpFunc = 2131231939;
        public static int vpNotePageList = 2131231940;
        public static int zoomLayout = 2131231958;

        private id() {
        }
    }

    public static final class layout {
        public static int module_item_note = 2131427558;
        public static int module_item_note_select_func = 2131427559;
        public static int module_item_note_thumbnail = 2131427560;
        public static int module_note_activity_edit = 2131427561;
        public static int module_note_activity_mynotelist = 2131427562;
        public static int module_note_bottom_note_list = 2131427563;
        public static int module_note_dialog_export = 2131427564;
        public static int module_note_dialog_tip = 2131427565;
        public static int module_note_fragment_create = 2131427566;
        public static int module_note_fragment_edit = 2131427567;
        public static int module_note_item_cloud = 2131427568;
        public static int module_note_layout_toolbar = 2131427569;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int bg_gjxa = 2131623961;
        public static int ic_launcher = 2131623968;
        public static int icon_chuangjian = 2131623978;
        public static int icon_cloud__more = 2131623980;
        public static int icon_cloud_btn_bg = 2131623981;
        public static int icon_cloud_cover = 2131623982;
        public static int icon_cloud_down = 2131623983;
        public static int icon_edit_01 = 2131623984;
        public static int icon_gj_tab_nor = 2131623985;
        public static int icon_gj_tab_sel = 2131623986;
        public static int icon_yonghu1 = 2131624000;
        public static int icon_zy_tab_nor = 2131624001;
        public static int icon_zy_tab_sel = 2131624002;
        public static int module_drawing_xukun_sc_01 = 2131624018;
        public static int module_drawing_xukun_sc_02 = 2131624019;
        public static int module_drawing_xukun_sc_03 = 2131624020;
        public static int module_drawing_xukun_sc_04 = 2131624021;
        public static int module_drawing_xukun_sc_05 = 2131624022;
        public static int module_drawing_xukun_sc_06 = 2131624023;
        public static int module_drawing_xukun_sc_07 = 2131624024;
        public static int module_drawing_xukun_sc_08 = 2131624025;
        public static int module_home_bg_gengduo_xjcz = 2131624026;
        public static int module_note_aa_icon_back = 2131624027;
        public static int module_note_aa_icon_bianji = 2131624028;
        public static int module_note_aa_icon_bianji_2 = 2131624029;
        public static int module_note_aa_icon_chehui = 2131624030;
        public static int module_note_aa_icon_chehui_pre = 2131624031;
        public static int module_note_aa_icon_duiqi = 2131624032;
        public static int module_note_aa_icon_fenduan = 2131624033;
        public static int module_note_aa_icon_fenxiang = 2131624034;
        public static int module_note_aa_icon_fuzhi = 2131624035;
        public static int module_note_aa_icon_gangbi = 2131624036;
        public static int module_note_aa_icon_guanbi = 2131624037;
        public static int module_note_aa_icon_hengxiangfanye = 2131624038;
        public static int module_note_aa_icon_huifu = 2131624039;
        public static int module_note_aa_icon_huifu_pre = 2131624040;
        public static int module_note_aa_icon_jiacu = 2131624041;
        public static int module_note_aa_icon_jianqie = 2131624042;
        public static int module_note_aa_icon_kapianzhanshi = 2131624043;
        public static int module_note_aa_icon_liebiaozhanshi = 2131624044;
        public static int module_note_aa_icon_more = 2131624045;
        public static int module_note_aa_icon_note_bianji = 2131624046;
        public static int module_note_aa_icon_queren_pre = 2131624047;
        public static int module_note_aa_icon_shanchu = 2131624048;
        public static int module_note_aa_icon_shanchu2 = 2131624049;
        public static int module_note_aa_icon_shanchuxian = 2131624050;
        public static int module_note_aa_icon_shouqi = 2131624051;
        public static int module_note_aa_icon_shuxiangfanye = 2131624052;
        public static int module_note_aa_icon_sticker = 2131624053;
        public static int module_note_aa_icon_sticker_pre = 2131624054;
        public static int module_note_aa_icon_tianjiatupian = 2131624055;
        public static int module_note_aa_icon_weixuanzhong = 2131624056;
        public static int module_note_aa_icon_wenben = 2131624057;
        public static int module_note_aa_icon_xiahuaxian = 2131624058;
        public static int module_note_aa_icon_xiangpi = 2131624059;
        public static int module_note_aa_icon_xiazaipdf = 2131624060;
        public static int module_note_aa_icon_xiazaipdf_pre = 2131624061;
        public static int module_note_aa_icon_xieti = 2131624062;
        public static int module_note_aa_icon_xuanzhong = 2131624063;
        public static int module_note_aa_icon_yanse = 2131624064;
        public static int module_note_aa_icon_yingguangbi = 2131624065;
        public static int module_note_aa_icon_zhankai = 2131624066;
        public static int module_note_aa_icon_zihao = 2131624067;
        public static int module_note_aa_icon_ziti = 2131624068;
        public static int module_note_aa_pic_cjbj = 2131624069;
        public static int module_note_aa_pic_cu = 2131624070;
        public static int module_note_aa_pic_fm_001 = 2131624071;
        public static int module_note_aa_pic_huabitiao = 2131624072;
        public static int module_note_aa_pic_moren = 2131624073;
        public static int module_note_aa_pic_secai_2 = 2131624074;
        public static int module_note_aa_pic_xi = 2131624075;
        public static int module_note_aa_pic_zhongdeng = 2131624076;
        public static int module_note_aa_pic_zjyfm = 2131624077;
        public static int module_note_bg_gdgndk = 2131624078;
        public static int module_note_bg_gengduo_cz = 2131624079;
        public static int module_note_bg_gengduo_tc = 2131624080;
        public static int module_note_bg_zihaodaxiao = 2131624081;
        public static int module_note_bg_ziti = 2131624082;
        public static int module_note_bjzn_1 = 2131624083;
        public static int module_note_bjzn_10 = 2131624084;
        public static int module_note_bjzn_2 = 2131624085;
        public static int module_note_bjzn_3 = 2131624086;
        public static int module_note_bjzn_4 = 2131624087;
        public static int module_note_bjzn_5 = 2131624088;
        public static int module_note_bjzn_6 = 2131624089;
        public static int module_note_bjzn_7 = 2131624090;
        public static int module_note_bjzn_8 = 2131624091;
        public static int module_note_bjzn_9 = 2131624092;
        public static int module_note_fgx_jb = 2131624093;
        public static int module_note_fm_wjj_01_b = 2131624094;
        public static int module_note_fm_wjj_02_b = 2131624095;
        public static int module_note_fm_wjj_03_b = 2131624096;
        public static int module_note_fm_wjj_04_b = 2131624097;
        public static int module_note_fm_wjj_05_b = 2131624098;
        public static int module_note_fm_wjj_06_b = 2131624099;
        public static int module_note_ic_left = 2131624100;
        public static int module_note_ic_right = 2131624101;
        public static int module_note_ic_tz_xz = 2131624102;
        public static int module_note_icon_export_nor = 2131624103;
        public static int module_note_icon_export_sel = 2131624104;
        public static int module_note_icon_jx_sel = 2131624105;
        public static int module_note_icon_jxts_sel = 2131624106;
        public static int module_note_icon_lbx_sel = 2131624107;
        public static int module_note_icon_sjx_sel = 2131624108;
        public static int module_note_icon_tx_sel = 2131624109;
        public static int module_note_icon_ty_sel = 2131624110;
        public static int module_note_icon_wjx_sel = 2131624111;
        public static int module_note_icon_xx_sel = 2131624112;
        public static int module_note_icon_yh_sel = 2131624113;
        public static int module_note_icon_yx_sel = 2131624114;
        public static int module_note_icon_zx_sel = 2131624115;
        public static int module_note_icon_zyts_sel = 2131624116;
        public static int module_note_img_bjsyzn = 2131624117;
        public static int module_note_img_kzt = 2131624118;
        public static int module_note_img_xjbj_ppslt = 2131624119;
        public static int six = 2131624164;

        private mipmap() {
        }
    }

    public static final class style {
        public static int StyleBaseDialog = 2131886529;
        public static int module_note_style_bottomsheet_dialog = 2131887277;
        public static int module_note_style_round14 = 2131887278;
        public static int module_note_style_round4 = 2131887279;
        public static int module_note_style_round50 = 2131887280;
        public static int module_note_style_round8 = 2131887281;

        private style() {
        }
    }

    public static final class styleable {
        public static int ZoomLayout_double_click_zoom;
        public static int ZoomLayout_max_zoom;
        public static int ZoomLayout_min_zoom;
        public static int[] ZoomLayout = new int[]{2130903534, 2130904013, 2130904027};

        private styleable() {
        }

        static {
            ZoomLayout_max_zoom = 1;
            ZoomLayout_min_zoom = 2;
        }
    }

    public static final class xml {
        public static int network_config = 2132017152;

        private xml() {
        }
    }
}
