/*
 * Holds the server endpoint addresses as static strings, each made by appending a fixed path to
 * baseUrl. The concatenations run once, top to bottom, when the class is first loaded, so every
 * endpoint keeps the baseUrl value from that moment. All fields are public and not final.
 * Reassigning baseUrl later changes no endpoint, and reassigning an endpoint affects only code
 * that reads it afterwards. Paths are grouped by server module prefixes such as appFirm, appJPush,
 * appMember, appSetting and appMaster.
 */
package com.mellavel.myapplication2.buletooth.utils;

/**
 * Describe: 服务器API地址
 */

public class ApiUrls {

    /**
     * Taken from the JVM system property "app.server" when it is set, otherwise from the built-in
     * default. It must stay above the endpoints, because static fields initialize in textual order
     * and every concatenation below reads it.
     */
    public static String baseUrl = System.getProperty("app.server", "http://203.0.113.10:8080/MVNFHM");        //外网

    public static String brandListUrl = baseUrl + "/appFirm/listBrand"; //返回所有品牌

    public static String selectBrandUrl = baseUrl + "/appFirm/selectBrand";

    public static String saveInfoUrl = baseUrl + "/appFirm/saveInfo";//保存详细信息

    public static String saveMemberUrl = baseUrl + "/appMember/saveMember";//保存会员信息

    public static String pushListUrl = baseUrl + "/appJPush/getlist";//查询消息列表

    public static String deleteOneUrl = baseUrl + "/appJPush/delOne";//删除一条消息

    public static String deleteAllUrl = baseUrl + "/appJPush/delAll";//删除所有消息


    public static String updateStatusUrl = baseUrl + "/appJPush/updSta";//更改消息状态

    public static String saveBreakUrl = baseUrl + "/appBreak/saveBreak";

    public static String saveImageUrl = baseUrl + "/appGetImage/saveImageAndroid";//上传图片

    public static String getLogoUrl = baseUrl + "/appMember/getLogo";//获取图片

    public static String checkVersionUrl = baseUrl + "/appFirm/checkVe";//检查版本

    public static String getContactUrl = baseUrl + "/appMember/getContact";

    public static String saveSettingUrl = baseUrl + "/appSetting/saveSetting";//保存设置信息

    public static String getSettingUrl = baseUrl + "/appSetting/getSetting";//获取设置信息

    public static String saveBreakupUrl = baseUrl + "/appBreakup/save";

    public static String getVolUrl = baseUrl + "/appMember/getVol";

    public static String explainPageUrl = baseUrl + "/static/news/explain.jsp";

    public static String saveBreakConnectUrl = baseUrl + "/appBreakConnect/saveBreakConnect";

    public static String saveFreeSettingUrl = baseUrl + "/appFreeSetting/saveFreeStetting";

    /**
     * This is the only endpoint here that carries a query string. PRODUCT_TYPE=0 and the
     * FACTORY_ID text are part of the URL itself, so any request to it sends exactly those values.
     */
    public static String getVersionUrl = baseUrl + "/appFirm/getVersion?PRODUCT_TYPE=0&FACTORY_ID=FACTORY_ID_PLACEHOLDER";

    public static String deleteInfoUrl = baseUrl + "/appFirm/deletInfo";

    public static String judgeSettingUrl = baseUrl + "/appSetting/judegSetting";

    public static String branchUrl = baseUrl + "/appMaster/branch";

    public static String judgeUrl = baseUrl + "/appMaster/judge";

    public static String masterListUrl = baseUrl + "/appMaster/list";

    public static String masterPullUrl = baseUrl + "/appMaster/pull";

    public static String editNickUrl = baseUrl + "/appMaster/editNick";//编辑昵称

    public static String masterPushUrl = baseUrl + "/appMaster/push";

    public static String yieldUrl = baseUrl + "/appMaster/yield";

    public static String cancelUrl = baseUrl + "/appCancel/cancel";//注销

    public static String getVehicleUrl = baseUrl + "/appVehicle/getVehicle";

    public static String editVehicleUrl = baseUrl + "/appVehicle/editVehicle";

    public static String sendSmsUrl = baseUrl + "/appSendSMS/sendSMS";//发送短信验证码

    public static String checkSmsUrl = baseUrl + "/appSendSMS/CheckSMS";//验证短信验证码

    public static String editSettingUrl = baseUrl + "/appSetting/editSetting";

    public static String pushJudgeUrl = baseUrl + "/appJPush/judge";

    public static String saveInstructUrl = baseUrl + "/appInstruct/save";

    public static String saveLocationUrl = baseUrl + "/appLocation/save";

    public static String saveErrorUrl = baseUrl + "/appError/appSaveError";

    public static String editVoltageUrl = baseUrl + "/appVehicle/editVoltage";

    public static String setAppNameUrl = baseUrl + "/appBlueType/setAppName";


}
