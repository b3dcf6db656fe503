/*
 * Shows a bottom-anchored shortcut sheet over the live view and fills its buttons from what the
 * device reports. onCreateView reads devType and devSn from the arguments. Depending on devType,
 * it either sends one batched multicall JSON request over the message tunnel on a background
 * thread, or asks config managers for alert mode, light compensation, humanoid box and video
 * options. Tunnel replies reach OnEtsTunnel between registration in onCreate and unregistration in
 * onStop, and are routed by id into refreshUi; manager replies arrive through the nested
 * callbacks. Both paths hide the loading indicator, reveal buttons and store state fields, which
 * the button clicks later hand to the host's NoticeDialogListener.
 */
package com.belvetro.camera.fragment.live;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.dev.config.AlartModeManager;
import com.dev.config.DevSetInterface;
import com.dev.config.HumenShapeBoxManager;
import com.dev.config.LightCompensationManager;
import com.dev.config.VideoInfoManager;
import com.dev.config.bean.AlartBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.HumenShapeBoxBean;
import com.dev.config.bean.LightCompensationBean;
import com.dev.config.bean.VideoOptionsBean;
import com.dev.config.bean.VideoOptionsNvrBean;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.belvetro.camera.R;
import com.belvetro.camera.bean.InstallNewSdkBean;
import com.belvetro.camera.utils.LogUtil;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the tunnel listener itself, so the same instance that sends requests in onCreateView
 * receives their replies in OnEtsTunnel.
 */
public class LivePopDialogFragment extends DialogFragment implements IMNEtsTunnelFace {

    /**
     * Shortcut buttons whose visibility and icons are changed as device replies arrive; a button
     * only becomes useful once its matching reply has been applied.
     */
    TextView eye1,light,backlight,fourGLght,devHumenBox,devInstallTip,devMoreSet;

    /**
     * Shown in onCreateView and hidden by whichever reply handler runs first, or by onStop.
     */
    AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Host activity cast in onAttach; stays null if the host does not implement the interface, and
     * every click handler checks it before calling.
     */
    NoticeDialogListener mListener;
    /**
     * Only created in the devType 16 branch, which is also the only branch that asks for the
     * humanoid box state.
     */
    private HumenShapeBoxManager humenManager;

//    获取dayNight.
    String getDayNightColor = "{\"id\":300,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\"}}";

    private AlartModeManager alartModeManager;
    private VideoInfoManager videoInfoManager;
    private LightCompensationManager lightCompensationManager;
    /**
     * -1 until a reply arrives; a 300 reply sets it to 0, 1 or 3 from its table value, and a video
     * options reply sets it to the reported dayNight.
     */
    int eyeTip = -1;
    /**
     * flip is set only by VideoInfoCallBack; definitionAlert is set by the 617 reply and stays
     * false if that reply is missing or unreadable.
     */
    boolean flip, definitionAlert;

//    夜视白光指令.
    private String getWState = "{\"id\":612,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"WhiteLight\"}}";
//    车牌指令
    private String getWChePai = "{\"id\":616,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"SupportPlateMode\"}}";
//    警戒模式
    private String getAlertMode = "{\"id\":617,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"SupportAlertMode\"}}";

    /**
     * Reply with id 410 is parsed in refreshUi into installNewSdkBean and drives the install tip
     * icon.
     */
    private String getVideoInOptions =
            "{\"id\":410,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0]\"}}";

    /**
     * lightType comes from the alert mode callback, devType from the arguments and lightSensitive
     * from the light compensation callback.
     */
    int lightType, devType, lightSensitive;
    /**
     * Holds the individual request objects joined by commas; each branch wraps it in the params
     * array of a system.multicall request.
     */
    String sdkCmds = "";
    /**
     * lightEnable comes from light compensation; tableChepai from the 616 reply, staying false if
     * that field cannot be read.
     */
    boolean lightEnable,tableChepai;
    // 是否镜像
    boolean mirror;

    /**
     * An empty public constructor lets the framework recreate the fragment; any data goes through
     * newInstance and the arguments bundle instead.
     */
    public LivePopDialogFragment() {
    }

