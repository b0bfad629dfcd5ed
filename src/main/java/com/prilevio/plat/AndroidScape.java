/*
 * Looks up Android resource IDs at runtime by name and exposes them as static int fields, grouped
 * into nested classes by resource kind: dimensions, animations, arrays, strings, drawables, view
 * IDs and layouts. setContext stores a Context in the shared static mContext. Every group except
 * E_anim passes that field to a ResUtil lookup when the group's class is first initialized. Each
 * group computes its fields once, during that initialization. So setContext must run before the
 * first read of any such field, and later calls to setContext leave already-resolved IDs
 * unchanged.
 */
package com.prilevio.plat;

import android.content.Context;

import com.core.base.utils.ResUtil;
import com.efuntw.platform.R;

/**
 * Android域的空间AndroidScape(AS)
 * Android相关资源操作类
 */
public class AndroidScape
{
    /**
     * This one field is shared by all the lookup groups. A group reads it only while it is being
     * initialized, so whatever Context is stored at that moment is the one passed to ResUtil for
     * every lookup in that group.
     */
    public static Context mContext;
    /**
     * This only assigns the field and starts no lookups. Call it before reading any field of
     * E_dimens, E_array, E_string, E_drawable, E_id or E_layout. Those groups read mContext once,
     * in their own static initialization, and keep the results for the life of the class.
     */
    public static void setContext(final Context context)
    {
        mContext = context;
    }

    /**
     * Dimension IDs looked up with resource type "dimen". Reading any one field initializes the
     * whole nested class, so all four lookups run together, in declaration order.
     */
    public static class E_dimens
    {
        /**
         * The field name says corners radius, but the lookup asks for the dimen named e_size_100.
         * The next field likewise resolves e_size_80. Changing which resource is used means
         * editing the string, not the field name.
         */
        public static final int e_corners_radius_100 = ResUtil.getResourcesIdByName(mContext, "dimen", "e_size_100");
        public static final int e_corners_radius_80 = ResUtil.getResourcesIdByName(mContext, "dimen", "e_size_80");
        /**
         * Unlike the two fields above, these e_size_ fields resolve resources whose names match
         * the field names exactly.
         */
        public static final int e_size_35 = ResUtil.getResourcesIdByName(mContext, "dimen", "e_size_35");
        public static final int e_size_30 = ResUtil.getResourcesIdByName(mContext, "dimen", "e_size_30");
    }

    public static class E_color
    {
        
    }

    /**
     * These values are copied directly from the imported com.efuntw.platform.R class, not looked
     * up through ResUtil. So this group does not read mContext and does not depend on setContext
     * having been called.
     */
    public static class E_anim
    {
        public static final int efun_pd_enter_back = R.anim.efun_pd_enter_back;
        public static final int efun_pd_enter_go = R.anim.efun_pd_enter_go;
        public static final int efun_pd_exit_back = R.anim.efun_pd_exit_back;
        public static final int efun_pd_exit_go = R.anim.efun_pd_exit_go;
    }

    public static class E_style
    {
        
    }

    /**
     * Array resource IDs found with ResUtil.findArrayIdByName. Each field holds only the ID, so
     * callers still need a Resources object to read the array's items.
     */
    public static class E_array
    {
        public static final int efun_pd_cs_params_ask = ResUtil.findArrayIdByName(mContext, "efun_pd_cs_params_ask");
        /**
         * 客服代码前缀
         */
        public static final int efun_pd_cs_params_ask_code = ResUtil.findArrayIdByName(mContext, "efun_pd_cs_params_ask_code");
        /**
         * 二级参数
         */
        public static final int efun_pd_cs_second_nav = ResUtil.findArrayIdByName(mContext, "efun_pd_cs_second_nav");
    }

