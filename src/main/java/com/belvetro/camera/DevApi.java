/*
 * Holds device request bodies as ready-made JSON strings, each naming a method, its params and a
 * numeric id; nothing here sends them or parses replies. Most read or write a named setting
 * through configManager.getConfig and configManager.setConfig, or query a capability through
 * magicBox.getProductDefinition. Setters write the new value in "table". Fields not marked final
 * can be reassigned by any code at runtime.
 */
package com.belvetro.camera;

public class DevApi {
    /**
     * params is an empty string rather than null or an object, as in getUpdateStatus.
     */
    public static String getNetType = "{\"method\":\"netApp.getNetInterfaces\",\"params\":\"\",\"id\":182}";

    //该命令执行后会恢复wifi的默认配置
    public static String getDelDevice = "{\"method\":\"system.multicall\",\"params\":[{\"id\":152,\"method\":\"configManager.restore\",\"params\":{\"names\":[\"WLan\"],\"options\":null}}],\"id\":65}";

    /**
     * keeplive and keeplives hold the same text, both with id 18.
     */
    public static String keeplive = "{\"id\":18,\"method\":\"magicBox.keepalive\",\"params\":{}}";

    public static String keeplives = "{\"id\":18,\"method\":\"magicBox.keepalive\",\"params\":{}}";

    public static String getVoiceSwitch = "{\"id\":601,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"Sound.SilentMode\"}}";

    /**
     * Capability query through magicBox.getProductDefinition rather than configManager; the other
     * getProductDefinition strings have the same shape with a different name.
     */
    public static String getSupportSDCard = "{\"id\":189,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"IsLocalStore\"}}";
    public static String getVolume = "{\"id\":187,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"AudioOutputVolume\"}}";
    /**
     * Reads one nested field by dotted path on channel 0, not the whole WirelessStatus table.
     */
    public static String getOfflineVolume = "{\"id\":302,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"WirelessStatus.CannotConnectAP.EventHandler.VoiceEnable\"}}";

    /**
     * Reads the whole WLan table, the same table getDelDevice restores.
     */
    public static String getSSID = "{\"id\":161,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"WLan\"}}";

    public static String getIP = "{\"id\":181,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"Network\"}}";


    public static String getBreath = "{\"id\":164,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"NetLight\"}}";
    /**
     * Three capability reads with ids 200, 203 and 202; the last two pass params as null.
     */
    public static String getMaxExtraStream = "{\"id\":200,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"MaxExtraStream\"}}";
    public static String getAudioOutputChannels = "{\"id\":203,\"method\":\"media.getAudioOutputDeviceChannels\",\"params\":null}";
    public static String getAudioInputCollect = "{\"id\":202,\"method\":\"devAudioInput.factory.getCollect\",\"params\":null}";

    public static String getMyZone = "{\"id\":155,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"NTP\"}} ";
    /**
     * switchSummerTimeOff and switchSummerTimeOn share id 102 and differ only in the
     * Locales.DSTEnable value they write, false or true.
     */
    public static String switchSummerTimeOff = "{\"id\":102,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"Locales.DSTEnable\",\"table\":false}}";
    public static String switchSummerTimeOn = "{\"id\":102,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"Locales.DSTEnable\",\"table\":true}}";
    /**
     * Reads the whole Locales table, which includes the DSTEnable field the two switches write.
     */
    public static String getSummerTime = "{\"id\":101,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"Locales\"}}";
    /**
     * Uses the same configManager.restore method as getDelDevice, but sent on its own with the
     * name list ["/"] instead of ["WLan"] inside system.multicall.
     */
    public static String setReDevNet = "{\"id\":111,\"method\":\"configManager.restore\",\"params\":{\"names\":[\"/\"]}}";
    public static String getVideoStandard = "{\"id\":230,\"method\":\"configManager.getConfig\",\"params\": {\"name\":\"VideoStandard\"}}";

    public static String getMyLan = "{\"id\":153,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"Language\"}}";

    /**
     * Reads the whole VideoInOptions table; the mirror and flip strings address VideoInOptions[0]
     * fields directly.
     */
    public static String getVideoInOptions = "{\"id\":157,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions\"}}";
    /**
     * Mirror off and on share id 158; only the table boolean differs.
     */
    public static String setMirrorOff = "{\"id\":158,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Mirror\",\"table\":false}}";
    public static String setMirrorOn = "{\"id\":158,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Mirror\",\"table\":true}}";

    // 控制上下翻转
    public static String getDayNightColor = "{\"id\":300,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\"}}";
    /**
     * Flip uses a separate id for the read (410), off (411) and on (412), and each setter passes
     * an empty options string.
     */
    public static String getFlip = "{\"id\":410,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Flip\"}}";
    public static String setFlipOff = "{\"id\":411,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Flip\",\"table\":false,\"options\":\"\"}}";
    public static String setFlipOn = "{\"id\":412,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Flip\",\"table\":true,\"options\":\"\"}}";


    /*
     * 更新初始
     * */
    public static String getUpdateStatus = "{\"method\":\"upgrader.getState\",\"params\":\"\",\"id\":192}";
    /**
     * Reboot takes no params, sent as null.
     */
    public static String rebootDevice = "{\"id\":193,\"method\":\"magicBox.reboot\",\"params\":null}";


