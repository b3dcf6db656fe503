/*
 * Holds the cloud endpoints as static strings built once from the server_host resource. Callers
 * pair them with jsonType when they post JSON through OkHttp.
 */
package com.belvetro.camera;

import okhttp3.MediaType;

/**
 * Addresses of the cloud server. HOST comes from the string resource server_host (no trailing
 * '/'); every address below is HOST plus its path.
 */
public class ServerApi {

    /**
     * Parsed once and shared by every caller that builds a JSON request body; the charset is part
     * of the content type sent.
     */
    public static final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Read when the class is first loaded, so BaseApplication.getContext() must already return a
     * context by the first use of any constant here. The value and every address built from it
     * stay fixed for the life of the process, so a changed server_host only takes effect in a new
     * process.
     */
    public static final String HOST = BaseApplication.getContext().getString(R.string.server_host);

    // ---- devices ----
    public static final String GET_DEVINFO = HOST + "/api/v3/devices/state";
    /**
     * The device list endpoints: state, the share list and the sorted list, plus the order update
     * that saves the user's arrangement.
     */
    public static final String GET_DEV_Lists = HOST + "/api/v3/devices/share_list";
    public static final String GET_DEV_sort_list = HOST + "/api/v3/devices/sort_list";
    public static final String DEV_ORDER_UPDATE = HOST + "/api/v3/devices/order";
    /** The caller appends ?sn=...&channel_no=... */
    public static final String DEV_PUSH_CONFIG_GET = HOST + "/api/v3/devices/pushconfig";
    /**
     * Pairs with DEV_PUSH_CONFIG_GET: the same path with "/set" for writing what the getter reads.
     */
    public static final String DEV_PUSH_CONFIG_SET = HOST + "/api/v3/devices/pushconfig/set";
    public static final String DEV_SERVICES = HOST + "/api/v3/devices/services";

    // ---- adverts ----
    public static final String SPLASH_GUIDE = HOST + "/api/v3/adverts";

    // ---- account ----
    public static final String LOGIN_SMS = HOST + "/api/v3/users/login/smscode";
    public static final String PWD_RESET_URL = HOST + "/api/v3/users/password/reset";
    public static final String PWD_FIND_URL = HOST + "/api/v3/users/password/find";
    public static final String AVATAR_UPLODA_URL = HOST + "/api/v1/users/avatar/upload";

    // ---- usage reports ----
    public static final String POINT_LOGIN_UPLOAD = HOST + "/api/v3/points/login";
    /**
     * Usage reports are grouped under /points: login, bind, video and firmware each have their own
     * path.
     */
    public static final String PONINT_BIND_UPLOAD = HOST + "/api/v3/points/bind";
    public static final String PONINT_VIDEO_UPLOAD = HOST + "/api/v3/points/video";
    public static final String POINT_FIRM = HOST + "/api/v3/points/firmware";

    // ---- time machine (time-lapse videos) ----
    public static final String TIME_MACHINE_DETAIL = HOST + "/api/v3/timemachine/detail";
    /**
     * The time-lapse endpoints share one prefix; detail, set, list, images, delete and modify
     * differ only in the last segment.
     */
    public static final String TIME_MACHINE_SET = HOST + "/api/v3/timemachine/set";
    public static final String TIME_MACHINE_LIST = HOST + "/api/v3/timemachine/list";
    public static final String TIME_MACHINE_LIST_IMAGE = HOST + "/api/v3/timemachine/images";
    public static final String TIME_MACHINE_DELTE = HOST + "/api/v3/timemachine/delete";
    public static final String TIME_MACHINE_MODIFY = HOST + "/api/v3/timemachine/modify";
}