    /**
     * String resource IDs. Every field here is set by a method call rather than a literal, so none
     * is a compile-time constant. That means they cannot be used as case labels in a switch;
     * compare them with if statements instead.
     */
    public static class E_string
    {
        /**
         * This field and the next two keep the efun_pd_ prefix in their names, but their lookups
         * use names without it: pd_url_base, pd_url_game_base and pd_url_game_base_spa. The URL
         * fields after them look up exactly their own names.
         */
        public static final int efun_pd_url_base = ResUtil.findStringIdByName(mContext, "pd_url_base");
        public static final int efun_pd_url_game_base = ResUtil.findStringIdByName(mContext, "pd_url_game_base");
        public static final int efun_pd_url_game_base_spa = ResUtil.findStringIdByName(mContext, "pd_url_game_base_spa");
        /**
         * From here the URL strings mostly come in pairs of a plain and a _spa form, looked up
         * separately: fb, ads, login, pay and activity have both forms. Web has only the plain
         * form, and game's pair sits just above.
         */
        public static final int efun_pd_url_web_base = ResUtil.findStringIdByName(mContext, "efun_pd_url_web_base");
        public static final int efun_pd_url_fb_base = ResUtil.findStringIdByName(mContext, "efun_pd_url_fb_base");
        public static final int efun_pd_url_fb_base_spa = ResUtil.findStringIdByName(mContext, "efun_pd_url_fb_base_spa");
        public static final int efun_pd_url_ads_base = ResUtil.findStringIdByName(mContext, "efun_pd_url_ads_base");
        public static final int efun_pd_url_ads_base_spa = ResUtil.findStringIdByName(mContext, "efun_pd_url_ads_base_spa");
        public static final int efun_pd_url_login_base = ResUtil.findStringIdByName(mContext, "efun_pd_url_login_base");
        public static final int efun_pd_url_login_base_spa = ResUtil.findStringIdByName(mContext, "efun_pd_url_login_base_spa");
        public static final int efun_pd_url_pay_base = ResUtil.findStringIdByName(mContext, "efun_pd_url_pay_base");
        public static final int efun_pd_url_pay_base_spa = ResUtil.findStringIdByName(mContext, "efun_pd_url_pay_base_spa");
        public static final int efun_pd_url_activity_base = ResUtil.findStringIdByName(mContext, "efun_pd_url_activity_base");
        public static final int efun_pd_url_activity_base_spa = ResUtil.findStringIdByName(mContext, "efun_pd_url_activity_base_spa");
        
        /**
         * Two pairs of strings, each pair with a download and a downloadtw variant. Each variant
         * is resolved under its own name, so the two can hold different values.
         */
        public static final int efun_pd_sdk_download_efunVersionCode = ResUtil.findStringIdByName(mContext, "efun_pd_sdk_download_efunVersionCode");
        public static final int efun_pd_sdk_downloadtw_efunVersionCode = ResUtil.findStringIdByName(mContext, "efun_pd_sdk_downloadtw_efunVersionCode");
        public static final int efun_pd_sdk_download_efunDomainInventory = ResUtil.findStringIdByName(mContext, "efun_pd_sdk_download_efunDomainInventory");
        public static final int efun_pd_sdk_downloadtw_efunDomainInventory = ResUtil.findStringIdByName(mContext, "efun_pd_sdk_downloadtw_efunDomainInventory");
        
        /**
         * Message IDs for the cs form's empty-field checks, covering content, game, server and
         * role. Each resolves the string whose name matches the field name.
         */
        public static final int efun_pd_cs_toast_empty_content = ResUtil.findStringIdByName(mContext, "efun_pd_cs_toast_empty_content");
        public static final int efun_pd_cs_toast_empty_game = ResUtil.findStringIdByName(mContext, "efun_pd_cs_toast_empty_game");
        public static final int efun_pd_cs_toast_empty_server = ResUtil.findStringIdByName(mContext, "efun_pd_cs_toast_empty_server");
        public static final int efun_pd_cs_toast_empty_role = ResUtil.findStringIdByName(mContext, "efun_pd_cs_toast_empty_role");
        
