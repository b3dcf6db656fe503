/*
 * Drives each cloud helper of the presenter package against StubCloudServer and checks both what
 * its view hears and what the server received or now stores. Each helper gets a proxy view from
 * view() that records every callback into calls. Answers arrive asynchronously, so call(n) waits
 * for the n-th entry, and within a test the call numbers count up in the order requests are made.
 * StubCloudServer.lastBody gives the last body sent to a path, and data() gives the server's live
 * state. The tests also cover the 3000 re-login path, other server codes, a server that is down,
 * and answers with an empty body.
 */
package com.belvetro.camera.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvetro.camera.BaseApplication;
import com.belvetro.camera.R;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.StubTest;
import com.belvetro.camera.bean.BaseBean;
import com.belvetro.camera.bean.DevIsOnlineBean;
import com.belvetro.camera.bean.DevListSortBean;
import com.belvetro.camera.bean.FirmwareVerBean;
import com.belvetro.camera.bean.SetBean;
import com.belvetro.camera.bean.SplashGuideBean;
import com.belvetro.camera.presenter.viewinface.CameraHeaderAdView;
import com.belvetro.camera.presenter.viewinface.DevInfomationView;
import com.belvetro.camera.presenter.viewinface.DevIsOnlineView;
import com.belvetro.camera.presenter.viewinface.DevListsView;
import com.belvetro.camera.presenter.viewinface.DevOrderUpdateView;
import com.belvetro.camera.presenter.viewinface.DevServicesListsView;
import com.belvetro.camera.presenter.viewinface.DevServicesView;
import com.belvetro.camera.presenter.viewinface.GetFirmwareVerView;
import com.belvetro.camera.presenter.viewinface.LoginGetCodeView;
import com.belvetro.camera.presenter.viewinface.MeToShareView;
import com.belvetro.camera.presenter.viewinface.RegisterNewView;
import com.belvetro.camera.presenter.viewinface.ResetPhonePwdView;
import com.belvetro.camera.presenter.viewinface.ResetPswView;
import com.belvetro.camera.presenter.viewinface.SETMainView;
import com.belvetro.camera.presenter.viewinface.SeverStatusUpdatingView;
import com.belvetro.camera.presenter.viewinface.UnbindDevView;
import com.belvetro.camera.presenter.viewinface.UpLoadAvatarView;
import com.belvetro.camera.presenter.viewinface.UpPicView;
import com.belvetro.camera.presenter.viewinface.UpdateDevNameView;
import com.belvetro.camera.stub.StubCloudServer;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.PointDevUpFirmManager;
import com.belvetro.camera.utils.SharedPreferUtils;
import com.manniu.okhttp.OkHttpUtils;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job H1: each cloud helper against the stub server (request body as the helper builds it, the
 * parsed answer in its view), and the 3000 re-login, other-code and transport-error branches.
 */
public class CloudHelpersTest extends StubTest {

    /** Calls the helpers made on a view: {method name, args...}. */
    private final List<Object[]> calls = new ArrayList<>();

