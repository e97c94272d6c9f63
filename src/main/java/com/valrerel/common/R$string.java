/*
 * Maps string names to fixed int identifiers, one public static final int per name, with no
 * methods or state. Callers read these constants directly; nothing here needs to be called or
 * ordered. Every value in the class is distinct, so any value maps back to exactly one name.
 * Declarations run in ASCII name order, with uppercase names first, not in value order.
 */
package com.valrerel.common;

/**
 * Each field is initialised with an int literal, which makes it a compile-time constant. The Java
 * compiler copies such values into the classes that use them, so changing a number here only
 * reaches those classes once they are recompiled.
 */
public final class R$string {
    /**
     * The UM-prefixed names take consecutive values from 2131296311 to 2131296324, each one
     * greater than the previous in declared order.
     */
    public static final int UMAppUpdate = 2131296311;
    public static final int UMBreak_Network = 2131296312;
    public static final int UMDialog_InstallAPK = 2131296313;
    public static final int UMGprsCondition = 2131296314;
    public static final int UMIgnore = 2131296315;
    public static final int UMNewVersion = 2131296316;
    public static final int UMNotNow = 2131296317;
    public static final int UMTargetSize = 2131296318;
    public static final int UMToast_IsUpdating = 2131296319;
    public static final int UMUpdateCheck = 2131296320;
    public static final int UMUpdateContent = 2131296321;
    public static final int UMUpdateNow = 2131296322;
    public static final int UMUpdateSize = 2131296323;
    public static final int UMUpdateTitle = 2131296324;
    /**
     * This run starts at 2131296256, below the UM values above it, because the order follows names
     * rather than numbers. It jumps from 2131296263 to 2131296266 at abc_search_hint, so the
     * values within a prefix are not always contiguous.
     */
    public static final int abc_action_bar_home_description = 2131296256;
    public static final int abc_action_bar_home_description_format = 2131296257;
    public static final int abc_action_bar_home_subtitle_description_format = 2131296258;
    public static final int abc_action_bar_up_description = 2131296259;
    public static final int abc_action_menu_overflow_description = 2131296260;
    public static final int abc_action_mode_done = 2131296261;
    public static final int abc_activity_chooser_view_see_all = 2131296262;
    public static final int abc_activitychooserview_choose_application = 2131296263;
    public static final int abc_search_hint = 2131296266;
    public static final int abc_searchview_description_clear = 2131296267;
    public static final int abc_searchview_description_query = 2131296268;
    public static final int abc_searchview_description_search = 2131296269;
    public static final int abc_searchview_description_submit = 2131296270;
    public static final int abc_searchview_description_voice = 2131296271;
    public static final int abc_shareactionprovider_share_with = 2131296272;
    public static final int abc_shareactionprovider_share_with_application = 2131296273;
    public static final int abc_toolbar_collapse_description = 2131296274;
    /**
     * app_name stands alone at 2131296348, with no neighbouring value anywhere in the class.
     */
    public static final int app_name = 2131296348;
    public static final int define_smoothprogressbar = 2131296419;
    public static final int error_view_click_to_refresh = 2131296432;
/**
 * These lines are indented differently from the rest, which has no effect on the constants.
 * error_view_click_to_refresh through error_view_no_data form a contiguous run from 2131296432 to
 * 2131296436.
 */
public static final int error_view_load_error_click_to_refresh = 2131296433;
public static final int error_view_loading = 2131296434;
public static final int error_view_network_error_click_to_refresh = 2131296435;
public static final int error_view_no_data = 2131296436;
    /**
     * folder_all (2131296307) is numerically adjacent to status_bar_notification_info_overflow
     * (2131296306) and msg_amount_limit (2131296308), even though those names are far apart in the
     * file.
     */
    public static final int folder_all = 2131296307;
    /**
     * The nine library_smoothprogressbar names take 2131296500 through 2131296508 in declared
     * order.
     */
    public static final int library_smoothprogressbar_author = 2131296500;
    public static final int library_smoothprogressbar_authorWebsite = 2131296501;
    public static final int library_smoothprogressbar_isOpenSource = 2131296502;
    public static final int library_smoothprogressbar_libraryDescription = 2131296503;
    public static final int library_smoothprogressbar_libraryName = 2131296504;
    public static final int library_smoothprogressbar_libraryVersion = 2131296505;
    public static final int library_smoothprogressbar_libraryWebsite = 2131296506;
    public static final int library_smoothprogressbar_licenseId = 2131296507;
    public static final int library_smoothprogressbar_repositoryLink = 2131296508;
    /**
     * msg_amount_limit, msg_no_camera and preview hold 2131296308 to 2131296310. UMAppUpdate
     * continues that run at 2131296311, so the block from 2131296306 to 2131296324 spans five
     * different prefixes.
     */
    public static final int msg_amount_limit = 2131296308;
    public static final int msg_no_camera = 2131296309;
    public static final int preview = 2131296310;
    public static final int qr_scan_tips = 2131296606;
    /**
     * spb_default_speed (2131296663) and tip_network_error (2131296687) are isolated values with
     * gaps on both sides.
     */
    public static final int spb_default_speed = 2131296663;
    public static final int status_bar_notification_info_overflow = 2131296306;
    public static final int tip_network_error = 2131296687;
    /**
     * The values run without a gap from 2131296698 here to 2131296732 at
     * umeng_socialize_text_weixin_key. That run covers the umeng_common, umeng_example and
     * umeng_socialize names in declared order.
     */
    public static final int umeng_common_action_cancel = 2131296698;
    public static final int umeng_common_action_continue = 2131296699;
    public static final int umeng_common_action_info_exist = 2131296700;
    public static final int umeng_common_action_pause = 2131296701;
    public static final int umeng_common_download_failed = 2131296702;
    public static final int umeng_common_download_finish = 2131296703;
    public static final int umeng_common_download_notification_prefix = 2131296704;
    public static final int umeng_common_icon = 2131296705;
    public static final int umeng_common_info_interrupt = 2131296706;
    public static final int umeng_common_network_break_alert = 2131296707;
    public static final int umeng_common_patch_finish = 2131296708;
    public static final int umeng_common_pause_notification_prefix = 2131296709;
    public static final int umeng_common_silent_download_finish = 2131296710;
    public static final int umeng_common_start_download_notification = 2131296711;
    public static final int umeng_common_start_patch_notification = 2131296712;
    public static final int umeng_example_home_btn_plus = 2131296713;
    public static final int umeng_socialize_cancel_btn_str = 2131296714;
    public static final int umeng_socialize_content_hint = 2131296715;
    public static final int umeng_socialize_img_des = 2131296716;
    public static final int umeng_socialize_send_btn_str = 2131296717;
    public static final int umeng_socialize_share = 2131296718;
    public static final int umeng_socialize_text_add_custom_platform = 2131296719;
    public static final int umeng_socialize_text_loading_message = 2131296720;
    public static final int umeng_socialize_text_waitting = 2131296721;
    public static final int umeng_socialize_text_waitting_message = 2131296722;
    public static final int umeng_socialize_text_waitting_qq = 2131296723;
    public static final int umeng_socialize_text_waitting_qzone = 2131296724;
    public static final int umeng_socialize_text_waitting_redirect = 2131296725;
    public static final int umeng_socialize_text_waitting_share = 2131296726;
    public static final int umeng_socialize_text_waitting_weixin = 2131296727;
    public static final int umeng_socialize_text_waitting_weixin_circle = 2131296728;
    public static final int umeng_socialize_text_waitting_yixin = 2131296729;
    public static final int umeng_socialize_text_waitting_yixin_circle = 2131296730;
    public static final int umeng_socialize_text_weixin_circle_key = 2131296731;
    public static final int umeng_socialize_text_weixin_key = 2131296732;
    /**
     * version_unknown holds 2131296750, the largest value in the class.
     */
    public static final int version_unknown = 2131296750;
}