        /**
         * Phone-related message IDs. Each error_ or empty_ name is looked up independently, so
         * adding a new check means adding both the string resource and a field here.
         */
        public static final int efun_pd_toast_error_phone = ResUtil.findStringIdByName(mContext, "efun_pd_toast_error_phone");
        public static final int efun_pd_toast_empty_phone = ResUtil.findStringIdByName(mContext, "efun_pd_toast_empty_phone");
        public static final int efun_pd_toast_empty_vcode = ResUtil.findStringIdByName(mContext, "efun_pd_toast_empty_vcode");
        public static final int efun_pd_toast_error_phone_type = ResUtil.findStringIdByName(mContext, "efun_pd_toast_error_phone_type");
        public static final int efun_pd_toast_empty_phone_area = ResUtil.findStringIdByName(mContext, "efun_pd_toast_empty_phone_area");
        
        public static final int efun_pd_toast_error_account_first_char = ResUtil.findStringIdByName(mContext, "efun_pd_toast_error_account_first_char");
        
        public static final int efun_pd_toast_error_password = ResUtil.findStringIdByName(mContext, "efun_pd_toast_error_password");
        
        /**
         * Account and password message IDs. Like the rest of this group, each resolves the
         * resource named exactly as the field.
         */
        public static final int efun_pd_toast_error_account = ResUtil.findStringIdByName(mContext, "efun_pd_toast_error_account");
        public static final int efun_pd_toast_empty_account = ResUtil.findStringIdByName(mContext, "efun_pd_toast_empty_account");
        public static final int efun_pd_toast_empty_password = ResUtil.findStringIdByName(mContext, "efun_pd_toast_empty_password");
    }
    
    /**
     * Drawable IDs found with ResUtil.findDrawableIdByName. The whole group is looked up at once,
     * the first time any of its fields is read.
     */
    public static class E_drawable
    {
        //默认方形头像
        public static final int efun_pd_default_square_icon = ResUtil.findDrawableIdByName(mContext, "efun_pd_default_square_icon");
        //默认圆形头像
        public static final int efun_pd_default_round_icon = ResUtil.findDrawableIdByName(mContext, "efun_pd_default_round_icon");
        //用户头像
        public static final int efun_pd_default_round_user_icon = ResUtil.findDrawableIdByName(mContext, "efun_pd_default_round_user_icon");
        
        /**
         * The h and v rectangle drawables are two separate resources, each resolved under its own
         * name.
         */
        public static final int efun_pd_default_rectangle_h_icon = ResUtil.findDrawableIdByName(mContext, "efun_pd_default_rectangle_h_icon");
        public static final int efun_pd_default_rectangle_v_icon = ResUtil.findDrawableIdByName(mContext, "efun_pd_default_rectangle_v_icon");
        
        public static final int efun_pd_default_round_user_girl_icon = ResUtil.findDrawableIdByName(mContext, "efun_pd_default_round_user_girl_icon");
        
        public static final int efun_pd_default_round_cs_icon = ResUtil.findDrawableIdByName(mContext, "efun_pd_default_round_cs_icon");
        
        public static final int efun_pd_default_round_user_boy_icon = ResUtil.findDrawableIdByName(mContext, "efun_pd_default_round_user_boy_icon");
        
        //评价代理
        public static final int efun_pd_cs_reply_score_star = ResUtil.findDrawableIdByName(mContext, "efun_pd_cs_reply_score_star");
        
        public static final int efun_pd_cs_reply_score_grey_star = ResUtil.findDrawableIdByName(mContext, "efun_pd_cs_reply_score_grey_star");
        
