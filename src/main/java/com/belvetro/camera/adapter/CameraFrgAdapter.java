/*
 * Binds one card per DevicesBean in a RecyclerView list and sends the card's taps to a single
 * OnItemClickLinstener. For each card, convert picks one of three image areas (a four-slot grid, a
 * sensor view or a single thumbnail) and sets the signal, battery and type icons. It also greys
 * menu buttons by authority and decides which storage, package, firmware and offline banners show.
 * Cached values are read from SharedPreferUtils, and per-device cover data comes from the
 * CoverStoreBean given to setCoverStore. Tapping the message menu selects one device by sn,
 * rebinds the list and asks CameraFragment.Mfragment for alarms; searchFinished stores the result
 * in the shared search fields and rebinds again, so the selected card shows its alarm strip.
 */
package com.belvetro.camera.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.manniu.player.tools.AbilityTools;
import com.manniu.player.video.VideoBean;
import com.belvetro.camera.HomeActivity;
import com.belvetro.camera.R;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.bean.AlarmsBean;
import com.belvetro.camera.bean.CoverStoreBean;
import com.belvetro.camera.bean.DevBatteryPowerBean;
import com.belvetro.camera.bean.FirmwareVerBean;
import com.belvetro.camera.bean.WifiSignBean;
import com.belvetro.camera.fragment.CameraFragment;
import com.belvetro.camera.tools.AuthorityManager;
import com.belvetro.camera.tools.FirmSnTipTools;
import com.belvetro.camera.tools.PacageDevListMapTools;
import com.belvetro.camera.tools.TipClickDevListMapTools;
import com.belvetro.camera.tools.TipDevListMapTools;
import com.belvetro.camera.utils.DateUtil;
import com.belvetro.camera.utils.GlideUtil;
import com.belvetro.camera.utils.LogUtil;
import com.belvetro.camera.utils.SharedPreferUtils;
import com.belvetro.camera.utils.ToastUtils;
import com.belvetro.camera.views.ArcProgressBar;
import com.belvetro.camera.views.MNSurfaceView;
import com.belvetro.camera.views.SensorItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Each card is drawn from scratch in convert. Most sections set a view in both branches, so a
 * recycled holder does not keep the state of the device it showed before.
 */
public class CameraFrgAdapter extends BaseRecyclerAdapter<DevicesBean> {

    /**
     * Used for Glide loads, strings, colours and drawables, and handed to the nested alarm
     * adapter.
     */
    private Context mContext;
    /**
     * Receives every card action. Each call to it in this class is guarded by a null check, so
     * taps only show toasts or change views until setOnItemClickLinstener is called.
     */
    private OnItemClickLinstener mLinstener;

    private String TAG = CameraFrgAdapter.class.getSimpleName();

    /**
     * Sn of the card whose alarm strip is open, or null when none is open. It is cleared by
     * setMData and by a second tap on the same card's message menu.
     */
    private String mSelectSn = null;
    /**
     * Playback views read by setSurfaceViewData and reset to null by destoryPlayByIndex. While
     * mSurfaceView is null, setSurfaceViewData does nothing.
     */
    private MNSurfaceView mSurfaceView = null;
    private ImageView mIvPerImage;
    private ProgressBar progressBar = null;
    private ImageView playBtn = null;
    /**
     * playDevice is set by startPlayByIndex and cleared by destoryPlayByIndex. destoryDevice keeps
     * the item passed to destoryPlayByIndex.
     */
    private DevicesBean playDevice;
    private DevicesBean destoryDevice;

    /**
     * Set true when a message-menu tap starts an alarm search, and false when searchFinished
     * arrives or the selection is closed.
     */
    private boolean searching = false;
    /**
     * Alarm results for mSearchDevSn. This one list object is cleared and refilled, never
     * replaced, and it is the object handed to each new CameraFrgAlarmAdapter in convert.
     */
    private List<AlarmsBean> mSearchAlarms = new ArrayList<>();
    /**
     * Sn that the last finished search belongs to. convert shows results only when this equals
     * mSelectSn; otherwise the selected card shows the loading text.
     */
    private String mSearchDevSn = null;
    /**
     * False after a search that returned null, which makes the selected card show the
     * network-error text instead of results.
     */
    private boolean mSearchSuc = true;
    /**
     * Rebuilt every time the selected card binds with a non-empty result; setAlramRefresh notifies
     * only the latest instance.
     */
    CameraFrgAlarmAdapter alarmAdapter;
    private CameraFrgAlarmAdapter.OnAlarmClickLinstener mAlarmLinstener;
    /**
     * Per-device data that getCoverData searches by sn. While this is null, every card binds with
     * null cover data, which hides the storage tip and the package banners.
     */
    private CoverStoreBean mCoverStore;

    /**
     * layoutResId is the card layout; convert looks up its views by the ids used below.
     */
    public CameraFrgAdapter(Context mContext, List<DevicesBean> data, int layoutResId) {
        super(mContext, data, layoutResId);
        this.mContext = mContext;

    }

