/*
 * Intent action names for broadcasts in this app, each formed from this class's full name plus a
 * suffix.
 */
package com.mellavel.myapplication2.buletooth.broadcast;

public class BroadcastActions {
    /**
     * The action strings derive from this, so renaming or moving the class changes every action
     * name for both senders and receivers.
     */
    private static final String CLASS_NAME = BroadcastActions.class.getName();
    // 退出应用
    public static final String ACTION_LOGOUT = CLASS_NAME + ".LOGOUT";
    // 有数据
    public static final String ACTION_DATA_AVAILABLE = CLASS_NAME + ".DATA_AVAILABLE";
    // 刷新数据
    public static final String ACTION_DATA_REFRESH = CLASS_NAME + ".DATA_REFRESH";
    // 电池电量刷新
    public static final String ACTION_DATA_CHARGEREFRESH = CLASS_NAME + ".DATA_CHARGEREFRESH";
    // 刷新设置
    public static final String ACTION_REFRESH_SETTING = CLASS_NAME + ".REFRESH_SETTING";
    // 更新对话框
    public static final String ACTION_UPDATE_DIALOG = CLASS_NAME + ".UPDATEDIALOG";
}