        //矩形背景 灰
        public static final int efun_pd_a6a6a6_rectangle_bg = ResUtil.findDrawableIdByName(mContext, "efun_pd_a6a6a6_rectangle_bg");
        // 矩形背景 绿色
        public static final int efun_pd_2cd7d1_rectangle_bg = ResUtil.findDrawableIdByName(mContext, "efun_pd_2cd7d1_rectangle_bg");
        //矩形背景 蓝色
        public static final int efun_pd_00a0e9_rectangle_bg = ResUtil.findDrawableIdByName(mContext, "efun_pd_00a0e9_rectangle_bg");
        //矩形背景 亮蓝色
        public static final int efun_pd_2eade4_rectangle_bg = ResUtil.findDrawableIdByName(mContext, "efun_pd_2eade4_rectangle_bg");
        //矩形背景 红色
        public static final int efun_pd_ff4848_rectangle_bg = ResUtil.findDrawableIdByName(mContext, "efun_pd_ff4848_rectangle_bg");
    }
    
    /**
     * View IDs found with ResUtil.findViewIdByName. This is the largest group, so the first read
     * of any one field runs every lookup in the class, in declaration order. If any lookup throws,
     * the class fails to initialize, and every later access to E_id raises NoClassDefFoundError.
     */
    public static class E_id
    {
        public static final int person_head_icon = ResUtil.findViewIdByName(mContext, "person_head_icon");
        public static final int person_uid = ResUtil.findViewIdByName(mContext, "person_uid");
        public static final int person_nick_name = ResUtil.findViewIdByName(mContext, "person_nick_name");
        public static final int person_integral = ResUtil.findViewIdByName(mContext, "person_integral");
        public static final int person_platform_point = ResUtil.findViewIdByName(mContext, "person_platform_point");
        
        //签到按钮
        public static final int person_signin_btn = ResUtil.findViewIdByName(mContext, "person_signin_btn");
        //签到天数
        public static final int person_signin_days = ResUtil.findViewIdByName(mContext, "person_signin_days");
        //用户名edittext
        public static final int person_ed_userName = ResUtil.findViewIdByName(mContext, "person_ed_userName");
        //密码edittext
        public static final int person_ed_pwd = ResUtil.findViewIdByName(mContext, "person_ed_pwd");
        //密码显示按钮
        public static final int person_pwd_eye = ResUtil.findViewIdByName(mContext, "person_pwd_eye");
        //绑定手机号按钮
        public static final int person_bind_phone_btn = ResUtil.findViewIdByName(mContext, "person_bind_phone_btn");
        //绑定邮箱按钮
        public static final int person_bind_email_btn = ResUtil.findViewIdByName(mContext, "person_bind_email_btn");
        //绑定手机号布局
        public static final int person_bind_phone_body = ResUtil.findViewIdByName(mContext, "person_bind_phone_body");
        //绑定邮箱布局
        public static final int person_bind_email_body = ResUtil.findViewIdByName(mContext, "person_bind_email_body");
        //区号
        public static final int person_area_code = ResUtil.findViewIdByName(mContext, "person_area_code");
        //手机号edittext
        public static final int person_ed_phone = ResUtil.findViewIdByName(mContext, "person_ed_phone");
        //绑定手机号获赠说明详情
        public static final int person_bind_phone_gift_desc = ResUtil.findViewIdByName(mContext, "person_bind_phone_gift_desc");
        //电话号码验证码edittext
        public static final int person_ed_phone_vcode = ResUtil.findViewIdByName(mContext, "person_ed_phone_vcode");
        //获取手机号验证码
        public static final int person_btn_phone_get_vcode = ResUtil.findViewIdByName(mContext, "person_btn_phone_get_vcode");
        //立即绑定按钮
        public static final int person_btn_phone_confirm_bind = ResUtil.findViewIdByName(mContext, "person_btn_phone_confirm_bind");
        //电子邮箱号码
        public static final int person_ed_email = ResUtil.findViewIdByName(mContext, "person_ed_email");
        //电子邮箱验证码
        public static final int person_ed_email_vcode = ResUtil.findViewIdByName(mContext, "person_ed_email_vcode");
        //获取电子邮箱验证码
        public static final int person_btn_email_get_vcode = ResUtil.findViewIdByName(mContext, "person_btn_email_get_vcode");
        //立即绑定电子邮箱
        public static final int person_btn_email_confirm_bind = ResUtil.findViewIdByName(mContext, "person_btn_email_confirm_bind");
        