    /**
     * Runs in a fixed order: image area, share badge, name, battery, signal icon, type icon, wake
     * line, share menu, message menu, service menu, settings icon, storage tip, offline or online
     * banners, alarm strip, then click listeners. Each listener captures this item and this
     * holder, so a tap acts on the device bound at that time.
     */
    @Override
    protected void convert(final com.github.library.BaseViewHolder baseViewHolder, final DevicesBean item) {
        // Fetched before the type branches but used only by the single-thumbnail branch.
        ImageView devImage = (ImageView) baseViewHolder.getView(R.id.device_img);
        // Type 4 hides the sensor layout and the single image and shows the four-slot grid
        // rl_nvr_lay.
        if (item.getType() == 4) {
            baseViewHolder.setVisible(R.id.rl_sensor, false);
            baseViewHolder.setVisible(R.id.device_img, false);
            baseViewHolder.setVisible(R.id.rl_nvr_lay, true);
            List<DevicesBean.ChannelImagesBean> imgs = item.getChannel_images();
            if (imgs != null && imgs.size() > 0) {
                ImageView image_1 = (ImageView) baseViewHolder.getView(R.id.nvr_image_1);
                ImageView image_2 = (ImageView) baseViewHolder.getView(R.id.nvr_image_2);
                ImageView image_3 = (ImageView) baseViewHolder.getView(R.id.nvr_image_3);
                ImageView image_4 = (ImageView) baseViewHolder.getView(R.id.nvr_image_4);
                // Slot bookkeeping: each channel that has an image overwrites its entry with -1,
                // and the slots still holding their index get a placeholder afterwards. Example:
                // images for channels 0 and 2 leave {-1, 1, -1, 3}, so slots 2 and 4 show
                // home_placeholder_default. Channel numbers outside 0..3 match no branch and are
                // ignored.
                int[] channels = {0, 1, 2, 3};
                for (DevicesBean.ChannelImagesBean cimg : imgs) {
                    if (cimg.getChannel_no() == 0) {
                        channels[cimg.getChannel_no()] = -1;
                        // The cache key is the sn with the channel number appended; for example,
                        // sn "X" and channel 0 give "X0". The value is a local snapshot path
                        // stored under "cutoPic".
                        String prePicPath = SharedPreferUtils.read("cutoPic", item.getSn() + cimg.getChannel_no(), "");
                        // Image rule, repeated for each slot: a stored path whose file exists
                        // wins; a stored path with no file falls back to the server URL only if
                        // that URL is non-null; with no stored path, the URL is loaded without a
                        // null check.
                        if (!"".equals(prePicPath)) {
                            if (!new File(prePicPath).exists()) {
                                if (cimg.getImage_url() != null) {
                                    GlideUtil.getInstance().loadNewDevNOCrop(mContext, image_1, cimg.getImage_url());
                                }
                            } else {
                                GlideUtil.getInstance().loadDevC(mContext, image_1, prePicPath);
                            }
                        } else {
                            GlideUtil.getInstance().loadNewDevNOCrop(mContext, image_1, cimg.getImage_url());
                        }
                    }
                    // Same rule as channel 0, drawn into the second slot.
                    if (cimg.getChannel_no() == 1) {
                        channels[cimg.getChannel_no()] = -1;
                        String prePicPath = SharedPreferUtils.read("cutoPic", item.getSn() + cimg.getChannel_no(), "");
                        if (!"".equals(prePicPath)) {
                            if (!new File(prePicPath).exists()) {
                                if (cimg.getImage_url() != null) {
                                    GlideUtil.getInstance().loadNewDevNOCrop(mContext, image_2, cimg.getImage_url());
                                }
                            } else {
                                GlideUtil.getInstance().loadDevC(mContext, image_2, prePicPath);
                            }
                        } else {
                            GlideUtil.getInstance().loadNewDevNOCrop(mContext, image_2, cimg.getImage_url());
                        }
                    }
                    // Same rule, drawn into the third slot.
                    if (cimg.getChannel_no() == 2) {
                        channels[cimg.getChannel_no()] = -1;
                        String prePicPath = SharedPreferUtils.read("cutoPic", item.getSn() + cimg.getChannel_no(), "");
                        if (!"".equals(prePicPath)) {
                            if (!new File(prePicPath).exists()) {
                                if (cimg.getImage_url() != null) {
                                    GlideUtil.getInstance().loadNewDevNOCrop(mContext, image_3, cimg.getImage_url());
                                }
                            } else {
                                GlideUtil.getInstance().loadDevC(mContext, image_3, prePicPath);
                            }
                        } else {
                            GlideUtil.getInstance().loadNewDevNOCrop(mContext, image_3, cimg.getImage_url());
                        }
                    }
                    // Same rule, drawn into the fourth slot.
                    if (cimg.getChannel_no() == 3) {
                        channels[cimg.getChannel_no()] = -1;
                        String prePicPath = SharedPreferUtils.read("cutoPic", item.getSn() + cimg.getChannel_no(), "");
                        if (!"".equals(prePicPath)) {
                            if (!new File(prePicPath).exists()) {
                                if (cimg.getImage_url() != null) {
                                    GlideUtil.getInstance().loadNewDevNOCrop(mContext, image_4, cimg.getImage_url());
                                }
                            } else {
                                GlideUtil.getInstance().loadDevC(mContext, image_4, prePicPath);
                            }
                        } else {
                            GlideUtil.getInstance().loadNewDevNOCrop(mContext, image_4, cimg.getImage_url());
                        }
                    }
                }
                // Fills only the slots that no channel image claimed, so an image loaded above is
                // never overwritten by a placeholder.
                for (int i: channels) {
                    if (i != -1) {
                        if (i == 0) {
                            baseViewHolder.setImageResource(R.id.nvr_image_1, R.mipmap.home_placeholder_default);
                        } else if (i == 1){
                            baseViewHolder.setImageResource(R.id.nvr_image_2, R.mipmap.home_placeholder_default);
                        } else if (i == 2){
                            baseViewHolder.setImageResource(R.id.nvr_image_3, R.mipmap.home_placeholder_default);
                        } else if (i == 3){
                            baseViewHolder.setImageResource(R.id.nvr_image_4, R.mipmap.home_placeholder_default);
                        }
                    }
                }
            } else {
                // With no channel images at all, all four slots are reset, so a recycled grid
                // never shows another device's pictures.
                baseViewHolder.setImageResource(R.id.nvr_image_1, R.mipmap.home_placeholder_default);
                baseViewHolder.setImageResource(R.id.nvr_image_2, R.mipmap.home_placeholder_default);
                baseViewHolder.setImageResource(R.id.nvr_image_3, R.mipmap.home_placeholder_default);
                baseViewHolder.setImageResource(R.id.nvr_image_4, R.mipmap.home_placeholder_default);
            }
        } else if (item.getType() == 11) {
            baseViewHolder.setVisible(R.id.device_img, false);
            baseViewHolder.setVisible(R.id.rl_nvr_lay, false);
            baseViewHolder.setVisible(R.id.rl_sensor, true);
            // When the point list is null, the sensor layout is shown but neither the bar nor the
            // sensor view is refreshed in this pass.
            if (item.getIot_points() != null) {
                LogUtil.i(TAG, "传感器 1:" + new Gson().toJson(item.getIot_points()));
                ArcProgressBar airPmBar = (ArcProgressBar) baseViewHolder.getView(R.id.air_pm25_bar);
                // Only the first point of type 1 is used, and the loop stops there even if that
                // point's value is empty. The raw value is divided by 10 to the power of multiple;
                // for example, "356" with multiple 1 gives 35.6 on the arc bar.
                for (DevicesBean.IotPointsBean points: item.getIot_points()) {
                    if (points.getType() == 1) {
                        if (!"".equals(points.getValue()) && points.getValue() != null) {
                            float value = (float) (Float.valueOf(points.getValue()) / Math.pow(10, points.getMultiple()));
                            airPmBar.setCurrentValues(value);
                        }
                        break;
                    }
                }
                SensorItemView sensorItemView = (SensorItemView) baseViewHolder.getView(R.id.sensorView);
                // The sensor view gets the same listener as the card, so its own taps can reach
                // the host directly.
                sensorItemView.refreshDate(item, mLinstener);
            }
        } else {
            baseViewHolder.setVisible(R.id.device_img, true);
            baseViewHolder.setVisible(R.id.rl_nvr_lay, false);
            baseViewHolder.setVisible(R.id.rl_sensor, false);
            String avatarUrl = item.getLogo();
            String prePicPath = SharedPreferUtils.read("cutoPic", item.getSn(), "");
            if (!"".equals(prePicPath)) {
                if (!new File(prePicPath).exists()) {
                    if (avatarUrl != null) {
                        GlideUtil.getInstance().loadNewDevNOCrop(mContext, devImage, avatarUrl);
                    }
                } else {
                    GlideUtil.getInstance().loadDevC(mContext, devImage, prePicPath);
                }
            } else {
                GlideUtil.getInstance().loadNewDevNOCrop(mContext, devImage, avatarUrl);
            }
        }
        // The shared badge appears when the device lists at least one user.
        if (item.getUsers() != null && item.getUsers().size() > 0) {
            baseViewHolder.setVisible(R.id.tv_had_share, true);
        } else {
            baseViewHolder.setVisible(R.id.tv_had_share, false);
        }
        final String devName = item.getDev_name();
        final int status = item.getOnline();

        baseViewHolder.setText(R.id.device_txt, devName);
        // Runs for every type; it decides whether the battery tip is shown and what it says.
        initDevBattery(baseViewHolder, item);
//        wifiinfo
        int signalGrad = 0;
        int signalModel = 0;
        // Cached signal report for this sn, parsed with fastjson into WifiSignBean. Its wifiSignal
        // and linkMode feed the icon choice below.
        String devWifiSign = SharedPreferUtils.read("device_wifi_signal", item.getSn(), "");
        WifiSignBean signBean = null;
        if (!"".equals(devWifiSign)) {
            // Any failure, including a cast failure when the text is not a JSON object, is logged
            // and leaves the defaults. signBean stays null if parsing fails, and that null is what
            // the signal click later forwards.
            try {
                signBean = JSON.toJavaObject((JSON) JSON.parse(devWifiSign), WifiSignBean.class);
                if (signBean.isResult()) {
                    if (signBean.getParams() != null) {
                        signalGrad = signBean.getParams().getWifiSignal();
                        signalModel = signBean.getParams().getLinkMode();
                    }
                }
            } catch (Exception e) {
                LogUtil.i(TAG, "com.google.gson.JsonSyntaxException: java.lang.NumberFormatException: empty String");
            }
        }
        // For 4G-capable devices, the values read here are also written back into the item, so
        // later users of this DevicesBean see them.
        if (AbilityTools.isFourGEnable(item)) {
            item.setWifiSignal(signalGrad);
            item.setSignalModel(signalModel);
        }
        // Status 0 takes the "dropped" icons: wired when linkMode is 2, otherwise the 4G or Wi-Fi
        // variant depending on capability.
        if(status == 0){//离线状态
            if (AbilityTools.isFourGEnable(item)) {
                if (signalModel == 2) {//有线
                    baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_dropped);
                } else {
                    baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_dropped);
                }
            } else {
                if (signalModel == 2) {//有线
                    baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_dropped);
                } else {
                    baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_dropped);
                }
            }
        } else {//在线状态
            // 4G scale: 0 gives the medium icon, 1..23 poor, 24..32 general, 33..41 medium, and
            // anything else, including negatives, strong. Example: 30 gives home_list_4g_general.
            // With linkMode 2 the same bands pick the wired icons.
            if (AbilityTools.isFourGEnable(item)) {
                if (0 <= signalGrad && signalGrad < 24) {
                    if (signalModel == 2) {//有线
                        // A zero reading is drawn as medium rather than poor, so a device with no
                        // cached report does not look weak.
                        if (signalGrad == 0) {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_medium);
                        } else {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_poor);
                        }
                    } else {
                        if (signalGrad == 0) {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_medium);
                        } else {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_poor);
                        }
                    }
                } else if (24 <= signalGrad && signalGrad < 33) {
                    if (signalModel == 2) {//有线
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_general);
                    } else {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_general);
                    }
                } else if (33 <= signalGrad && signalGrad < 42) {
                    if (signalModel == 2) {//有线
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_medium);
                    } else {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_medium);
                    }
                } else {
                    if (signalModel == 2) {//有线
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_strong);
                    } else {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_strong);
                    }
                }
            } else {
                // Non-4G devices: types 4 and 14 always use the wired scale; type 10 uses wired
                // for linkMode 2 and Wi-Fi otherwise; the remaining types also send linkMode 3 or
                // 4 to the 4G scale.
                if (item.getType() != 4 && item.getType() != 14) {
                    if (item.getType() == 10) {
                        // Wired scale: 0 gives medium, 1..66 poor, 67..75 general, 76..79 medium,
                        // and 80 or more strong. Example: 78 gives home_list_wired_medium.
                        if (signalModel == 2) {//有线
                            if (signalGrad == 0) {
                                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_medium);
                            } else if (0 < signalGrad && signalGrad < 67) {
                                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_poor);
                            } else if (67 <= signalGrad && signalGrad <= 75) {
                                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_general);
                            } else if (75 < signalGrad && signalGrad < 80) {
                                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_medium);
                            } else if (signalGrad >= 80) {
                                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_strong);
                            }
                        } else {
                            // Wi-Fi scale shares the wired bands, except that 0 counts as poor
                            // here. Example: 70 gives home_list_wifi_general.
                            if (0 <= signalGrad && signalGrad < 67) {
                                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_poor);
                            } else if (67 <= signalGrad && signalGrad <= 75) {
                                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_general);
                            } else if (75 < signalGrad && signalGrad < 80) {
                                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_medium);
                            } else if (signalGrad >= 80) {
                                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_strong);
                            }
                        }
                    } else {
                        if (signalModel == 2) {//有线
                            if (signalGrad == 0) {
                                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_medium);
                            } else if (0 < signalGrad && signalGrad < 67) {
                                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_poor);
                            } else if (67 <= signalGrad && signalGrad <= 75) {
                                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_general);
                            } else if (75 < signalGrad && signalGrad < 80) {
                                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_medium);
                            } else if (signalGrad >= 80) {
                                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_strong);
                            }
                        } else if (signalModel == 3 || signalModel == 4) {
                            if (0 <= signalGrad && signalGrad < 24) {
                                if (signalGrad == 0) {
                                    baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_medium);
                                } else {
                                    baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_poor);
                                }
                            } else if (24 <= signalGrad && signalGrad < 33) {
                                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_general);
                            } else if (33 <= signalGrad && signalGrad < 42) {
                                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_medium);
                            } else {
                                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_strong);
                            }
                        } else {
                            if (0 <= signalGrad && signalGrad < 67) {
                                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_poor);
                            } else if (67 <= signalGrad && signalGrad <= 75) {
                                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_general);
                            } else if (75 < signalGrad && signalGrad < 80) {
                                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_medium);
                            } else if (signalGrad >= 80) {
                                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_strong);
                            }
                        }
                    }
                } else {
                    // Types 4 and 14 ignore linkMode and always use the wired bands.
                    if (signalGrad == 0) {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_medium);
                    } else if (0 < signalGrad && signalGrad < 67) {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_poor);
                    } else if (67 <= signalGrad && signalGrad <= 75) {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_general);
                    } else if (75 < signalGrad && signalGrad < 80) {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_medium);
                    } else if (signalGrad >= 80) {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_strong);
                    }
                }
            }
        }

        // The type icon has a plain variant for status 0 and a _pre variant for any other status.
        // Types with no branch here fall into the last branch and share the "other" icons.
        if (item.getType() == 1 || item.getType() == 6) {
            if (status == 0) {//离线状态
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_n2);
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_n2_pre);
            }
        } else if (item.getType() == 2) {
            if (status == 0) {//离线状态
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_doorbell);
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_doorbell_pre);
            }
        } else if (item.getType() == 3) {
            if (status == 0) {//离线状态
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other);
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other_pre);
            }
        } else if (item.getType() == 4) {
            if (status == 0) {//离线状态
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_nvr);
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_nvr_pre);
            }
        } else if (item.getType() == 7 || item.getType() == 8) {
            if (status == 0) {//离线状态
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_yuntai);
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_yuntai_pre);
            }
        } else if (item.getType() == 9) {
            if (status == 0) {//离线状态
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_box);
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_box_pre);
            }
        } else if (item.getType() == 10) {
            if (status == 0) {//离线状态
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_two);
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_two_pre);
            }
        } else if (item.getType() == 13) {
            if (status == 0) {//离线状态
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_ptz);
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_ptz_pre);
            }
        } else if (item.getType() == 16) {
            if (status == 0) {//离线状态
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_gunlock);
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_gunlock_pre);
            }
        } else if (item.getType() == 17) {
            // Type 17 has a third state: status 2 selects the standby icon, and the _pre icon
            // covers the remaining non-zero statuses.
            if (status == 0) {//离线状态
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other);
            } else if (status == 2){//备用状态
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_standby);
            }else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other_pre);
            }
        } else {
            if (status == 0) {//离线状态
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other);
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other_pre);
            }
        }