    /**
     * Builds a dynamic proxy for any view interface. Every interface method records its name and
     * arguments and returns null, so the view methods are expected to return void or an object
     * type.
     */
    @SuppressWarnings("unchecked")
    private <T> T view(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, args) -> {
            // Object's own methods are answered here and are not recorded: equals compares
            // identity, hashCode is 0 and toString is "view". A helper that compares or prints its
            // view therefore adds no entry.
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? p == args[0] : m.getName().equals("hashCode") ? 0 : "view";
            }
            // An entry is the method name followed by its arguments; onError("") is stored as
            // {"onError", ""}.
            Object[] call = new Object[1 + (args == null ? 0 : args.length)];
            call[0] = m.getName();
            if (args != null) {
                System.arraycopy(args, 0, call, 1, args.length);
            }
            // All proxies in a test share this list, so calls to different views are numbered in
            // one sequence.
            calls.add(call);
            return null;
        });
    }

    /** Waits for the n-th view call and returns it. */
    private Object[] call(int n) {
        // n counts from 1 and waits until that many callbacks have arrived; the wait comes from
        // StubTest.
        waitFor(() -> calls.size() >= n);
        return calls.get(n - 1);
    }

    /**
     * Scans the server's devices array for the serial number. It returns null once a device is
     * removed, which the unbind checks rely on.
     */
    private static JSONObject device(String sn) {
        for (Object o : StubCloudServer.data().getJSONArray("devices")) {
            if (sn.equals(((JSONObject) o).getString("sn"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * Writes a seven-byte file framed by JPEG start and end markers into the app cache folder,
     * enough for the upload helpers to send as a picture.
     */
    private static File tempJpeg(String name) throws IOException {
        File f = new File(BaseApplication.getContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        return f;
    }

    @Test
    public void deviceDetailsOnlineStateAndServices() {
        new DevInfomationHelper(view(DevInfomationView.class)).getDevInfo("CAM1001");
        assertEquals("onSuccInfo", call(1)[0]);
        assertEquals(2000, ((BaseBean) call(1)[1]).getCode());
        // The details request carries the test user's seed access token in its body.
        assertEquals("tok-u1001-seed", StubCloudServer.lastBody("/api/v1/devices/CAM1001").getString("access_token"));

        new DevIsOnlineHelper(view(DevIsOnlineView.class)).getDevOnlinedata("SOLAR1701");
        assertEquals("onGetOnLineStateSucc", call(2)[0]);
        assertEquals(2, ((DevIsOnlineBean) call(2)[1]).getState());

        new DevServicesHelper(view(DevServicesView.class)).getDevServices("d1001");
        assertEquals("onGetDevServicesSuc", call(3)[0]);
        assertEquals("d1001", StubCloudServer.lastBody("/devices/services").getString("device_id"));

        // The list helper sends all ids in one device_ids array, in the given order.
        new DevServicesListsHelper(view(DevServicesListsView.class)).getDevServicesList(new ArrayList<>(Arrays.asList("d1001", "d0501")));
        assertEquals("onGetDevServicesListSuc", call(4)[0]);
        assertEquals(Arrays.asList("d1001", "d0501"), StubCloudServer.lastBody("/devices/services").getJSONArray("device_ids"));

        // An unknown device: the server's other code and its msg reach the failure callbacks.
        new DevServicesListsHelper(view(DevServicesListsView.class)).getDevServicesList(new ArrayList<>(Arrays.asList("nope")));
        // The server's message for an unknown device reaches the list failure callback as it was
        // sent.
        assertEquals("onGetDevServicesListFailed", call(5)[0]);
        assertEquals("no such device: nope", call(5)[1]);
        new DevInfomationHelper(view(DevInfomationView.class)).getDevInfo("NOPE99");
        // The details helper's onError receives an empty string here rather than the server's
        // message.
        assertEquals("onError", call(6)[0]);
        assertEquals("", call(6)[1]);
    }

    @Test
    public void orderUpdateReordersTheSortedListWhichIsKept() {
        // The new order goes to the server as the regulation array, serial numbers in the given
        // order.
        new DevOrderUpdateHelper(view(DevOrderUpdateView.class)).orderDev(new ArrayList<>(Arrays.asList("SENSOR1101", "NVR0401")));
        assertEquals("onDevOrderUpdateSuc", call(1)[0]);
        assertEquals("[\"SENSOR1101\",\"NVR0401\"]", StubCloudServer.lastBody("/devices/order").getJSONArray("regulation").toJSONString());

        // The sorted list comes back in the order just saved, and NVR0401 keeps its four channel
        // images.
        new DevListsHelper(view(DevListsView.class)).getSortDevLists();
        assertEquals("onSuccDevListSortData", call(2)[0]);
        DevListSortBean list = (DevListSortBean) call(2)[1];
        assertEquals("SENSOR1101", list.getDevices().get(0).getSn());
        assertEquals("NVR0401", list.getDevices().get(1).getSn());
        assertEquals(4, list.getDevices().get(1).getChannel_images().size());
        // The same list was also written locally, and reading it back gives the new first device.
        assertEquals("SENSOR1101", DevListSortBean.readSerializableObject().getDevices().get(0).getSn());

        // DevListsHelper also accepts a MeToShareView and answers it through onSuccMeToShare.
        new DevListsHelper(view(MeToShareView.class)).getDevShareLists();
        assertEquals("onSuccMeToShare", call(3)[0]);
    }

    @Test
    public void staleTokenLogsInAgainAndKeepsTheNewToken() {
        // With a token the server doesn't know, it answers 3000. The view hears the code as the
        // string "3000", and the helper logs in again in the background.
        Constants.access_token = "stale";
        new DevListsHelper(view(DevListsView.class)).getSortDevLists();
        assertEquals("onErrorDevListsData", call(1)[0]);
        assertEquals("3000", call(1)[1]);
        // The re-login is asynchronous, so the test waits until the token has changed before
        // reading the login body.
        waitFor(() -> !"stale".equals(Constants.access_token));
        JSONObject login = StubCloudServer.lastBody("/users/login");
        assertEquals("tester@belvetro.test", login.getString("username"));
        assertEquals("Secret123", login.getString("password"));
        // The new token is the one the server now holds for its first user; it is set in Constants
        // and also saved under "Info_Login"/"access_token".
        String fresh = StubCloudServer.data().getJSONArray("users").getJSONObject(0).getString("access_token");
        assertEquals(fresh, Constants.access_token);
        assertEquals(fresh, SharedPreferUtils.read("Info_Login", "access_token", ""));

        // With the new token the next request goes through.
        new DevListsHelper(view(DevListsView.class)).getSortDevLists();
        assertEquals("onSuccDevListSortData", call(2)[0]);

        // Unbind on 3000 only logs in again: its view hears nothing and the device stays.
        Constants.access_token = "stale";
        // Unbind's 3000 branch makes no callback, so calls stays at the two entries from above and
        // the device is still on the server.
        new UnbindDevHelper(view(UnbindDevView.class)).unBindDEv("d1002");
        waitFor(() -> !"stale".equals(Constants.access_token));
        assertNotNull(device("CAM1002"));
        assertEquals(2, calls.size());
    }

    @Test
    public void transportErrorsReachTheErrorCallbacks() {
        // While the server is down, every request fails in transport.
        StubCloudServer.setDown(true);
        new DevOrderUpdateHelper(view(DevOrderUpdateView.class)).orderDev(new ArrayList<>());
        assertEquals("onDevOrderUpdateErr", call(1)[0]);
        // The order helper's error callback receives a non-null error, while the online-state
        // failure callback below receives null.
        assertNotNull(call(1)[1]);
        new DevIsOnlineHelper(view(DevIsOnlineView.class)).getDevOnlinedata("CAM1001");
        assertEquals("onGetOnLineStateFailed", call(2)[0]);
        assertNull(call(2)[1]);
        new UnbindDevHelper(view(UnbindDevView.class)).unBindDEv("d1002");
        assertEquals("onDelDevError", call(3)[0]);
        // Unbind shows the net_noperfect string rather than the raw error.
        assertEquals(BaseApplication.getContext().getString(R.string.net_noperfect), call(3)[1]);
        // An answer with an empty body reaches the failure callbacks too.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(null, "")).build()).build());
        // The client installed above answers every request with 200 and an empty body, so the
        // firmware and banner helpers end in their failure callbacks.
        new GetFirmwareVerHelper(view(GetFirmwareVerView.class)).getFirmwareVer("CAM1001", "", "en", 0, 7);
        assertEquals("GetFirmwareVerFailed", call(4)[0]);
        new LoadAdHelper(view(CameraHeaderAdView.class)).loadBannerData();
        assertEquals("onCameraHeaderAdERROR", call(5)[0]);
    }

    @Test
    public void renameUnbindAndFirmware() {
        SETMainHelper setMain = new SETMainHelper(view(SETMainView.class));
        // Renaming changes dev_name on the server and sends the stored token to the per-device
        // modify path.
        setMain.setNewDevName("d1001", "Hall");
        assertEquals("onReqSetNameSuccess", call(1)[0]);
        assertEquals("Hall", device("CAM1001").getString("dev_name"));
        assertEquals("tok-u1001-seed", StubCloudServer.lastBody("/d1001/modify").getString("access_token"));
        // A blank name is refused by the server, and its message reaches onReqSetMameError.
        setMain.setNewDevName("d1001", " ");
        assertEquals("onReqSetMameError", call(2)[0]);
        assertEquals("device name is empty", call(2)[1]);
        setMain.getNewFirmVersion("d1001", "PAL", "en");
        assertEquals("onSuccFirmVersion", call(3)[0]);
        // getNewFirmVersion sends its second argument as the pal field.
        assertEquals("PAL", StubCloudServer.lastBody("/d1001/firmware").getString("pal"));

        // This two-argument constructor reports to an UpdateDevNameView, whose callback gets the
        // raw answer as a JSON string (here with code 2000).
        new SETMainHelper("home", view(UpdateDevNameView.class)).setNewDevNameSucc("d1301", "Yard");
        assertEquals(2000, JSON.parseObject((String) call(4)[1]).getIntValue("code"));
        assertEquals("Yard", device("PTZ1301").getString("dev_name"));

        new GetFirmwareVerHelper(view(GetFirmwareVerView.class)).getFirmwareVer("CAM1001", "", "en", 0, 7);
        assertEquals("GetFirmwareVerSuc", call(5)[0]);
        assertEquals("V2.4.0", ((FirmwareVerBean) call(5)[1]).getFirmwares().get(0).getVersion());
        // The last argument of getFirmwareVer, 7, is handed back as the callback's second
        // argument.
        assertEquals(7, call(5)[2]);

        new UnbindDevHelper(view(UnbindDevView.class)).unBindDEv("d1002");
        // On success the unbound device id comes back as the callback's second argument, and the
        // device is gone from the server.
        assertEquals("onDelDevSucc", call(6)[0]);
        assertEquals("d1002", call(6)[2]);
        assertNull(device("CAM1002"));
    }

    @Test
    public void avatarAndDevicePictureUploads() throws IOException {
        new UpLoadAvatarHelper(view(UpLoadAvatarView.class)).uploadAvatar(tempJpeg("me.jpg"));
        assertEquals("UpLoadAvatarSuc", call(1)[0]);
        // The uploaded avatar is stored under a path containing the user's id.
        assertTrue(StubCloudServer.data().getJSONArray("users").getJSONObject(0).getString("avatar").contains("/files/avatar_u1001"));

        // Channel 2 is sent as the string "2", and its image lands at index 2 of the device's
        // channel_images.
        new UpPicHelper(view(UpPicView.class)).upDataPic(tempJpeg("ch2.jpg"), "d0401", 2);
        assertEquals("onUpDataSuc", call(2)[0]);
        assertEquals("2", StubCloudServer.lastBody("/d0401/logo/upload").getString("channel_no"));
        String url = device("NVR0401").getJSONArray("channel_images").getJSONObject(2).getString("image_url");
        assertTrue(url, url.contains("/files/logo_NVR0401_2_"));
    }

    @Test
    public void serverStatusAndCodeRequests() {
        new GetServerStatusHelper(view(SeverStatusUpdatingView.class)).getSeverisRunningStatus();
        assertEquals("onSuccSeverStatusCallback", call(1)[0]);

        new LoginGetCodeHelper(view(LoginGetCodeView.class)).getVerificationCodeData("13800000001", "en");
        assertEquals(2000, ((BaseBean) call(2)[1]).getCode());
        // The server keeps each sent code by phone number, so the test can read it and use it in
        // the reset below.
        String code = StubCloudServer.data().getJSONObject("codes").getString("13800000001");
        assertNotNull(code);
        // A bad number still reaches the success callback, with the server's code.
        new LoginGetCodeHelper(view(LoginGetCodeView.class)).getVerificationCodeData("12", "en");
        // The code request goes to the success callback even when the server answers 4002, so
        // callers must check the code themselves.
        assertEquals(4002, ((BaseBean) call(3)[1]).getCode());

        new RegisterNewHelper(view(RegisterNewView.class)).getNewCode("86", "13900000009", "", "en", "1");
        assertEquals("NewRegisterSucc", call(4)[0]);
        assertEquals("13900000009", StubCloudServer.lastBody("/signup/authcode").getString("phone"));
        assertNotNull(StubCloudServer.data().getJSONObject("codes").getString("13900000009"));

        // Reset with a wrong code: 5000 shows add_errorcode; with the sent code the password changes.
        ResetPswHelper reset = new ResetPswHelper(view(ResetPswView.class));
        reset.resetPsw("13800000001", "000000", "NewPass1");
        // A wrong code gets 5000 from the server, and the view receives the add_errorcode text as
        // its first argument.
        assertEquals(BaseApplication.getContext().getString(R.string.add_errorcode), call(5)[1]);
        reset.resetPsw("13800000001", code, "NewPass1");
        assertEquals("onResetPswSuc", call(6)[0]);
        assertEquals("NewPass1", StubCloudServer.data().getJSONArray("users").getJSONObject(0).getString("password"));

        new LoginGetCodeHelper(view(LoginGetCodeView.class)).getVerificationCodeData("13800000001", "en");
        // Waits for the new code request to finish so that code2 is read only after the server has
        // stored it.
        call(7);
        String code2 = StubCloudServer.data().getJSONObject("codes").getString("13800000001");
        // The new password and the code go as form fields of a POST, not in the address.
        new ResetPhonePwdHelper(view(ResetPhonePwdView.class)).getResetPhonepwd("key", "1", "sign", "13800000001", "Other99", code2);
        // The reset answer is parsed as a SetBean, and the stored password changes to the one
        // sent.
        assertEquals(2000, ((SetBean) call(8)[1]).getCode());
        assertEquals("Other99", StubCloudServer.data().getJSONArray("users").getJSONObject(0).getString("password"));
    }

    @Test
    public void usageReportsReachTheServer() {
        new PointRegisterHelper().setPointRigsterData("tester@belvetro.test", "Zeno Cam", true, 2000,
                1000L, "GB", 0, 2, 1500L, 0, 0, 1);
        // PointBindHelper reads add_type and send_num from Constants, and send_num is expected
        // back at 0 once the bind report is sent.
        Constants.add_type = 3;
        Constants.send_num = 4;
        new PointBindHelper().setPointBindData(true, 2000, "CAM1001");
        // An open time before the click time is dropped; equal times are sent.
        new PointVideoHelper().setPointVideoData("CAM1001", 2000L, 1999L, 3000L, 1.5, 80, 1, 0);
        new PointVideoHelper().setPointVideoData("CAM1001", 2000L, 2000L, 3000L, 1.5, 80, 1, 0);
        PointDevUpFirmManager.DetailBean detail = new PointDevUpFirmManager.DetailBean();
        new PointFirmHelper().setPointFirmData("CAM1001", detail);
        JSONObject points = StubCloudServer.data().getJSONObject("points");
        // The reports are sent in the background, so the test waits until each kind has exactly
        // one entry and send_num has been reset.
        waitFor(() -> points.getJSONArray("login").size() == 1 && points.getJSONArray("bind").size() == 1
                && points.getJSONArray("video").size() == 1 && points.getJSONArray("firmware").size() == 1
                && Constants.send_num == 0);
        JSONObject login = points.getJSONArray("login").getJSONObject(0);
        // The login report leaves out get_vcode_time, while input_vcode_time carries 1500.
        assertFalse(login.containsKey("get_vcode_time"));
        assertEquals(1500, login.getIntValue("input_vcode_time"));
        JSONObject bind = points.getJSONArray("bind").getJSONObject(0);
        assertEquals("tester@belvetro.test", bind.getString("account"));
        assertEquals(3, bind.getIntValue("add_type"));
        assertEquals(4, bind.getIntValue("send_num"));
        assertEquals(2000, points.getJSONArray("video").getJSONObject(0).getLongValue("video_open_time"));
        // The firmware detail bean is sent as a JSON string, not as a nested object.
        assertTrue(points.getJSONArray("firmware").getJSONObject(0).get("detail") instanceof String);
    }

    @Test
    public void advertsSplashCacheBannerPrefetchBannerAndNotice() {
        LoadAdHelper helper = new LoadAdHelper(view(CameraHeaderAdView.class));
        helper.loadGuideData();
        // The splash cache key is the advert id and its version joined by "_", so id 12 at version
        // 3 gives "12_3". That key also names the downloaded file's path.
        waitFor(() -> "12_3".equals(SharedPreferUtils.read("appLoading", "appLoadingKey", "")));
        File splash = new File(SharedPreferUtils.read("appLoading", "12_3", ""));
        assertTrue(splash.getName().endsWith("12_3.jpg"));
        assertTrue(splash.length() > 100);
        assertTrue(SharedPreferUtils.read("appLoading", "appLoading", "").contains("ad_splash_12"));
        // A new version of the advert is downloaded again; no advert empties the cache.
        JSONArray splashAds = StubCloudServer.data().getJSONObject("adverts").getJSONArray("app_loading");
        // Raising resource_ver changes the key to "12_4", which makes the helper download the
        // advert again.
        splashAds.getJSONObject(0).put("resource_ver", "4");
        helper.loadGuideData();
        waitFor(() -> "12_4".equals(SharedPreferUtils.read("appLoading", "appLoadingKey", "")));
        // A path without an extension is downloaded too.
        splashAds.getJSONObject(0).put("resource_path", ServerApi.HOST + "/img/ad_splash_12");
        splashAds.getJSONObject(0).put("resource_ver", "5");
        helper.loadGuideData();
        waitFor(() -> "12_5".equals(SharedPreferUtils.read("appLoading", "appLoadingKey", "")));
        splashAds.clear();
        helper.loadGuideData();
        // The default "x" is there to show that, with no advert, the key is written as an empty
        // string rather than left unset.
        waitFor(() -> "".equals(SharedPreferUtils.read("appLoading", "appLoadingKey", "x")));

        helper.loadGuideBannerData();
        // The banner prefetch stores its advert list under "bannerFile"/"bannerFileKey" and saves
        // each image under the banner folder of splashGuideTip.
        waitFor(() -> !"".equals(SharedPreferUtils.read("bannerFile", "bannerFileKey", "")));
        assertTrue(SharedPreferUtils.read("bannerFile", "bannerFileKey", "").contains("ad_banner_22"));
        assertTrue(new File(Constants.splashGuideTip + "banner/221.jpg").length() > 100);

        helper.loadBannerData();
        assertEquals("onCameraHeaderAdSucc", call(1)[0]);
        assertEquals(2, ((SplashGuideBean) call(1)[1]).getList().get(0).getAdverts().size());
        // The banner request asks only for the app_banner category, and its answer holds two
        // adverts.
        assertEquals("app_banner", StubCloudServer.lastBody("/api/v3/adverts").getString("category_codes"));
        helper.loadSeverNoticeData();
        assertEquals("onCameraHeaderAdSucc", call(2)[0]);
        assertEquals(0, ((SplashGuideBean) call(2)[1]).getList().get(0).getAdverts().size());
        // The notice request asks for another category, which has no adverts, and the answer
        // reaches the same success callback.
        assertNotEquals("app_banner", StubCloudServer.lastBody("/api/v3/adverts").getString("category_codes"));
    }
}