        /**
         * Three of the bind-status views below also have a counterpart with a _1 suffix:
         * has_bind_phone, bind_phone_gift_content and has_bind_email. Each counterpart is a
         * distinct view ID resolved under its own name.
         */
        public static final int person_has_bind_phone = ResUtil.findViewIdByName(mContext, "person_has_bind_phone");
        
        public static final int person_bind_phone_gift_content = ResUtil.findViewIdByName(mContext, "person_bind_phone_gift_content");
        
        public static final  int person_has_bind_email=ResUtil.findViewIdByName(mContext, "person_has_bind_email");

        public static final  int person_phone_or_email_has_bind=ResUtil.findViewIdByName(mContext, "person_phone_or_email_has_bind");
        
        public static final int person_has_bind_phone_1 = ResUtil.findViewIdByName(mContext, "person_has_bind_phone_1");

        public static final int person_bind_phone_gift_content_1 = ResUtil.findViewIdByName(mContext, "person_bind_phone_gift_content_1");

        public static final  int person_has_bind_email_1=ResUtil.findViewIdByName(mContext, "person_has_bind_email_1");

        public static final int person_has_single_bind_phone_body = ResUtil.findViewIdByName(mContext, "person_has_single_bind_phone_body");

        public static final int person_has_single_bind_email_body = ResUtil.findViewIdByName(mContext, "person_has_single_bind_email_body");

        public static final int person_bind_info_title_body = ResUtil.findViewIdByName(mContext, "person_bind_info_title_body");

        /**
         * The person_mac_ views make up their own area-code, phone, code and confirm set. They are
         * separate from the person_ phone fields above and resolved under their own names.
         */
        public static final int person_mac_area_code = ResUtil.findViewIdByName(mContext, "person_mac_area_code");

        public static final int person_mac_ed_phone = ResUtil.findViewIdByName(mContext, "person_mac_ed_phone");

        public static final int person_mac_btn_send_vcode = ResUtil.findViewIdByName(mContext, "person_mac_btn_send_vcode");

        public static final int person_mac_ed_vcode = ResUtil.findViewIdByName(mContext, "person_mac_ed_vcode");

        public static final int person_mac_btn_confirm_bind_efun = ResUtil.findViewIdByName(mContext, "person_mac_btn_confirm_bind_efun");

        /**
         * List containers whose names carry neither the person_ nor the cs_ prefix.
         */
        public static final int grid_listview = ResUtil.findViewIdByName(mContext, "grid_listview");

        public static final int paging_listview = ResUtil.findViewIdByName(mContext, "paging_listview");
        
        /**
         * The four cs_ask_qs_ views for type, game, server and role are resolved under names
         * identical to their fields.
         */
        public static final int cs_ask_qs_type = ResUtil.findViewIdByName(mContext, "cs_ask_qs_type");
        
        public static final int cs_ask_qs_game = ResUtil.findViewIdByName(mContext, "cs_ask_qs_game");
        
        public static final int cs_ask_qs_server = ResUtil.findViewIdByName(mContext, "cs_ask_qs_server");
        
        public static final int cs_ask_qs_role = ResUtil.findViewIdByName(mContext, "cs_ask_qs_role");
        
        //提问内容
        public static final int cs_ask_ed_content = ResUtil.findViewIdByName(mContext, "cs_ask_ed_content");
        
        //上传截图
        public static final int cs_qs_upload_btn = ResUtil.findViewIdByName(mContext, "cs_qs_upload_btn");
        
        //手机号区号
        public static final int cs_ask_phone_area = ResUtil.findViewIdByName(mContext, "cs_ask_phone_area");
        
        //手机号文本输入
        public static final int cs_ask_ed_phone = ResUtil.findViewIdByName(mContext, "cs_ask_ed_phone");
        