//        备用状态：
        if (item.getType() == 17 && item.getOnline() == 2) {
            baseViewHolder.setVisible(R.id.rl_dev_wakeline, true);
        } else {
            baseViewHolder.setVisible(R.id.rl_dev_wakeline, false);
        }
//        0-主账号设备
        if (item.getAuthority() == 0) {
            baseViewHolder.setVisible(R.id.menu_share, true);
            baseViewHolder.setVisible(R.id.menu_share_fill, false);
        } else {
            baseViewHolder.setVisible(R.id.menu_share, false);
            baseViewHolder.setVisible(R.id.menu_share_fill, true);
        }
//        未读消息
        final CoverStoreBean.DataBean coverData = getCoverData(item.getSn());
        final TextView tv_menu_msg = (TextView) baseViewHolder.getView(R.id.tv_menu_msg);
        // Sensor cards replace the message menu with a filler and never open the alarm strip from
        // here.
        if (item.getType() == 11) {
            baseViewHolder.setVisible(R.id.menu_fill_1, true);
            baseViewHolder.setVisible(R.id.menu_msg, false);
            baseViewHolder.setVisible(R.id.iv_more_alarm_lay, false);
        } else {
            baseViewHolder.setVisible(R.id.menu_fill_1, false);
            baseViewHolder.setVisible(R.id.menu_msg, true);
            // On the selected card, permitted users see the highlighted icon and the strip, and
            // others see the grey icon. The alarm block further down also sets iv_more_alarm_lay
            // for the selected sn, and because it runs later, its setting is the one that shows.
            if (mSelectSn != null && item.getSn().equals(mSelectSn)) {
                if ((item.getAuthority() == 0 || AuthorityManager.hadCloudAlarmAuthority(item.getAuthority()))) {
                    baseViewHolder.setVisible(R.id.iv_more_alarm_lay, true);
                    tv_menu_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news_pre, 0, 0);
                    baseViewHolder.setTextColor(R.id.tv_menu_msg, ContextCompat.getColor(mContext, R.color.login_int));
                } else {
                    baseViewHolder.setVisible(R.id.iv_more_alarm_lay, false);
                    tv_menu_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news_n, 0, 0);
                    baseViewHolder.setTextColor(R.id.tv_menu_msg, ContextCompat.getColor(mContext, R.color.gray_b7b7b7));
                }
            } else {
                baseViewHolder.setVisible(R.id.iv_more_alarm_lay, false);
                // On unselected cards, the remind icon appears only when cover data reports an
                // unread alarm; users without cloud-alarm authority get the grey icon.
                if (item.getAuthority() == 0 || AuthorityManager.hadCloudAlarmAuthority(item.getAuthority())) {
                    if (coverData != null && coverData.isHaveUnreadAlarm()) {
                        tv_menu_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news_remind, 0, 0);
                    } else {
                        tv_menu_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news, 0, 0);
                    }
                    baseViewHolder.setTextColor(R.id.tv_menu_msg, ContextCompat.getColor(mContext, R.color.login_int));
                } else {
                    tv_menu_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news_n, 0, 0);
                    baseViewHolder.setTextColor(R.id.tv_menu_msg, ContextCompat.getColor(mContext, R.color.gray_b7b7b7));
                }
            }
        }

        // Types 4 and 11 show a filler instead of the service button. 4G devices label it as
        // traffic and others as cloud storage; either way it is grey when authority is not 0,
        // matching the click handler, which refuses such users.
        TextView tv_service = (TextView) baseViewHolder.getViewById(R.id.tv_service);
        if (item.getType() == 4 || item.getType() == 11) {
            baseViewHolder.setVisible(R.id.menu_fill_2, true);
            baseViewHolder.setVisible(R.id.menu_cloud_storage, false);
        } else {
            baseViewHolder.setVisible(R.id.menu_fill_2, false);
            baseViewHolder.setVisible(R.id.menu_cloud_storage, true);
            if (AbilityTools.isFourGEnable(item)) {
                baseViewHolder.setText(R.id.tv_service, R.string.g4_traffic);
                if (item.getAuthority() != 0) {
                    tv_service.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_4g_n, 0, 0);
                    baseViewHolder.setTextColor(R.id.tv_service, ContextCompat.getColor(mContext, R.color.gray_b7b7b7));
                } else {
                    tv_service.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_4g, 0, 0);
                    baseViewHolder.setTextColor(R.id.tv_service, ContextCompat.getColor(mContext, R.color.login_int));
                }
            } else {
                baseViewHolder.setText(R.id.tv_service, R.string.cloud_storage);
                if (item.getAuthority() != 0) {
                    tv_service.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_cloud_n, 0, 0);
                    baseViewHolder.setTextColor(R.id.tv_service, ContextCompat.getColor(mContext, R.color.gray_b7b7b7));
                } else {
                    tv_service.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_cloud, 0, 0);
                    baseViewHolder.setTextColor(R.id.tv_service, ContextCompat.getColor(mContext, R.color.login_int));
                }
            }
        }