    /**
     * Puts devType and devSn into the arguments so they survive recreation; onCreateView reads
     * them back under the same keys.
     */
    public static LivePopDialogFragment newInstance(int devType, String devSn) {

        LivePopDialogFragment fragment = new LivePopDialogFragment();
        Bundle args = new Bundle();
        args.putInt("devType", devType);
        args.putString("devSn", devSn);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * A host that does not implement NoticeDialogListener throws ClassCastException here; it is
     * caught, mListener stays null and every button click then does nothing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (NoticeDialogListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks the host must implement; each receives this dialog so the host can dismiss it or
     * read its state.
     */
    public interface NoticeDialogListener {

        /**
         * eye is eyeTip, so it can be -1 when no infrared reply has arrived yet.
         */
        void onDialogEyeClick(
                DialogFragment dialog, int eye, boolean flip, boolean mirror);

        void onDialogLightClick(DialogFragment dialog, int type);

        //        背光灯
        void onDialogBackLightClick(DialogFragment dialog, boolean enable, int sensitive);

        void onDialogFourGlightClick(DialogFragment dialog, boolean definitonAlert, boolean tableChepai);

//        安装调试信息设置.
        void onDialogInstallClick(DialogFragment dialog, boolean flip, int dayNight, InstallNewSdkBean.ParamsBean installBean);

//        进入到子窗口的点击事件.
        void onDialogMoreSet(DialogFragment dialog);

        void onDialogmoveAlarmClick(DialogFragment dialog);

    }


    /**
     * Registering here, before onCreateView sends any request, means no tunnel reply can arrive
     * before this listener is in place.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MNEtsTtunelProcessor.getInstance().register(this);
    }

    /**
     * The window exists only once the dialog is created, so the layout is adjusted here: pinned to
     * the bottom, full width, height set by content, and a transparent background so the layout's
     * own shape shows.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Builds the sheet, starts the device queries chosen by devType and wires every button; the
     * buttons fill in as replies come back.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
//        没有标题.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_bottom, container, false);
        avLoadingIndicatorView = view.findViewById(R.id.av_load_view);
        eye1 = (TextView) view.findViewById(R.id.dev_eye);
        light = (TextView) view.findViewById(R.id.dev_light);
        backlight = (TextView) view.findViewById(R.id.dev_backlight);
        fourGLght = (TextView) view.findViewById(R.id.dev_fourGlight);
        TextView cancel = (TextView) view.findViewById(R.id.dev_dialog_cancel);
        devInstallTip = (TextView) view.findViewById(R.id.dev_install_tip);
        devMoreSet = (TextView) view.findViewById(R.id.dev_install_set);
        devHumenBox = (TextView) view.findViewById(R.id.dev_install_humenbox);

        // The indicator runs until the first reply handler hides it; for a devType not matched
        // below, no request is sent and nothing in this class hides it.
        this.avLoadingIndicatorView.setIndicator("BallBeatIndicator");
        this.avLoadingIndicatorView.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.title_start));
        avLoadingIndicatorView.show();
        Bundle bundle = getArguments();
        // With no arguments no query is sent and the humanoid box button gets no listener.
        if (bundle != null) {
            devType = bundle.getInt("devType");
            String devSn = bundle.getString("devSn");

            // These devTypes hide the light and backlight buttons and ask for day/night color
            // (300) and video input options (410) in one multicall with id 20001, which
            // OnEtsTunnel unpacks.
            if (devType == 1 || devType == 6 || devType == 7) {
                light.setVisibility(View.GONE);
                backlight.setVisibility(View.GONE);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: sdkCmds becomes the 300 object, a comma, then the 410 object,
                        // so the wrapper reads "params":[ {…300…},{…410…}] and the reply carries
                        // one entry per request.
                        sdkCmds = getDayNightColor + "," + getVideoInOptions;
                        String cmdForTunnel =
                                "{\"id\":20001,\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";

                        MNJni.RequestWithMsgTunnel(devSn, cmdForTunnel);
                    }
                }).start();

            } else if (devType == 17) {
                // Four queries in one multicall with id 20000: day/night color (300), white light
                // (612), plate mode (616) and alert mode (617).
                sdkCmds = getDayNightColor + "," + getWState + "," + getWChePai + "," + getAlertMode;
                String cmdForTunnel =
                        "{\"id\":20000,\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";

                // The native tunnel call runs on its own thread so it does not block the UI
                // thread; the reply comes back through OnEtsTunnel.
                new Thread(() -> MNJni.RequestWithMsgTunnel(devSn, cmdForTunnel)).start();

            } else if (devType == 16) {
                // These managers reply through the callback objects built at field initialization,
                // not through the tunnel listener.
                alartModeManager = new AlartModeManager(alartModeCallBack);
                alartModeManager.getAlartModeConfig(devSn);
                lightCompensationManager = new LightCompensationManager(lightCompenCallBack);
                lightCompensationManager.getLightCompensationConfig(devSn);
                humenManager = new HumenShapeBoxManager(humenShapeCallback);
                humenManager.getHumenConfig(devSn);
            } else if (devType == 10) {
                // Video options feed VideoInfoCallBack, which for this devType also shows the
                // install tip; light compensation feeds the backlight button.
                videoInfoManager = new VideoInfoManager(videoInfoCallBack);
                lightCompensationManager = new LightCompensationManager(lightCompenCallBack);
                videoInfoManager.getVideoInOptions(devSn);
                lightCompensationManager.getLightCompensationConfig(devSn);

            } else if (devType == 5 || devType == 13 || devType == 15) {
                // Same four-query multicall as devType 17, with the same reply id 20000.
                sdkCmds = getDayNightColor + "," + getWState + "," + getWChePai + "," + getAlertMode;
                String cmdForTunnel =
                        "{\"id\":20000,\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";

                new Thread(() -> MNJni.RequestWithMsgTunnel(devSn, cmdForTunnel)).start();
            }

            // Asks for the opposite of the last reported humanoid box state, then closes the
            // sheet. isHumenOpen starts false, so a click before any reply asks to turn it on.
            devHumenBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isHumenOpen) {
                        humenManager.setHumenConfig(devSn, false);

                    } else {
                        humenManager.setHumenConfig(devSn, true);

                    }
                    dismissAllowingStateLoss();
                }
            });
        }

        // Passes eyeTip, flip and mirror as last stored by the reply handlers; they keep their
        // defaults (-1, false, false) if nothing arrived.
        eye1.setOnClickListener(v -> {
            if (mListener != null) {
                LogUtil.i(TAG, "setOnClickListener==>" + flip + ",," + mirror);
                mListener.onDialogEyeClick(LivePopDialogFragment.this, eyeTip, flip, mirror);
            }
        });

        // lightType is 0 unless the alert mode callback has set it.
        light.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDialogLightClick(LivePopDialogFragment.this, lightType);
            }
        });

        // Hands over the enable flag and sensitivity last stored by LightCompenCallBack.
        backlight.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDialogBackLightClick(LivePopDialogFragment.this, lightEnable,
                        lightSensitive);
            }
        });

        // Both flags are false unless the 617 and 616 replies set them.
        fourGLght.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDialogFourGlightClick(LivePopDialogFragment.this, definitionAlert
                        , tableChepai);
            }
        });

        // dismissAllowingStateLoss lets the sheet close even after the host has saved its state.
        cancel.setOnClickListener(v -> dismissAllowingStateLoss());

//        安装调试信息.
        devInstallTip.setOnClickListener(v -> {
            // This passes flip and dayNight as last set by VideoInfoCallBack, along with the 410
            // bean if one was received.
            if (mListener != null) {

                if (devType == 10) {
                    new InstallNewSdkBean.ParamsBean();
                }

                mListener.onDialogInstallClick(LivePopDialogFragment.this, flip, dayNight, installNewSdkBean);
            }
        });
//        进入到子window界面.
        devMoreSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only tells the host; the dialog itself stays open.
                if (mListener != null) {
                    mListener.onDialogMoreSet(LivePopDialogFragment.this);
                }
            }
        });

        return view;
    }

    /**
     * After unregistering, replies that arrive later are no longer delivered to this instance.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i(TAG, "onStop");
        MNEtsTtunelProcessor.getInstance().unregister(this);
        if (avLoadingIndicatorView!=null){
            avLoadingIndicatorView.hide();
        }
    }

    /**
     * Moves the view up from one full height below its place to its place over 400 ms; fill-after
     * keeps it at the end position, and the listener does nothing.
     */
    public static void slideToUp(View view) {

        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        slide.setDuration(400);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The reverse slide, from its place to one full height down over 400 ms; the dialog is
     * dismissed only when the animation ends, so the view is off screen before it closes.
     */
    private void slideToDown(View view) {

        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);

        slide.setDuration(400);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(slide);
    }

    private static final String TAG = "LivePopDialogFragment";
    private int dayNight;
    /**
     * Last humanoid box state reported by HumenShapeCallback; the humanoid box click toggles
     * against it.
     */
    boolean isHumenOpen = false;
    /**
     * Stays null until a 410 reply parses, and is passed to the host as is, null included.
     */
    InstallNewSdkBean.ParamsBean installNewSdkBean = null;
    /**
     * These callback objects are created with the instance, so they exist before onCreateView
     * hands them to the managers.
     */
    AlartModeCallBack alartModeCallBack = new AlartModeCallBack();
    private VideoInfoCallBack videoInfoCallBack = new VideoInfoCallBack();
    /**
     * The two static callbacks hold the fragment only through a weak reference, so a late manager
     * reply cannot keep a dismissed dialog in memory.
     */
    private LightCompenCallBack lightCompenCallBack = new LightCompenCallBack(this);
    private HumenShapeCallback humenShapeCallback = new HumenShapeCallback(this);

    /**
     * Receives every tunnel reply while registered; all UI work is posted with runOnUiThread, so
     * it can be called from any thread. Parse failures are caught and logged, leaving the sheet
     * unchanged.
     */
    @Override
    public void OnEtsTunnel(String sn, String str, int ret) {
        try {
            LogUtil.i(TAG, "直播间快捷弹窗透传回调 ----》" + str);
            JSONObject object = new JSONObject(str);
            // Top-level id picks the handling: 300 is a single day/night reply, 20000 and 20001
            // are multicall replies; any other id is ignored.
            int id = object.getInt("id");

            if (id == 300) {
                // Without an activity the fragment is detached and there is no UI to update, so
                // the reply is dropped.
                if(getActivity()==null){
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (avLoadingIndicatorView!=null){
                            avLoadingIndicatorView.hide();
                        }
                        eye1.setVisibility(View.VISIBLE);
                        if (devMoreSet.getVisibility()!=View.VISIBLE){
                            devMoreSet.setVisibility(View.VISIBLE);
                        }
                        try {
                            LogUtil.i("Old_DevCameraSetActivity","300 红外");
                            String params =  object.getString("params");
                            JSONObject paramsJson = new JSONObject(params);
                            int table = paramsJson.getInt("table");
                            // Only table values 0, 1 and 3 update eyeTip; any other value, such as
                            // 2, leaves the previous value (for example -1).
                            if (table == 0) {
                                eyeTip = 0;
                            } else if (table == 1) {
                                eyeTip = 1;
                            } else if (table == 3) {
                                eyeTip = 3;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            } else if (id == 20000) {
//                拿到一个多个集合下的透传指令回调.
                JSONArray array = object.getJSONArray("params");
                // getString gives each array element as text, which is parsed again so its own id
                // can be read; example: a 20000 reply holds entries with ids 300, 612, 616 and
                // 617, each passed on to refreshUi.
                for (int i = 0; i < array.length(); i++) {
                    String jsonText = array.getString(i);
                    JSONObject jsonObject = new JSONObject(jsonText);
                    int jsonId = jsonObject.getInt("id");
                    refreshUi(jsonId, jsonObject);
                }
            } else if (id == 20001) {
                // Handles the 20001 reply exactly like 20000; its entries carry ids 300 and 410.
                JSONArray array = object.getJSONArray("params");
                for (int i = 0; i < array.length(); i++) {
                    String jsonText = array.getString(i);
                    JSONObject jsonObject = new JSONObject(jsonText);
                    int jsonId = jsonObject.getInt("id");
                    refreshUi(jsonId, jsonObject);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overrides the standard show to go through a transaction that is added to the back stack.
     */
    @Override
    public void show(FragmentManager manager, String tag) {

        try {
            FragmentTransaction transaction = manager.beginTransaction();
            // The dialog is added to the back stack, so Back pops it, and show keeps the entry's id
            // so that dismiss pops it too. If the manager throws (as after the host has saved
            // state), the dialog is simply not shown.
            show(transaction.addToBackStack(null), tag);
        } catch (IllegalStateException ise) {
        }

    }

    /**
     * Applies one inner reply by its id on the UI thread; nothing happens if the fragment is
     * detached. Any exception inside is caught, so one bad entry does not stop the rest of a
     * multicall from being applied.
     */
    public void refreshUi(int id, JSONObject object) {


        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (id == 300) {
                            if(getActivity()==null){
                                return;
                            }
                            // The 300 handling is posted once more to the UI thread; by then it is
                            // already running there, so this only defers the work.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (avLoadingIndicatorView!=null){
                                        avLoadingIndicatorView.hide();
                                    }
                                    eye1.setVisibility(View.VISIBLE);
                                    if (devMoreSet.getVisibility()!=View.VISIBLE){
                                        devMoreSet.setVisibility(View.VISIBLE);
                                    }
                                    try {
                                        LogUtil.i("Old_DevCameraSetActivity","300 红外");
                                        String params =  object.getString("params");
                                        JSONObject paramsJson = new JSONObject(params);
                                        int table = paramsJson.getInt("table");
                                        if (table == 0) {
                                            eyeTip = 0;
                                        } else if (table == 1) {
                                            eyeTip = 1;
                                        } else if (table == 3) {
                                            eyeTip = 3;
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if (id == 612) {
                            // White light support: true shows the fourGLght button and hides the
                            // infrared button; false, or a missing or non-boolean definition,
                            // shows the infrared button instead.
                            LogUtil.i(TAG, "612白光灯能力" + object);
                            String params = object.getString("params");
                            JSONObject definition = new JSONObject(params);
                            try {
                                boolean whiteLight = definition.getBoolean("definition");

                                if (avLoadingIndicatorView!=null){
                                    avLoadingIndicatorView.hide();
                                }
                                if (whiteLight) {
                                    fourGLght.setVisibility(View.VISIBLE);
                                    eye1.setVisibility(View.GONE);

                                } else {
                                    eye1.setVisibility(View.VISIBLE);
                                }
                            }catch (Exception e){
                                // A failed read falls back to the infrared button and still hides
                                // the indicator.
                                if (avLoadingIndicatorView!=null){
                                    avLoadingIndicatorView.hide();
                                }
                                eye1.setVisibility(View.VISIBLE);
                            }

                            // Any 612 reply, readable or not, reveals the more-settings button.
                            if (devMoreSet.getVisibility() != View.VISIBLE) {
                                devMoreSet.setVisibility(View.VISIBLE);
                            }
                        } else if (id == 617) {
//                        警戒模式.
                            LogUtil.i(TAG, "是否具有警戒模式617：" + object);
                            // Stores alert mode support for the fourGLght click; it does not
                            // change visibility.
                            String params = object.getString("params");
                            JSONObject definition = new JSONObject(params);
                            try {
                                definitionAlert = definition.getBoolean("definition");
                            } catch (Exception ignored) {
                            }
                        } else if (id == 616) {
//                        车牌模式.
                            LogUtil.i("DevCameraSetActivity", "車牌模式616：" + object);
                            // Stores plate mode support for the fourGLght click; logging and
                            // parsing follow the same pattern as 617.
                            String params = object.getString("params");
                            JSONObject definition = new JSONObject(params);
                            try {
                                tableChepai = definition.getBoolean("definition");
                            } catch (Exception ignored) {
                            }
                        } else if (id == 300) {
                           if (avLoadingIndicatorView!=null){
                               avLoadingIndicatorView.hide();
                           }
                            eye1.setVisibility(View.VISIBLE);
                            if (devMoreSet.getVisibility()!=View.VISIBLE){
                                devMoreSet.setVisibility(View.VISIBLE);
                            }
                            LogUtil.i("Old_DevCameraSetActivity","300 红外");
                            String params =  object.getString("params");
                            JSONObject paramsJson = new JSONObject(params);
                            int table = paramsJson.getInt("table");
                            if (table == 0) {
                                eyeTip = 0;
                            } else if (table == 1) {
                                eyeTip = 1;
                            } else if (table == 3) {
                                eyeTip = 3;
                            }
                        } else if (id == 410) {
//                        获取画面翻转状态.
                            try {
                                // Parses the whole params object with Gson; a failure is logged
                                // and leaves the install tip hidden or as it was.
                                String params = object.getString("params");
                                Gson gson = new Gson();
                                 installNewSdkBean = gson.fromJson(params, InstallNewSdkBean.ParamsBean.class);

                                // A flipped picture gets the frames-down icon, otherwise the
                                // normal frames icon; the button is then made visible.
                                if (installNewSdkBean.getTable().isFlip()) {
                                    devInstallTip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_frames_down, 0, 0);

                                } else {
                                    devInstallTip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_frames, 0, 0);

                                }
                                devInstallTip.setVisibility(View.VISIBLE);
                                if (devMoreSet.getVisibility() != View.VISIBLE) {
                                    devMoreSet.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.i("LivePopDialogFragment", "410 摄像机画面isFlip:" + e.getMessage());
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Non-static inner class, so it reaches the fragment's fields directly; used only in the
     * devType 16 branch.
     */
    private class AlartModeCallBack implements DevSetInterface.AlartConfigCallBack {
        @Override
        public void onAlartConfigCallBack(AlartBean bean) {
            if (bean != null) {
                try {
                    if (avLoadingIndicatorView!=null){
                        avLoadingIndicatorView.hide();
                    }
                    // Any exception here, for example from missing params, is caught and logged,
                    // and the light button then stays as it was.
                    lightType = bean.getParams().getLightType();
                    light.setVisibility(View.VISIBLE);
                    if (devMoreSet.getVisibility() != View.VISIBLE) {
                        devMoreSet.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.i("AlartModeManager", e.getMessage());
                }
            }


        }

        /**
         * Errors are ignored, so the light button and lightType keep their previous state.
         */
        @Override
        public void onAlartConfigBackErr() {
        }
    }

    /**
     * Used only in the devType 10 branch; stores the picture settings that the eye and install tip
     * clicks pass to the host.
     */
    private class VideoInfoCallBack implements DevSetInterface.VideoInOptionsCallBack {

        @Override
        public void onVideoOptionsBack(VideoOptionsBean bean) {
            // The reported dayNight value is copied into eyeTip as is, with no mapping to 0, 1 or
            // 3 as in the 300 handler.
            dayNight = bean.getParams().getDayNightColor();
            flip = bean.getParams().isFlip();
            mirror = bean.getParams().isMirror();
            LogUtil.i(TAG, "530 isFlip" + flip+","+mirror);
            eyeTip = dayNight;
            if (avLoadingIndicatorView!=null){
                avLoadingIndicatorView.hide();
            }
            eye1.setVisibility(View.VISIBLE);
            // Checks devType again because this callback owns the install tip for devType 10,
            // whose data comes from the manager rather than a 410 tunnel reply.
            if (devType==10){
                if (flip) {
                    devInstallTip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_frames_down, 0, 0);

                } else {
                    devInstallTip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_frames, 0, 0);

                }
                devInstallTip.setVisibility(View.VISIBLE);
            }


            if (devMoreSet.getVisibility()!=View.VISIBLE){
                devMoreSet.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The remaining callbacks of the interface are not used by this dialog and do nothing.
         */
        @Override
        public void onVideoOptionsBackErr() {

        }

        @Override
        public void onNvrVideoOptionsBack(VideoOptionsNvrBean bean) {

        }

        @Override
        public void onNvrVideoOptionsBackErr() {

        }

        @Override
        public void onSetVideoOptionsBack(DevSetBaseBean bean) {

        }

        @Override
        public void onSetVideoOptionsBackErr() {

        }

        @Override
        public void onSetNvrVideoOptionsBack(DevSetMoreBaseBean bean) {

        }

        @Override
        public void onSetNvrVideoOptionsBackErr() {

        }
    }

    /**
     * Static nested class holding the fragment weakly; if the fragment has been collected, get()
     * returns null and the reply is dropped.
     */
    public static class LightCompenCallBack implements DevSetInterface.LightCompensationConfigCallBack {
        //        弱引用Fragment
        WeakReference<LivePopDialogFragment> fragmentWeakReference;

        public LightCompenCallBack(LivePopDialogFragment fragment) {
            this.fragmentWeakReference = new WeakReference<LivePopDialogFragment>(fragment);
        }


        @Override
        public void onLightCompensationConConfigCallBack(LightCompensationBean bean) {

            LogUtil.i(TAG, "onLightCompensationConConfigCallBack ----》");
            if (bean != null) {
                // get() is called again for each access, which relies on the fragment staying
                // reachable while the host holds it.
                if (fragmentWeakReference.get() != null) {
                    if (fragmentWeakReference.get().avLoadingIndicatorView != null) {
                        fragmentWeakReference.get().avLoadingIndicatorView.hide();
                    }
                    LightCompensationBean.ParamsBean params = bean.getParams();
                    fragmentWeakReference.get().lightEnable = params.isLightEnable();
                    fragmentWeakReference.get().lightSensitive = params.getLightSensitive();


                    // Enabled backlight compensation shows the lit icon, disabled shows the off
                    // icon; the button is shown in either case.
                    if (fragmentWeakReference.get().lightEnable) {
                        fragmentWeakReference.get().backlight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_backlight, 0, 0);

                    } else {
                        fragmentWeakReference.get().backlight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_backlight_off, 0, 0);

                    }
                    fragmentWeakReference.get().backlight.setVisibility(View.VISIBLE);
                    if (fragmentWeakReference.get().devMoreSet.getVisibility() != View.VISIBLE) {
                        fragmentWeakReference.get().devMoreSet.setVisibility(View.VISIBLE);
                    }
                }
            }


        }

        /**
         * Only logs; the backlight button stays hidden or as it was.
         */
        @Override
        public void onLightCompensationConfigBackErr() {
            LogUtil.i(TAG, "onLightCompensationConfigBackErr ----》");

        }
    }

    /**
     * Static nested class holding the fragment weakly, like LightCompenCallBack; it never touches
     * the loading indicator.
     */
    public static class HumenShapeCallback implements DevSetInterface.HumenShapeBoxConfigCallBack {
        //        弱引用Fragment
        WeakReference<LivePopDialogFragment> humenWeakReference;

        public HumenShapeCallback(LivePopDialogFragment fragment) {
            this.humenWeakReference = new WeakReference<LivePopDialogFragment>(fragment);

        }


        @Override
        public void onHumenShapeBoxConfigCallBack(HumenShapeBoxBean bean) {
            if (bean != null) {
                if (humenWeakReference != null) {
                    if (humenWeakReference.get() != null) {
                        HumenShapeBoxBean.ParamsBean params = bean.getParams();
                        if (params != null) {
                            humenWeakReference.get().devHumenBox.setVisibility(View.VISIBLE);
                            // The stored state decides what the next humanoid box click will
                            // request, and the icon shows it to the user.
                            if (params.isHumenShapeBox()) {
                                humenWeakReference.get().isHumenOpen = true;
                                humenWeakReference.get().devHumenBox.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_humanoid, 0, 0);

                            } else {
                                humenWeakReference.get().isHumenOpen = false;
                                humenWeakReference.get().devHumenBox.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_humanoid_off, 0, 0);

                            }
                        }
                    }

                }
            }
        }

        /**
         * Errors are ignored, so the humanoid box button stays hidden or as it was.
         */
        @Override
        public void onHumenShapeBoxConfigBackErr() {
        }
    }

}