    /**
     * 安防消息推送等级
     */
    public static String getDynicPushLevel = "{\"id\":501,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"MotionPushLevel\"}}";//返回 0(一般)  1(普通)  2(紧急)
    /**
     * getDynic and both setters carry the same fixed session number; the two setters also share id
     * 69 and differ only in table.
     */
    public static String getDynic = "{\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"MotionDetect[0].Enable\"},\"session\":1688997190,\"id\":68}";//返回 true(打开移动侦测)  false (关掉移动侦测)
    public static String setDynicfalse = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MotionDetect[0].Enable\",\"table\":false,\"options\":\"\"},\"session\":1688997190,\"id\":69}";
    public static String setDynictrue = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MotionDetect[0].Enable\",\"table\":true,\"options\":\"\"},\"session\":1688997190,\"id\":69}";
    /**
     * Asks for storage device names instead of reading a config entry.
     */
    public static String getHaveSDCard = "{\"method\":\"storage.getDeviceNames\",\"params\":null,\"id\":190}";//返回 有SD卡

    /*
     * 闪光 报警动作
     * {"method":"configManager.setConfig","params":{"name":"AcoustoopticMode.AlertLink.WhiteLightFlash","table":1},"id":3336}
     * （AcoustoopticMode.Mode     声光模式设置        /AcoustoopticMode.AlertLink.Sysvoice     系统语音播报/     AcoustoopticMode.AlertLink.SysvoiceContent      语音播报内容     /AcoustoopticMode.AlertLink.IsVoice     是否语音/    AcoustoopticMode.AlertLink.Voice      是否语音播报  /    AcoustoopticMode.AlertLink.Flash           警笛/alarm声音     AcoustoopticMode.AlertLink.Alarm            警笛/AcoustoopticMode.AlertLink.WhiteLightFlash       常亮  AcoustoopticMode.AlertLink.RedLightFlash          闪光  AcoustoopticMode.Scene         场景模式     scheduling /AcoustoopticMode.AlertLink.DoorBellb *嗯 doorbell。）
     */
    public static String setAlarmAction = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.AlertLink.WhiteLightFlash\",\"table\":1},\"id\":3336}";

    /**
     * 声光模式
     * configManager.getConfig
     * 返回： 0.关 1.开 2.智能
     */
    public static String getVw = "{\"id\":3333,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"AcoustoopticMode\"}}";
    /**
     * setVw0 to setVw4 all use id 3334 and write AcoustoopticMode.Mode as the number 0 to 4; getVw
     * reads the parent AcoustoopticMode table.
     */
    public static String setVw0 = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.Mode\",\"table\":0},\"id\":3334}";
    public static String setVw1 = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.Mode\",\"table\":1},\"id\":3334}";
    public static String setVw2 = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.Mode\",\"table\":2},\"id\":3334}";
    public static String setVw3 = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.Mode\",\"table\":3},\"id\":3334}";
    public static String setVw4 = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.Mode\",\"table\":4},\"id\":3334}";
    // 是否支持白光
    public static String getWState = "{\"id\":612,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"WhiteLight\"}}";
    // 是否支持告警方式
    public static String getAlertMode = "{\"id\":617,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"SupportAlertMode\"}}";
    // 是否支持警笛
    public static String getPoliceLight = "{\"id\":618,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"SupportPoliceLight\"}}";
    // 获取车牌识别
    public static String getWChePai = "{\"id\":616,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"SupportPlateMode\"}}";

    /**
     * Uses id 189, the same id as getSupportSDCard.
     */
    public static String getMNAlarmCloudPic = "{\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"MNAlarmCloudPic\"},\"id\":189}";
    /**
     * Writes MNAlarmCloudPic[0].Enable as false; no string here writes true.
     */
    public static String setMNAlarmCloudPicClosed = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MNAlarmCloudPic[0].Enable\",\"table\":false,\"options\":\"\"},\"id\":159}";
    public static String getMNAlarmCloudRecord = "{\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"MNAlarmCloudRecord\"},\"id\":188}";
    /**
     * Despite its name, this also writes false, to MNAlarmCloudRecord[0].Enable.
     */
    public static String setMNAlarmCloudRecord = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MNAlarmCloudRecord[0].Enable\",\"table\":false,\"options\":\"\"},\"id\":152}";
    public static String getCap = "{\"id\":938,\"method\":\"devVideoInput.getCaps\",\"params\":{\"channel\":0}}";

    // 省电工作模式 WorkMode
    public static final String getMNWakeAlarm = "{\"id\":4110, \"method\":\"configManager.getConfig\", \"params\":{ \"name\":\"MNWakeAlarm.Enable\"}}";
    /**
     * Writes MNWakeAlarm.Enable as false; declared final, unlike most fields here.
     */
    public static final String setMNWakeAlarm = "{\"id\":4111, \"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MNWakeAlarm.Enable\",\"table\":false}}";
    /**
     * Calls WorkMode.Mode directly as a method, with Mode LowMode, LowPercent 15, NormalPercent 25
     * and RtcTime 3600. getWorkMode and setWorkMode go through configManager instead.
     */
    public static final String WorkModeMode = "{\"id\":2000,\"method\":\"WorkMode.Mode\",\"params\":{\"Mode\":\"LowMode\",\"LowPercent\":15,\"NormalPercent\":25,\"RtcTime\":3600}}";//该命令用于设置设备的工作模式
    public static String getWorkMode = "{\"id\":4100,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"WorkMode.Mode\"}}";
    /**
     * Writes the string "LowMode" as the WorkMode.Mode value.
     */
    public static String setWorkMode = "{\"id\":4101,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"WorkMode.Mode\",\"table\":\"LowMode\"}}";
    /**
     * The spaces around the colons are legal JSON and do not change the request.
     */
    public static String getpowerState = "{\"method\" : \"faceBoard.getPowerState\", \"params\" : null, \"id\" : 1001}";

    /**
     * Capability query for SDcardInit; getTF below reads the Record config on channel 0.
     */
    public static String tfCardInit = "{\"id\":3010,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"SDcardInit\"}}";
    public static String getTF = "{\"id\":1620,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"Record\"}}";
}