//        存储 tip
        if (item.getAuthority() == 0 || AuthorityManager.hadDeviceConfigAuthority(item.getAuthority())) {
            if ("YES".equals(SharedPreferUtils.read("tf_card_waiting_for_formatting", item.getSn(), "NO"))) {
                baseViewHolder.setImageResource(R.id.iv_set_more, R.mipmap.home_list_btn_set_remind);
            } else {
                baseViewHolder.setImageResource(R.id.iv_set_more, R.mipmap.home_list_btn_set);
            }
            baseViewHolder.setTextColor(R.id.tv_set, ContextCompat.getColor(mContext, R.color.login_int));
        } else {
            baseViewHolder.setImageResource(R.id.iv_set_more, R.mipmap.home_list_btn_set_n);
            baseViewHolder.setTextColor(R.id.tv_set, ContextCompat.getColor(mContext, R.color.gray_b7b7b7));
        }
//        云服务存储字典 tv_tv_service_dict
        TextView tv_cloudStoreTip = (TextView) baseViewHolder.getView(R.id.tv_tv_service_dict);
//        云存储套餐信息
        if (item.getStorage_received() == 0 && !AbilityTools.isFourGEnable(item)) {
            tv_cloudStoreTip.setVisibility(View.VISIBLE);
            if (item.getAuthority() == 0) {
                tv_cloudStoreTip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_red_normal));
            } else {
                tv_cloudStoreTip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_store_gray_normal));
            }
            tv_cloudStoreTip.setText(mContext.getString(R.string.receive_server));
        } else if (AbilityTools.isFourGEnable(item)) {
            tv_cloudStoreTip.setVisibility(View.GONE);
        } else if (coverData == null) {
            tv_cloudStoreTip.setVisibility(View.GONE);
        } else if (coverData != null && coverData.getStorageServiceState() == 1) {
            // With service state 1, more than 7 days left hides the tip. Example: 10 days hides it
            // here, while the final branch below would show tv_free for the same 10 days.
            if (coverData.getCloudStoreDays() <= 0) {
                tv_cloudStoreTip.setVisibility(View.VISIBLE);
                tv_cloudStoreTip.setText(mContext.getString(R.string.expired));
                tv_cloudStoreTip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_store_gray_normal));
            } else if (coverData.getCloudStoreDays() <= 7) {
                tv_cloudStoreTip.setVisibility(View.VISIBLE);
                // Partial days round up. Example: 2.3 days left becomes 3 in the tv_days_left
                // text.
                tv_cloudStoreTip.setText(String.format(mContext.getString(R.string.tv_days_left), (int) Math.ceil(coverData.getCloudStoreDays())));
                tv_cloudStoreTip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_store_orange_normal));
            } else {
                tv_cloudStoreTip.setVisibility(View.GONE);
            }
        } else {
            if (coverData.getCloudStoreDays() <= 0) {
                tv_cloudStoreTip.setVisibility(View.VISIBLE);
                tv_cloudStoreTip.setText(mContext.getString(R.string.expired));
                tv_cloudStoreTip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_store_gray_normal));
            } else if (coverData.getCloudStoreDays() <= 7) {
                tv_cloudStoreTip.setVisibility(View.VISIBLE);
                tv_cloudStoreTip.setText(String.format(mContext.getString(R.string.tv_days_left), (int) Math.ceil(coverData.getCloudStoreDays())));
                tv_cloudStoreTip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_store_orange_normal));
            } else {
                tv_cloudStoreTip.setVisibility(View.VISIBLE);
                tv_cloudStoreTip.setText(mContext.getString(R.string.tv_free));
                tv_cloudStoreTip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_red_normal));
            }
        }