        //邮箱或QQ、微信
        public static final int cs_ask_ed_email = ResUtil.findViewIdByName(mContext, "cs_ask_ed_email");
        
        //确定提交按钮
        public static final int cs_ask_confirm_btn = ResUtil.findViewIdByName(mContext, "cs_ask_confirm_btn");
        
        //取消按钮
        public static final int cs_ask_phone_cancel = ResUtil.findViewIdByName(mContext, "cs_ask_phone_cancel");
        
        //取消按钮
        public static final int cs_ask_email_cancel = ResUtil.findViewIdByName(mContext, "cs_ask_email_cancel");
        
      //网咖联系方式按钮1
        public static final int cs_ask_phone_list_btn1 = ResUtil.findViewIdByName(mContext,
                "cs_ask_phone_list_btn1");
        
      //网咖联系方式按钮2
        public static final int cs_ask_phone_list_btn2 = ResUtil.findViewIdByName(mContext,
                "cs_ask_phone_list_btn2");
        
      //台湾热线按钮
        public static final int cs_ask_phone_tw_btn = ResUtil.findViewIdByName(mContext,
                "cs_ask_phone_tw_btn");
        
      //香港热线按钮
        public static final int cs_ask_phone_hk_btn = ResUtil.findViewIdByName(mContext,
                "cs_ask_phone_hk_btn");

        /**
         * Unlike its neighbours, this field's name does not match its resource. It resolves the
         * view named eee_text_line_id, so that is the ID to search for in layouts, not
         * nav_content.
         */
        public static final int nav_content = ResUtil.findViewIdByName(mContext,
                "eee_text_line_id");
        
      //回复代理问题内容
        public static final int cs_reply_content = ResUtil.findViewIdByName(mContext,
                "cs_reply_content");

      //回复代理时间
        public static final int cs_reply_time = ResUtil.findViewIdByName(mContext,
                "cs_reply_time");
        
      //旧回复代理问题内容
        public static final int cs_reply_old_content = ResUtil.findViewIdByName(mContext,
                "cs_reply_old_content");

      //旧回复时间
        public static final int cs_reply_old_time = ResUtil.findViewIdByName(mContext,
                "cs_reply_old_time");

        /**
         * Looked up on its own, apart from the current and old reply time views above.
         */
        public static final int cs_reply_history_time = ResUtil.findViewIdByName(mContext,
                "cs_reply_history_time");
        
        //查看截图
        public static final int cs_qs_shot_pic = ResUtil.findViewIdByName(mContext, "cs_qs_shot_pic");
        
      //代理评分
        public static final int txt_grade_question = ResUtil.findViewIdByName(mContext, "txt_grade_question");
        /**
         * The rating bar and the text view above are resolved as two separate IDs under their own
         * names.
         */
        public static final int ratingbar_grade_question = ResUtil.findViewIdByName(mContext, "ratingbar_grade_question");
        
        public static final int person_bind_trance_to_serial = ResUtil.findViewIdByName(mContext, "person_bind_trance_to_serial");

        public static final int person_mac_layout = ResUtil.findViewIdByName(mContext, "person_mac_layout");

        public static final int person_player_layout = ResUtil.findViewIdByName(mContext, "person_player_layout");

        public static final int person_bind_layout_desc = ResUtil.findViewIdByName(mContext, "person_bind_layout_desc");

        /**
         * Last view ID in this group. Each field added to E_id adds one more lookup to the class's
         * one-time initialization.
         */
        public static final int mac_get_gift_btn = ResUtil.findViewIdByName(mContext, "mac_get_gift_btn");
    }
    /**
     * Layout IDs found with ResUtil.findLayoutIdByName. This class is initialized separately from
     * E_id, so reading its field does not trigger the view-ID lookups.
     */
    public static class E_layout
    {
        //客服评价
        public static final int efun_pd_cs_reply_grade_dialog = ResUtil.findLayoutIdByName(mContext, "efun_pd_cs_reply_grade_dialog");
    }
}