//        de play time
        if (status == 0) {//离线状态
            baseViewHolder.setVisible(R.id.dev_firm, false);
            baseViewHolder.setVisible(R.id.device_play_btn, false);
            if (coverData == null || coverData.getSignOutTime() == 0) {
                baseViewHolder.setVisible(R.id.tv_last_play_time, false);
            } else {
                baseViewHolder.setVisible(R.id.tv_last_play_time, true);
                baseViewHolder.setText(R.id.tv_last_play_time, mContext.getString(R.string.tv_dev_offline_time) + DateUtil.getStringDateByLong(coverData.getSignOutTime(), DateUtil.DEFAULT_Y_M_D_H_M_FORMAT));
            }
            baseViewHolder.setVisible(R.id.dev_firm, false);
            // The package banner is considered only for 4G devices with cover data whose sn has
            // not been recorded by a tap on devList_golive_pacage. When it shows, it replaces the
            // offline overlay; when it does not, the overlay shows and possibly the help button.
            if (AbilityTools.isFourGEnable(item) && coverData != null && !item.getSn().equals(PacageDevListMapTools.getInstance().getSn(item.getSn()))) {//有4G 支持
                // Trial state 1 with a package name: owners (authority 0) get the trial banner,
                // and others get the plain offline overlay.
                if (coverData.getCardPackageName() != null && coverData.getStateForTrail() == 1) {//试用卡
                    if (item.getAuthority() == 0) {
                        baseViewHolder.setVisible(R.id.dev_pacage, true);
                        baseViewHolder.setText(R.id.tv_pac_tip, mContext.getString(R.string.devlist_have_firm));
                        baseViewHolder.setText(R.id.dev_pacage_title, mContext.getString(R.string.four_dev_free));
                        baseViewHolder.setVisible(R.id.rl_dev_offline, false);
                    } else {
                        baseViewHolder.setVisible(R.id.rl_dev_offline, true);
                        baseViewHolder.setVisible(R.id.dev_pacage, false);
                    }
                } else if (coverData.getCardPackageName() != null && coverData.getStateForTrail() == 0) {//试用卡
                    baseViewHolder.setVisible(R.id.devList_go_help, true);
                    baseViewHolder.setVisible(R.id.rl_dev_offline, true);
                    baseViewHolder.setVisible(R.id.dev_pacage, false);
                } else if (coverData.getStateForNormal() == 1) {//普通卡
                    if (item.getAuthority() == 0) {
                        baseViewHolder.setVisible(R.id.dev_pacage, true);
                        baseViewHolder.setText(R.id.tv_pac_tip, mContext.getString(R.string.devlist_have_firm));
                        baseViewHolder.setText(R.id.dev_pacage_title, mContext.getString(R.string.four_dev_normal));
                        baseViewHolder.setVisible(R.id.rl_dev_offline, false);
                    } else {
                        baseViewHolder.setVisible(R.id.rl_dev_offline, true);
                        baseViewHolder.setVisible(R.id.dev_pacage, false);
                    }
                } else {//显示帮助按钮
                    baseViewHolder.setVisible(R.id.devList_go_help, true);
                    baseViewHolder.setVisible(R.id.rl_dev_offline, true);
                    baseViewHolder.setVisible(R.id.dev_pacage, false);
                }
            } else {
                // The help button appears for 4G devices even after the package banner was
                // dismissed; non-4G devices never get it here.
                if (!AbilityTools.isFourGEnable(item)) {
                    baseViewHolder.setVisible(R.id.devList_go_help, false);
                } else {
                    baseViewHolder.setVisible(R.id.devList_go_help, true);
                }
                baseViewHolder.setVisible(R.id.rl_dev_offline, true);
                baseViewHolder.setVisible(R.id.dev_pacage, false);
            }
            // The package-name line is online-only.
            baseViewHolder.setVisible(R.id.free_time_tip, false);
        } else {
            // From here the card is online: the offline overlay is hidden, and the play button
            // shows except on types 4 and 11.
            baseViewHolder.setVisible(R.id.rl_dev_offline, false);
            if (item.getType() == 4 || item.getType() == 11) {
                baseViewHolder.setVisible(R.id.device_play_btn, false);
            } else {
                baseViewHolder.setVisible(R.id.device_play_btn, true);
            }
            //dev list tip
            String clickId = TipClickDevListMapTools.getInstance().getSn(item.getSn());
            String noClickId = TipDevListMapTools.getInstance().getSn(item.getSn());
            String packageId = FirmSnTipTools.getInstance().getSn(item.getSn());
            // An upgrade in progress overrides the firmware tip with the ver_uping text and hides
            // the dismiss button.
            if (clickId != null && clickId.equals(item.getSn())) {
                baseViewHolder.setVisible(R.id.dev_firm, true);
                baseViewHolder.setVisible(R.id.devList_golive, false);
                baseViewHolder.setText(R.id.item_txt_tip, mContext.getString(R.string.ver_uping));
                baseViewHolder.setText(R.id.devList_goUp, mContext.getString(R.string.ver_content));
            } else {
//                固件升级
                if (packageId != null && !"".equals(packageId) && item.getSn().equals(packageId) && !item.getSn().equals(noClickId) && (item.getAuthority() == 0 || AuthorityManager.hadDeviceConfigAuthority(item.getAuthority()))) {
                    baseViewHolder.setText(R.id.item_txt_tip, mContext.getString(R.string.devlist_up_firm));
                    int tipStatus = SharedPreferUtils.read_int("devFirmUp", packageId, -2);
                    if (tipStatus == -1) {
                        baseViewHolder.setVisible(R.id.dev_firm, true);
                        baseViewHolder.setVisible(R.id.devList_golive, false);
                    } else if (tipStatus == 0) {
                        baseViewHolder.setVisible(R.id.dev_firm, false);
                    } else if (tipStatus == 1) {
                        baseViewHolder.setVisible(R.id.dev_firm, true);
                        baseViewHolder.setVisible(R.id.devList_golive, true);
                    } else if (tipStatus == 2) {
                        // tipStr is the version saved when the tip was last dismissed. The tip is
                        // forced back when nothing was saved or when it differs from the text
                        // stored under noClickId.
                        final String tipStr = SharedPreferUtils.read("devFirmUpTipStr", item.getSn(), "");
                        String oldTxt = SharedPreferUtils.read("devFirmUpTipStrnoClick", noClickId, "");
                        if ("".equals(tipStr) || !(oldTxt.equals(tipStr))) {//和原来不一样 更新过 强制显示tip
                            baseViewHolder.setVisible(R.id.dev_firm, true);
                            baseViewHolder.setVisible(R.id.devList_golive, true);
                        }
                    } else if (tipStatus == 3) {
                        baseViewHolder.setVisible(R.id.dev_firm, false);
                    }
                } else {
                    baseViewHolder.setVisible(R.id.dev_firm, false);
                }
            }

            //free
            if (AbilityTools.isFourGEnable(item) && coverData != null && !item.getSn().equals(PacageDevListMapTools.getInstance().getSn(item.getSn()))) {//有4G 支持
                if (coverData.getCardPackageName() != null && coverData.getStateForTrail() == 1) {//试用卡
                    baseViewHolder.setVisible(R.id.dev_pacage, true);
                    baseViewHolder.setText(R.id.tv_pac_tip, mContext.getString(R.string.devlist_have_firm));
                    baseViewHolder.setText(R.id.dev_pacage_title, mContext.getString(R.string.four_dev_free));
                    baseViewHolder.setVisible(R.id.free_time_tip, false);
                } else if (coverData.getCardPackageName() != null && coverData.getStateForTrail() == 0) {//正常卡
                    // The countdown runs only for 1..15 remaining days and only for owners. Three
                    // days or fewer shows the package name with "remaining N days"; more shows "N
                    // days". Example: 10 gives "10" followed by gmoudle_day. Non-owners see only
                    // the package-name line.
                    if (coverData.getRemainDays() > 0 && coverData.getRemainDays() <= 15) {
                        if (item.getAuthority() == 0) {
                            // The yellow title colour is set here and reset to white only by the
                            // normal-card branch, so colour changes follow the card through
                            // recycled holders.
                            baseViewHolder.setTextColor(R.id.dev_pacage_title, ContextCompat.getColor(mContext, R.color.yellow_yip));
                            if (coverData.getRemainDays() <= 3) {//显示套餐
                                baseViewHolder.setVisible(R.id.dev_pacage, true);
                                baseViewHolder.setText(R.id.tv_pac_tip, coverData.getCardPackageName());
                                baseViewHolder.setText(R.id.dev_pacage_title, mContext.getString(R.string.gmoudle_yu) + coverData.getRemainDays() + mContext.getString(R.string.gmoudle_day));
                                baseViewHolder.setText(R.id.free_time_tip, "" + coverData.getCardPackageName());
                                baseViewHolder.setVisible(R.id.free_time_tip, true);
                            } else {//显示几天
                                baseViewHolder.setVisible(R.id.dev_pacage, true);
                                baseViewHolder.setText(R.id.tv_pac_tip, mContext.getString(R.string.gmoudle_d));
                                baseViewHolder.setText(R.id.dev_pacage_title, coverData.getRemainDays() + mContext.getString(R.string.gmoudle_day));
                                baseViewHolder.setText(R.id.free_time_tip, "" + coverData.getCardPackageName());
                                baseViewHolder.setVisible(R.id.free_time_tip, true);
                            }
                        } else {
                            baseViewHolder.setVisible(R.id.dev_pacage, false);
                            baseViewHolder.setText(R.id.free_time_tip, "" + coverData.getCardPackageName());
                            baseViewHolder.setVisible(R.id.free_time_tip, true);
                        }
                    } else {
                        baseViewHolder.setVisible(R.id.dev_pacage, false);
                        baseViewHolder.setText(R.id.free_time_tip, "" + coverData.getCardPackageName());
                        baseViewHolder.setVisible(R.id.free_time_tip, true);
                    }
                } else if (coverData.getStateForNormal() == 1) {//普通卡
                    baseViewHolder.setVisible(R.id.dev_pacage, true);
                    baseViewHolder.setText(R.id.tv_pac_tip, mContext.getString(R.string.devlist_have_firm));
                    baseViewHolder.setTextColor(R.id.dev_pacage_title, ContextCompat.getColor(mContext, R.color.white));
                    baseViewHolder.setText(R.id.dev_pacage_title, mContext.getString(R.string.four_dev_normal));
                    baseViewHolder.setVisible(R.id.free_time_tip, false);
                } else if (coverData.getRemainDays() > 0 && coverData.getRemainDays() <= 15) {
                    if (item.getAuthority() == 0) {
                        baseViewHolder.setVisible(R.id.dev_pacage, true);
                        baseViewHolder.setText(R.id.tv_pac_tip, mContext.getString(R.string.gmoudle_d));
                        baseViewHolder.setTextColor(R.id.dev_pacage_title, ContextCompat.getColor(mContext, R.color.yellow_yip));
                        baseViewHolder.setText(R.id.dev_pacage_title, coverData.getRemainDays() + mContext.getString(R.string.gmoudle_day));
                        baseViewHolder.setVisible(R.id.free_time_tip, false);
                    } else {
                        baseViewHolder.setVisible(R.id.dev_pacage, false);
                        baseViewHolder.setVisible(R.id.free_time_tip, false);
                    }
                } else {
                    baseViewHolder.setVisible(R.id.dev_pacage, false);
                    baseViewHolder.setVisible(R.id.free_time_tip, false);
                }
            } else {
                // Once the banner is dismissed or absent, a trial-0 package with 1..15 days left
                // still shows its name in the small line.
                if (AbilityTools.isFourGEnable(item) && coverData != null && coverData.getCardPackageName() != null && coverData.getStateForTrail() == 0) {
                    if (coverData.getRemainDays() > 0 && coverData.getRemainDays() <= 15 ) {
                        baseViewHolder.setText(R.id.free_time_tip, coverData.getCardPackageName());
                        baseViewHolder.setVisible(R.id.free_time_tip, true);
                    } else {
                        baseViewHolder.setVisible(R.id.free_time_tip, false);
                    }
                } else {
                    baseViewHolder.setVisible(R.id.free_time_tip, false);
                }
                baseViewHolder.setVisible(R.id.dev_pacage, false);
            }
        }
//        alarm
        final WifiSignBean finalWifiBean = signBean;
        // Strip states for the selected card: a result for another sn (or none yet) shows
        // task_load; a failed search shows net_err_and_try; an empty success shows dy_no_data;
        // otherwise a horizontal list of the alarms appears.
        if (mSelectSn != null && item.getSn().equals(mSelectSn)) {
            baseViewHolder.setVisible(R.id.iv_more_alarm_lay, true);
            if (mSearchDevSn != null && mSearchDevSn.equals(mSelectSn)) {
                if (mSearchSuc) {
                    if (mSearchAlarms != null && mSearchAlarms.size() != 0) {
                        baseViewHolder.setVisible(R.id.alarm_recycler, true);
                        baseViewHolder.setVisible(R.id.tv_load_state, false);
                        final RecyclerView alarmRecyclerView = (RecyclerView) baseViewHolder.getView(R.id.alarm_recycler);
                        LinearLayoutManager linearLayoutManagerdy = new LinearLayoutManager(mContext);
                        linearLayoutManagerdy.setOrientation(LinearLayoutManager.HORIZONTAL);
                        alarmRecyclerView.setLayoutManager(linearLayoutManagerdy);
                        // A fresh adapter is built on every bind of the selected card, wrapping
                        // mSearchAlarms and the device type, and it replaces the field used by
                        // setAlramRefresh.
                        alarmAdapter = new CameraFrgAlarmAdapter(mContext, mSearchAlarms, R.layout.realplay_cloud_item, item.getType());
                        alarmAdapter.setOnAlarmClickLinstener(mAlarmLinstener);
                        alarmAdapter.openLoadAnimation(false);
                        alarmRecyclerView.setAdapter(alarmAdapter);
                    } else {
                        baseViewHolder.setVisible(R.id.alarm_recycler, false);
                        baseViewHolder.setVisible(R.id.tv_load_state, true);
                        baseViewHolder.setText(R.id.tv_load_state, R.string.dy_no_data);
                    }
                } else {
                    baseViewHolder.setVisible(R.id.alarm_recycler, false);
                    baseViewHolder.setVisible(R.id.tv_load_state, true);
                    baseViewHolder.setText(R.id.tv_load_state, R.string.net_err_and_try);
                }
            } else {
                baseViewHolder.setVisible(R.id.alarm_recycler, false);
                baseViewHolder.setVisible(R.id.tv_load_state, true);
                baseViewHolder.setText(R.id.tv_load_state, R.string.task_load);
            }

        } else {
            baseViewHolder.setVisible(R.id.iv_more_alarm_lay, false);
        }
        // Offline devices get a toast and no callback.
        baseViewHolder.setOnClickListener(R.id.iv_dev_signal, new android.view.View.OnClickListener() {//wifi 信号
            @Override
            public void onClick(android.view.View v) {
                if (item.getOnline() == 0) {
                    ToastUtils.MyToastBottom(mContext.getString(R.string.task_offline));
                    return;
                }
                if (mLinstener != null) {
                    // The static device type is set before each forwarded action, so whatever
                    // reads it sees the type of the tapped card.
                    HomeActivity.devType = item.getType();
                    mLinstener.onDevWifiInfoAction(item, finalWifiBean);
                }
            }
        });
        baseViewHolder.setOnClickListener(R.id.dev_pacage, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
            }
        });
        // Records this sn in PacageDevListMapTools, which makes the package-banner gates above
        // skip this device on later binds. The holder is updated directly, with no rebind: the
        // banner hides, and offline cards get the overlay and help button back.
        baseViewHolder.setOnClickListener(R.id.devList_golive_pacage, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                String clickId = PacageDevListMapTools.getId(item.getSn());
                PacageDevListMapTools.getInstance().add(clickId, item.getSn());
                if (item.getOnline() == 0) {
                    baseViewHolder.setVisible(R.id.rl_dev_offline, true);
                    baseViewHolder.setVisible(R.id.devList_go_help, true);
                }
                baseViewHolder.setVisible(R.id.dev_pacage, false);
            }
        });
        baseViewHolder.setOnClickListener(R.id.devList_goUp_pacage, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (mLinstener != null) {
                    mLinstener.onFourGPay(item);
                }
            }
        });
        baseViewHolder.setOnClickListener(R.id.dev_firm, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
            }
        });
        // Hides the tip on this holder. For tipStatus 2, the first cached firmware version is
        // saved as "devFirmUpTipStr" so the comparison above stays quiet until a different version
        // arrives. The sn is then recorded in TipDevListMapTools, even if parsing failed, which
        // blocks the tip on later binds.
        baseViewHolder.setOnClickListener(R.id.devList_golive, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                baseViewHolder.setVisible(R.id.dev_firm, false);
                int tipStatus = SharedPreferUtils.read_int("devFirmUp", item.getSn(), -2);
                if (tipStatus == 2) {
                    String upJson = SharedPreferUtils.read("devFirmUpContent", item.getSn(), "");
                    try {
                        FirmwareVerBean bean = JSON.toJavaObject((JSON) JSON.parse(upJson), FirmwareVerBean.class);
                        if (bean.getFirmwares().size() > 0) {
                            FirmwareVerBean.FirmwaresBean firmBean = bean.getFirmwares().get(0);
                            SharedPreferUtils.write("devFirmUpTipStr", item.getSn(), firmBean.getVersion());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String clickId = TipDevListMapTools.getId(item.getSn());
                TipDevListMapTools.getInstance().add(clickId, item.getSn());
            }
        });
        baseViewHolder.setOnClickListener(R.id.devList_goUp, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The first firmware entry of the cached update JSON becomes a Bundle with keys
                // ver, upver, file_desc, md, pPkgUrl, size, uuid and dev_name. An empty cache does
                // nothing, and an empty firmware list throws inside the try, so nothing is sent.
                String upJson = SharedPreferUtils.read("devFirmUpContent", item.getSn(), "");
                if (!"".equals(upJson)) {
                    try {
                        FirmwareVerBean bean = JSON.toJavaObject((JSON) JSON.parse(upJson), FirmwareVerBean.class);
                        Bundle bundle = new Bundle();
                        FirmwareVerBean.FirmwaresBean firmBean = bean.getFirmwares().get(0);
                        bundle.putString("ver", bean.getCurrentVersion());
                        bundle.putString("upver", firmBean.getVersion());
                        bundle.putString("file_desc", firmBean.getDesc());
                        bundle.putString("md", firmBean.getMd5());
                        bundle.putString("pPkgUrl", firmBean.getUrl());
                        bundle.putInt("size", firmBean.getSize());
                        bundle.putString("uuid", item.getSn());
                        bundle.putString("dev_name", item.getDev_name());
                        if (mLinstener != null) {
                            mLinstener.onToUpdateFirm(item, bundle);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Returning true consumes the long press, so the click listener below does not also fire
        // on release.
        baseViewHolder.setOnLongClickListener(R.id.item_click_lay, view -> {
            if (mLinstener != null) {
                mLinstener.onLongClickAction();
            }
            return true;
        });
        // Tapping the card body, like tapping the sensor view below, opens live view for this
        // device.
        baseViewHolder.setOnClickListener(R.id.item_click_lay, view -> {
            if (mLinstener != null) {
                HomeActivity.devType = item.getType();
                mLinstener.onLiveAction(item);
            }
        });
        baseViewHolder.setOnClickListener(R.id.sensorView, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (mLinstener != null) {
                    HomeActivity.devType = item.getType();
                    mLinstener.onLiveAction(item);
                }
            }
        });
        // Renaming needs authority 0 or device-config authority; anyone else gets Err_NoRight.
        baseViewHolder.setOnClickListener(R.id.device_txt, new android.view.View.OnClickListener() {//改变设备名称
            @Override
            public void onClick(android.view.View v) {
                if (item.getAuthority() != 0 && !AuthorityManager.hadDeviceConfigAuthority(item.getAuthority())) {
                    ToastUtils.MyToastBottom(mContext.getString(R.string.Err_NoRight));
                    return;
                }
                if (mLinstener != null) {
                    HomeActivity.devType = item.getType();
                    mLinstener.onSetDevName(item);
                }
            }
        });
        baseViewHolder.setOnClickListener(R.id.menu_share_fill, view -> {//从他人处分享
            if (mLinstener != null) {
                HomeActivity.devType = item.getType();
                mLinstener.onGotoOtherShareAction(item);
            }
        });
        baseViewHolder.setOnClickListener(R.id.menu_share, view -> {
            if (mLinstener != null) {
                HomeActivity.devType = item.getType();
                mLinstener.onShareAction(item);
            }
        });
        // Toggle: tapping the selected card closes its strip on this holder only, resets the
        // search state, and restores the unread or plain icon. Tapping another card resets the
        // search state before notifyDataSetChanged, so the new card rebinds with task_load until
        // searchFinished arrives; it then requests alarms and reports the holder position.
        baseViewHolder.setOnClickListener(R.id.menu_msg, view -> {
            if (item.getAuthority() != 0 && !AuthorityManager.hadCloudAlarmAuthority(item.getAuthority())) {
                ToastUtils.MyToastBottom(mContext.getString(R.string.Err_NoRight));
                return;
            }
            if (item.getSn().equals(mSelectSn)) {
                mSelectSn = null;
                searching = false;
                mSearchDevSn = null;
                mSearchSuc = false;
                mSearchAlarms.clear();
                if (coverData != null && coverData.isHaveUnreadAlarm()) {
                    tv_menu_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news_remind, 0, 0);
                } else {
                    tv_menu_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news, 0, 0);
                }
                baseViewHolder.setVisible(R.id.iv_more_alarm_lay, false);
            } else {
                searching = true;
                mSelectSn = item.getSn();
                mSearchDevSn = null;
                mSearchSuc = false;
                mSearchAlarms.clear();
                notifyDataSetChanged();
                CameraFragment.Mfragment.getAlarmBySn(item, true);
                if (mLinstener != null) {
                    HomeActivity.devType = item.getType();
                    mLinstener.onShowMsgAction(item, baseViewHolder.getPosition());
                }
            }
        });
        // Only authority 0 reaches the cloud-storage action; the button was greyed for everyone
        // else during binding.
        baseViewHolder.setOnClickListener(R.id.menu_cloud_storage, view -> {
            if (item.getAuthority() != 0) {
                ToastUtils.MyToastBottom(mContext.getString(R.string.tv_not_support_cloud_storage_purchases));
                return;
            }
            if (mLinstener != null) {
                HomeActivity.devType = item.getType();
                mLinstener.onCloudStorageAction(item);
            }
        });
        // Same authority rule as renaming.
        baseViewHolder.setOnClickListener(R.id.menu_more_set, view -> {
            if (item.getAuthority() != 0 && !AuthorityManager.hadDeviceConfigAuthority(item.getAuthority())) {
                ToastUtils.MyToastBottom(mContext.getString(R.string.Err_NoRight));
                return;
            }
            if (mLinstener != null) {
                HomeActivity.devType = item.getType();
                mLinstener.onMoreSetAction(item);
            }
        });
        // Reachable only when the help button was made visible by the offline or banner logic
        // above.
        baseViewHolder.setOnClickListener(R.id.devList_go_help, new android.view.View.OnClickListener() {//获取对应的帮助信息
            @Override
            public void onClick(android.view.View v) {
                if (mLinstener != null) {
                    HomeActivity.devType = item.getType();
                    mLinstener.onDevHelp(item);
                }
            }
        });

    }

    /**
     * With battery ability 1, the tip is hidden first. An empty "support_power" flag falls back to
     * the battery list on the bean. Otherwise the cached "dev_power_string" is parsed with Gson
     * and its first battery is shown, and any parse failure hides the tip. Without that ability,
     * only low-power devices use the bean's list; all others hide the tip.
     */
    @SuppressLint("SetTextI18n")
    private void initDevBattery(BaseViewHolder baseViewHolder, DevicesBean devBean) {
        if (devBean.getSupport_ability().getBatteryAbility() == 1) {
            baseViewHolder.setVisible(R.id.dev_power_tip, false);
            if (TextUtils.isEmpty(SharedPreferUtils.read("support_power", devBean.getSn(), ""))) {
                getServertoDevBattery(baseViewHolder, devBean);
            } else {
                String powerStr = SharedPreferUtils.read("dev_power_string", devBean.getSn(), "");
                if (!"".equals(powerStr)) {
                    DevBatteryPowerBean powerBean = null;
                    try {
                        powerBean = new Gson().fromJson(powerStr, DevBatteryPowerBean.class);
                        if (powerBean.getParams() != null && powerBean.getParams().getState() != null) {
                            List<DevBatteryPowerBean.ParamsBean.StateBean.BatteryBean> batteries = powerBean.getParams().getState().getBattery();
                            baseViewHolder.setVisible(R.id.dev_power_tip, true);
                            TextView tv_power = (TextView) baseViewHolder.getViewById(R.id.dev_power_tip);
                            // The tip is made visible before this check, so it shows even when the
                            // battery list is empty.
                            if (batteries.size() > 0) {
                                DevBatteryPowerBean.ParamsBean.StateBean.BatteryBean battery = batteries.get(0);
                                setUiBattery(tv_power, battery.getPercent(), battery.isCharging());
                            }
                        }
                    } catch (Exception e) {
                        baseViewHolder.setVisible(R.id.dev_power_tip, false);
                    }
                } else {
                    baseViewHolder.setVisible(R.id.dev_power_tip, false);
                }
            }
        } else {
            if (AbilityTools.isLowPowerDev(devBean)) {
                getServertoDevBattery(baseViewHolder, devBean);
            } else {
                baseViewHolder.setVisible(R.id.dev_power_tip, false);
            }
        }
    }

    /**
     * Shows the first battery on the bean, or hides the tip when the list is null or empty.
     */
    private void getServertoDevBattery(BaseViewHolder baseViewHolder, DevicesBean devBean) {
        List<DevicesBean.BatteryBean> batterys = devBean.getBattery();
        if (batterys == null || batterys.size() == 0) {
            baseViewHolder.setVisible(R.id.dev_power_tip, false);
        } else {
            TextView dev_power_tip = (TextView) baseViewHolder.getView(R.id.dev_power_tip);
            baseViewHolder.setVisible(R.id.dev_power_tip, true);
            DevicesBean.BatteryBean battery = batterys.get(0);
            // Readings below 3 are raised to 3 and written back into the bean. Example: 0 is
            // displayed as "3%".
            if (battery.getPercent() < 3) {
                battery.setPercent(3);
            }
            boolean isCharging = battery.isCharging();//是否在充电
            //加载充电的图标显示
            setUiBattery(dev_power_tip, battery.getPercent(), isCharging);
        }
    }

    /**
     * Bands at 25, 50 and 75 pick the icon and colour, with separate icon sets for charging.
     * Example: 60% not charging gives home_list_cell_normal in green. A charging value above 100
     * matches no band, so only the text is updated.
     */
    private void setUiBattery(TextView dev_power_tip, int percent, boolean isCharging) {
        if (isCharging) {
            if (percent <= 25) {//0-25%
                dev_power_tip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.mipmap.home_list_cell_recharge);
                dev_power_tip.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_ffba57));
            } else if (percent <= 50) {//25-50%
                dev_power_tip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.mipmap.home_list_cell_recharge_half);
                dev_power_tip.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_ffba57));
            } else if (percent <= 75) {//50-75%
                dev_power_tip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.mipmap.home_list_cell_recharge_medium);
                dev_power_tip.setTextColor(ContextCompat.getColor(mContext, R.color.green_89d146));
            } else if (percent <= 100) {
                dev_power_tip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.mipmap.home_list_cell_recharge_full);
                dev_power_tip.setTextColor(ContextCompat.getColor(mContext, R.color.green_89d146));
            }
        } else {
            if (percent <= 25) {//0-25%
                dev_power_tip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.mipmap.home_list_cell_no);
                dev_power_tip.setTextColor(ContextCompat.getColor(mContext, R.color.red_f25e5e));
            } else if (percent <= 50) {//25-50%
                dev_power_tip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.mipmap.home_list_cell_two);
                dev_power_tip.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_ffba57));
            } else if (percent <= 75) {//50-75%
                dev_power_tip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.mipmap.home_list_cell_normal);
                dev_power_tip.setTextColor(ContextCompat.getColor(mContext, R.color.green_89d146));
            } else {
                dev_power_tip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.mipmap.home_list_cell_ample);
                dev_power_tip.setTextColor(ContextCompat.getColor(mContext, R.color.blue_49a6f6));
            }
        }
        // The doubled percent sign prints one literal "%", so 42 becomes "42%".
        dev_power_tip.setText(String.format("%d%%", percent));
    }

    /**
     * The key is the sn with the channel number appended, as in the image cache keys; a key absent
     * from the static map counts as false.
     */
    private boolean nvrChannalExist(String sn, int chnId) {
        String devChanel = sn + chnId;
        if (!CameraFragment.mNvrChannelsInfo.containsKey(devChanel)) {
            return false;
        }
        return CameraFragment.mNvrChannelsInfo.get(devChanel);
    }

    /**
     * A null list means the search failed. The shared list is cleared before it is refilled, and
     * the rebind lets the selected card pick up the result only if sn matches mSelectSn.
     */
    public void searchFinished(String sn, List<AlarmsBean> alarmsBeans) {
        searching = false;
        mSearchAlarms.clear();
        mSearchDevSn = sn;
        if (alarmsBeans != null) {
            mSearchSuc = true;
            mSearchAlarms.addAll(alarmsBeans);
        } else {
            mSearchSuc = false;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Clears the selection before replacing the data, so no alarm strip stays open on the new
     * list.
     */
    public void setMData(List<DevicesBean> lists) {
        mSelectSn = null;
        setData(lists);
    }

    /**
     * Redraws only the most recently built alarm adapter; before any strip has results, this does
     * nothing.
     */
    public void setAlramRefresh() {
        if (alarmAdapter != null) {
            alarmAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets the playback fields and remembers the item at this index as destoryDevice.
     */
    public void destoryPlayByIndex(int index) {
        destoryDevice = getItem(index);
        mSurfaceView = null;
        playDevice = null;
        mIvPerImage = null;
        progressBar = null;
    }

    /**
     * Rebinds the list before logging the chosen device's name.
     */
    public void startPlayByIndex(int index) {
        playDevice = getItem(index);
        this.notifyDataSetChanged();
        LogUtil.i(TAG, "=== startPlayByIndex ===" + playDevice.getDev_name());
    }

    /**
     * Only acts while mSurfaceView is set: it hides the preview image, shows the surface, hands
     * over the frame data, then hides the progress bar and play button. Each visibility is checked
     * first, so views already in the target state are left alone.
     */
    public void setSurfaceViewData(VideoBean videoBean) {
        if (mSurfaceView != null) {
            if (mIvPerImage != null && mIvPerImage.getVisibility() != View.GONE) {
                mIvPerImage.setVisibility(View.GONE);
            }
            if (mSurfaceView.getVisibility() != View.VISIBLE) {
                mSurfaceView.setVisibility(View.VISIBLE);
            }
            mSurfaceView.setVideoData(videoBean);
            if (progressBar != null && progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
            if (playBtn != null && playBtn.getVisibility() != View.GONE) {
                playBtn.setVisibility(View.GONE);
            }
        }
    }

    public void setPlayDevConnectFail() {

    }

    public void setPlayDevOffline() {

    }

    /**
     * Replaces the whole store and rebinds, so every card re-reads its cover data, tips and
     * banners.
     */
    public void setCoverStore(CoverStoreBean coverStore) {
        this.mCoverStore = coverStore;
        this.notifyDataSetChanged();
    }

    /**
     * Linear search that returns the first entry whose sn matches, or null when there is no store,
     * no data list or no match. sn must be non-null because equals is called on it.
     */
    public CoverStoreBean.DataBean getCoverData(String sn) {
        if (mCoverStore == null || mCoverStore.getData() == null) {
            return null;
        }
        for (CoverStoreBean.DataBean findBean:
             mCoverStore.getData()) {
            if (sn.equals(findBean.getSn())) {
                return findBean;
            }
        }
        return null;
    }
    /**
     * A later call replaces the earlier listener; holders that bind afterwards pass the new one to
     * their sensor views.
     */
    public void setOnItemClickLinstener(OnItemClickLinstener linstener) {
        this.mLinstener = linstener;
    }

    /**
     * Attached to each alarm adapter at the moment convert builds it.
     */
    public void setOnAlarmClickLinstener(CameraFrgAlarmAdapter.OnAlarmClickLinstener linstener) {
        this.mAlarmLinstener = linstener;
    }

    /**
     * Host callbacks for card actions. convert calls them after its own authority and online
     * checks, and each receives the DevicesBean of the tapped card.
     */
    public interface OnItemClickLinstener {
        void onLiveAction(DevicesBean devBean);

        void onSetDevName(DevicesBean devBean);

        void onShareAction(DevicesBean devBean);

        void onGotoOtherShareAction(DevicesBean devBean);

        void onLongClickAction();

        void onCloudStorageAction(DevicesBean devBean);

        void onAutoPlay(DevicesBean devBean);

        void onMoreSetAction(DevicesBean devBean);

        void onBatteryPowerAction(DevicesBean devBean);

        void onDevWifiInfoAction(DevicesBean devBean, WifiSignBean bean);

        void onShowMsgAction(DevicesBean devBean, int position);

        void onDevHelp(DevicesBean devBean);

        void onToUpdateFirm(DevicesBean devBean, Bundle bundle);

        void onFourGPay(DevicesBean devBean);

    }
}
