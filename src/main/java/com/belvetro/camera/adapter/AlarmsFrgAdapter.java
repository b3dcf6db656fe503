/*
 * Binds alarm records to rows of a recycler list and keeps the list's selection and read-highlight
 * state. convert fills each row: getAlarmTypeName supplies the label and icon, getDevType decides
 * how the source line looks, and a chain of Glide loads picks the thumbnail; row clicks go to
 * onItemClick. Selection lives in selectAlarmMap, keyed by alarm id, together with selectAllState.
 * The select-all methods set that state, and refreshData and loadMoreData read it so that newly
 * loaded rows join a select-all. getSelectData turns the map back into ids in list order, and
 * OnClickAlarmItemListener receives click, select and refused-click callbacks.
 */
package com.belvetro.camera.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.belvetro.camera.GlideApp;
import com.belvetro.camera.R;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.bean.AlarmsBean;
import com.belvetro.camera.bean.DevListSortBean;
import com.belvetro.camera.utils.AlarmsComparator;
import com.belvetro.camera.utils.ClickEventFrequency;
import com.belvetro.camera.utils.DateUtil;
import com.belvetro.camera.utils.GlideUtil;
import com.belvetro.camera.utils.LogUtil;
import com.belvetro.camera.utils.SharedPreferUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Alarm Event 列表的适配器
 */

public class AlarmsFrgAdapter extends BaseRecyclerAdapter<AlarmsBean> {
    /**
     * Log tag used by the Glide load listener in convert.
     */
    private final String TAG=AlarmsFrgAdapter.class.getSimpleName();
    private Context mContext;
    private boolean isSelectModel = false;//是否是多选状态
    private boolean isReadModel=false;//是否是read状态

    private int selectAllState = SELECT_NO;//全选状态
    /**
     * SELECT_NO is the initial state; setSelectCurrentPageAll sets SELECT_PAGE, setSelectAll sets
     * SELECT_ALL and deselectAll sets SELECT_C. Only SELECT_ALL changes behaviour in the shown
     * code: it auto-selects rows in refreshData and loadMoreData and blocks per-row toggling in
     * onItemClick.
     */
    public static final int SELECT_NO = 0;
    public static final int SELECT_PAGE = 1;
    public static final int SELECT_ALL = 2;
    public static final int SELECT_C = 3;

    private ConcurrentMap<String, Boolean> selectAlarmMap = new ConcurrentHashMap<>();//存放中选状态，也用于刷新界面
    private ArrayList<String> selectAlarmsId = new ArrayList<>();//存放中选数据，用于返回

    /**
     * May be null; in that case a click outside select mode neither marks the alarm read nor
     * notifies anyone.
     */
    private OnClickAlarmItemListener itemListener;

    private AlarmsBean currentAlarm;
    /**
     * Id of the row drawn in blue while isReadModel is true; set by onItemClick in read mode and
     * by setReadAlarmId, and cleared by any click outside read mode.
     */
    private String readAlarmId;

    public AlarmsFrgAdapter(Context context, List<AlarmsBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final AlarmsBean data) {
        holder.setText(R.id.tv_alarm_time, DateUtil.getStringDateByLong(data.getAlarmTime(), DateUtil.DEFAULT_M_D_FORMAT));
        // getAlarmTypeName also sets the type icon on this holder as a side effect.
        holder.setText(R.id.tv_alarm_type, getAlarmTypeName(holder, data));
        // For devices whose stored type is 4, the zero-based channel number is shown one-based
        // before the device name, e.g. channelNo 0 is formatted as channel 1.
        if (getDevType(data.getDeviceSn()) == 4){
            String channelNo = String.format(mContext.getString(R.string.tv_channel_num), (data.getChannelNo() + 1));
            holder.setText(R.id.tv_dev_name, mContext.getString(R.string.come_from)+channelNo + data.getDevName());
        }else{
            holder.setText(R.id.tv_dev_name, mContext.getString(R.string.come_from)+data.getDevName());
        }

        ImageView ivAlarmImg = holder.getView(R.id.iv_alarm_image);
        // The thumbnail source is tried in order: a real image URL, then the device image path
        // (where "/null" selects the no-card image), then a no-cloud image when there is no URL,
        // video or record, otherwise the default placeholder. The string "/null" counts as no
        // value in both fields.
        if (!TextUtils.isEmpty(data.getImageUrl()) && !"/null".equals(data.getImageUrl())) {
            GlideUtil.getInstance().load(mContext, ivAlarmImg, data.getImageUrl());
        } else if (data.getDevImagePath() != null) {
            holder.setVisible(R.id.rl_alarm_image_lay, true);
            if ("/null".equals(data.getDevImagePath())) {
                GlideApp.with(mContext).load(R.mipmap.pl_img_event_nocard).into(ivAlarmImg);
            } else {
                // A locally cached image path is kept in the "ddeye" preferences under the alarm
                // id; an empty string means nothing is cached and the remote loader is given the
                // device image path instead.
                String alarmImagePath = SharedPreferUtils.read("ddeye",data.getAlarmId(),"");
                if("".equals(alarmImagePath)){
                    GlideUtil.getInstance().loadAram(mContext,ivAlarmImg,data.getDevImagePath());
                }else{
                    GlideApp.with(mContext)
                            .load(alarmImagePath)
                            .placeholder(R.mipmap.pl_img_event)
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    LogUtil.i(TAG,"load Filed.......");
                                    // Clearing the cached entry makes the next bind of this alarm
                                    // fall back to loading the device image path; returning false
                                    // lets Glide continue its normal failure handling.
                                    SharedPreferUtils.write("ddeye",data.getAlarmId(),"");
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    LogUtil.i(TAG,"load resource ready.......");
                                    return false;
                                }
                            })
                            .into(ivAlarmImg);
                }
            }
        } else if("/null".equals(data.getImageUrl())&&TextUtils.isEmpty(data.getVideoUrl())&&TextUtils.isEmpty(data.getRecordUrl())){
            // Reached when the image URL is "/null", there is no device image path, and neither a
            // video URL nor a record URL exists.
            GlideApp.with(mContext)
                    .load(R.mipmap.pl_img_no_cloud)
                    .error(R.mipmap.dynamic_play_placeholder_default)
                    .into(ivAlarmImg);
        }else {
            GlideApp.with(mContext)
                    .load(R.mipmap.dynamic_play_placeholder_default)
                    .into(ivAlarmImg);
        }

        RelativeLayout imageLay = holder.getView(R.id.rl_alarm_image_lay);
        View pointLay = holder.getView(R.id.circle_point_view);
        // The read-highlighted row is drawn entirely in blue. Other rows use black text, and the
        // time and dot colours show status, where 0 is the state before a click or refreshState
        // sets it to 1.
        if (isReadModel&&readAlarmId!=null&&readAlarmId.equals(data.getAlarmId())){
            imageLay.setBackgroundColor(ContextCompat.getColor(mContext,R.color.blue_64afef));
            holder.setTextColor(R.id.tv_alarm_time, ContextCompat.getColor(mContext, R.color.blue_64afef));
            holder.setTextColor(R.id.tv_alarm_type, ContextCompat.getColor(mContext, R.color.blue_64afef));
            holder.setTextColor(R.id.tv_dev_name, ContextCompat.getColor(mContext, R.color.blue_64afef));
            pointLay.setBackground(ContextCompat.getDrawable(mContext,R.drawable.circle_blue_10));
        }else{
            imageLay.setBackgroundColor(ContextCompat.getColor(mContext,R.color.transparent));
            holder.setTextColor(R.id.tv_alarm_type, ContextCompat.getColor(mContext, R.color.cloud_black));
            holder.setTextColor(R.id.tv_dev_name, ContextCompat.getColor(mContext, R.color.cloud_black));
            if (data.getStatus()==0){
                holder.setTextColor(R.id.tv_alarm_time, ContextCompat.getColor(mContext, R.color.yellow_ffba57));
                pointLay.setBackground(ContextCompat.getDrawable(mContext,R.drawable.circle_point));
            }else{
                holder.setTextColor(R.id.tv_alarm_time, ContextCompat.getColor(mContext, R.color.gray_666666));
                pointLay.setBackground(ContextCompat.getDrawable(mContext,R.drawable.circle_point_gray));
            }
        }



        // The check mark is visible only in select mode, but its checked image is kept in step
        // with selectAlarmMap either way.
        if (isSelectModel) {
            holder.setVisible(R.id.iv_del_select, true);
        } else {
            holder.setVisible(R.id.iv_del_select, false);
        }
        if (selectAlarmMap.containsKey(data.getAlarmId()) && selectAlarmMap.get(data.getAlarmId())) {
            holder.setImageResource(R.id.iv_del_select, R.mipmap.news_edit_choice_pre);
        } else {
            holder.setImageResource(R.id.iv_del_select, R.mipmap.news_edit_choice);
        }
        // The video badge shows when either a record URL or a video URL is present.
        if (TextUtils.isEmpty(data.getRecordUrl())&&TextUtils.isEmpty(data.getVideoUrl())){
            holder.setVisible(R.id.iv_video_type,false);
        }else{
            holder.setVisible(R.id.iv_video_type,true);
        }
        holder.setOnClickListener(R.id.rl_alarm_main_lay, v -> {
            // enableClick(100L) gates rapid repeated taps before onItemClick runs; the position is
            // read from the holder when the click happens, not when the row was bound.
            if (ClickEventFrequency.enableClick(100L)) {
                onItemClick(data, holder.getPosition());
            }
        });
    }

    //获取警报类型
    public String getAlarmTypeName(BaseViewHolder holder,AlarmsBean data) {
        if (data.getAlarmType() == 0x01) {//唤醒警报
            holder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_shake);
            return mContext.getString(R.string.tv_wake_event);
        }else if(data.getAlarmType() == 0x02){
            if(data.getSubAlarmType() == 0x0c){
                holder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_low);
                return mContext.getString(R.string.tv_lowbattery_alarm);
            }
        }else if (data.getAlarmType() == 0x03) {//人脸警报
            if (data.getSubAlarmType() == 0x04) {
                holder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_stranger);
                return  mContext.getString(R.string.alarm_finstr);
            } else if (data.getSubAlarmType() == 0x03) {//familiar
                holder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_fam);
                // The familiar-person label places the person name between two string resources.
                return mContext.getString(R.string.alarm_fin)+data.getPersonName()+mContext.getString(R.string.alarm_come);
            } else if(data.getSubAlarmType() == 0x05){//考勤类的警报
                holder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_fam);
                // The attendance label formats the person name and then the device name into the
                // resource string.
                return String.format(mContext.getString(R.string.tv_attendance_detected_alarm),data.getPersonName(),data.getDevName());
            }
        } else if (data.getAlarmType() == 0x08) {//移动特别提醒
            holder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_move);
            return mContext.getString(R.string.special_remind);
        }else if(data.getAlarmType() == 0x0a){
            if(data.getSubAlarmType()==0x01){
                holder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_missed);
                return mContext.getString(R.string.missed_call);
            }else if(data.getSubAlarmType()==0x02){
                holder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_reject);
                return mContext.getString(R.string.call_rejected);
            }else if(data.getSubAlarmType()==0x03){
                holder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_connect);
                return mContext.getString(R.string.incoming_call);
            }
        }else if(data.getAlarmType() == 0x0b){//人体检测警报
            holder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_human);
            return mContext.getString(R.string.human_body_detection_notice_switch);
        }else if(data.getAlarmType() == 0x0c&&data.getSubAlarmType() == 0x01){//声音检测警报
            holder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_cry);
            return mContext.getString(R.string.sound_detection_notice_switch);
        }else if(data.getAlarmType() == 0x0d){
            if(data.getSubAlarmType() == 0x01){
                holder.setImageResource(R.id.iv_alarm_type,R.mipmap.new_icon_shield);
                return mContext.getString(R.string.dev_gun_shelter);
            }
        }else if(data.getAlarmType() == 0x0e){
            if(data.getSubAlarmType() == 0x01){
                holder.setImageResource(R.id.iv_alarm_type,R.mipmap.new_icon_ir);
                return mContext.getString(R.string.tv_infrared_detection);
            }
        }
        else if(data.getAlarmType() == 0x0f){
            holder.setImageResource(R.id.iv_alarm_type,R.mipmap.new_icon_standby);
            return mContext.getString(R.string.tv_wake_up_alarm);

        }
        else if(data.getAlarmType() == 0x100){
            if (data.getSubAlarmType() == 0x01) {
                holder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_shake);
                return mContext.getString(R.string.box_vibration_alarm);
            }else if(data.getSubAlarmType() == 0x02){
                holder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_tear);
                return mContext.getString(R.string.Illegal_out_of_the_box_alarm);
            }else if(data.getSubAlarmType() == 0x03){
                holder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_open);
                return mContext.getString(R.string.door_back_cover_removal_alarm);
            }else if(data.getSubAlarmType() == 0x04){
                holder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_low);
                return mContext.getString(R.string.Low_battery_alarm);
            }else if(data.getSubAlarmType() == 0x05){
                holder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_status);
                return mContext.getString(R.string.authentication_error);
            }
        }else {
            return "";
        }
        return "";
    }
    public void refreshData(List<AlarmsBean> datas){
        // Replaces the whole list. In SELECT_ALL the map is rebuilt from the new list alone, so
        // ids no longer present lose their selection and every new row is marked selected. The
        // passed list is sorted in place with AlarmsComparator before it becomes the adapter's
        // data.
        if (selectAllState == SELECT_ALL) {//如果是全选状态的刷新
            selectAlarmMap.clear();
            for (AlarmsBean data : datas) {
                data.isSelect=true;
                selectAlarmMap.put(data.getAlarmId(), true);
            }
        }
        Collections.sort(datas,new AlarmsComparator());
        setData(datas);
    }
    public void loadMoreData(List<AlarmsBean> datas){
        // Drops incoming alarms whose id is already shown, modifying the caller's list. After a
        // removal i steps back so the element that shifted into slot i is not skipped: with
        // incoming [A, B, C] and B already listed, removal at i=1 leaves [A, C], and the next pass
        // checks C at i=1.
        for (int i = 0; i < datas.size(); i++) {
            AlarmsBean newBean = datas.get(i);
            for (AlarmsBean oldBean : getData()) {
                if (newBean.getAlarmId().equals(oldBean.getAlarmId())) {
                    datas.remove(i);
                    i--;
                }
            }
        }

        // Under SELECT_ALL, newly loaded rows join the selection without the user touching them.
        for (AlarmsBean data : datas) {
            if (selectAllState == SELECT_ALL) {
                selectAlarmMap.put(data.getAlarmId(), true);
            }
        }
        // Only the new batch is sorted before it is appended, so ordering holds within each batch,
        // not across the whole list.
        Collections.sort(datas,new AlarmsComparator());
        addData(datas);
    }
    /**
     * Only stores the flag; the highlight changes on the next redraw.
     */
    public void setReadModel(boolean isReadModel){
        this.isReadModel=isReadModel;
    }
    /**
     * Sets status 1 on every shown alarm whose id is in alarmIds, then redraws; ids not shown are
     * ignored, and a null list changes nothing.
     */
    public void refreshState(List<String> alarmIds){
        if (alarmIds==null){
            return;
        }
        List<AlarmsBean> datas=getData();
        for (AlarmsBean data : datas) {
            String id=data.getAlarmId();
            for (String alarmId : alarmIds) {
                if (alarmId.equals(id)){
                    data.setStatus(1);
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * 设置是否是多选状态.
     *
     * @param selectModel 是否是多选状态
     */
    public void setSelectModel(boolean selectModel) {
        // Does not redraw, and leaves selectAlarmMap and selectAllState as they are.
        isSelectModel = selectModel;
    }

    /**
     * 全选，开关变化（全选与非全选），选中数据要求是在已经返回的数据中获取.
     */
    public void setSelectAll() {
        // Apart from the state value, this does the same as setSelectCurrentPageAll. SELECT_ALL,
        // however, makes later loads auto-selected and refuses single-row toggles.
        selectAllState = SELECT_ALL;
        isSelectModel = true;
        List<AlarmsBean> datas = getData();
        for (AlarmsBean data : datas) {
            selectAlarmMap.put(data.getAlarmId(), true);
        }
        notifyDataSetChanged();
    }

    /**
     * 全选当前页,选中数据要求是在已经返回的数据中获取.
     */
    public void setSelectCurrentPageAll() {
        // SELECT_PAGE covers only rows loaded now: later loads and refreshes leave new rows
        // unselected, and single rows can still be toggled.
        selectAllState = SELECT_PAGE;
        isSelectModel = true;
        List<AlarmsBean> datas = getData();
        for (AlarmsBean data : datas) {
            selectAlarmMap.put(data.getAlarmId(), true);
        }
        notifyDataSetChanged();
    }

    /**
     * 取消全选.
     */
    public void deselectAll() {
        // Leaves isSelectModel unchanged, so the check marks stay visible but all unchecked.
        selectAllState = SELECT_C;
        selectAlarmMap.clear();
        notifyDataSetChanged();
    }

    /**
     * 获得被选中的数据.
     *
     * @return ArrayList<String> 被选中的数据
     */
    public ArrayList<String> getSelectData() {
        // Outside select mode, any leftover selection is discarded and null is returned rather
        // than an empty list.
        if (!isSelectModel) {
            if (selectAlarmMap.size() != 0) {//防止有遗留的已选数据未被清除
                selectAlarmMap.clear();
            }
            return null;
        }
        // The same selectAlarmsId list is reused and returned on every call, so a later call
        // overwrites what an earlier caller holds. Only ids of alarms in the current data are
        // collected, in list order.
        selectAlarmsId.clear();
        for (AlarmsBean data : getData()) {
            if (selectAlarmMap.containsKey(data.getAlarmId())&&selectAlarmMap.get(data.getAlarmId())) {
                selectAlarmsId.add(data.getAlarmId());
            }
        }
        return selectAlarmsId;
    }

    /**
     * recyclerView OnItemClick Listener。
     *
     * @param data the data
     */
    private void onItemClick(AlarmsBean data, int position) {
        // A click in read mode moves the blue highlight to this alarm; a click outside read mode
        // clears it.
        if (isReadModel){
            readAlarmId=data.getAlarmId();
        }else {
            readAlarmId=null;
        }
        if (isSelectModel) {
            String alarmId = data.getAlarmId();
            // While everything is selected, single rows cannot be toggled; the listener is told,
            // and the method returns before redrawing.
            if (selectAllState == SELECT_ALL) {
                if (itemListener!=null){
                    itemListener.OnNotAllowedClick();
                }
                return;
            }
            // Toggling off removes the key rather than storing false, so the map only ever holds
            // true values.
            if (selectAlarmMap.containsKey(alarmId)&&selectAlarmMap.get(alarmId)) {
                selectAlarmMap.remove(data.getAlarmId());
            } else {
                selectAlarmMap.put(data.getAlarmId(), true);
            }
            itemListener.OnAlarmItemSelectClick(data,position);
        } else if (itemListener != null) {
            // Outside select mode, a click marks the alarm read (status 1) before handing it to
            // the listener, so the redraw below shows it without the unread colours.
            data.setStatus(1);
            itemListener.OnAlarmItemClick(data,position);
        }
        // Redraws every row so that both the previous and the new highlight or check mark update.
        notifyDataSetChanged();
    }

    /**
     * Marks the alarm read and redraws; the change is visible only if the bean is one of the
     * adapter's items.
     */
    public void setRefresh(AlarmsBean bean){
        bean.setStatus(1);
        LogUtil.i("yuyu",bean.getStatus());
        notifyDataSetChanged();
    }

    /**
     * get Device type.
     *@param devSn the device sn
     * @return int
     */
    private int getDevType(String devSn) {
        int devType = -1;

        DevListSortBean mDevListSortBean = DevListSortBean.readSerializableObject();
        if (mDevListSortBean != null && mDevListSortBean.getDevices() != null
                && mDevListSortBean.getDevices().size() != 0) {
            List<DevicesBean> devicesList = mDevListSortBean.getDevices();
            for (DevicesBean device : devicesList) {
                if (devSn.equals(device.getSn())) {
                    devType = device.getType();
                    break;
                }
            }
            return devType;
        }

        return -1;
    }
    public void setCurrentAlarm(AlarmsBean data){
        currentAlarm=data;
    }
    public void setReadAlarmId(String id){
        // Also turns on read mode so the given id is highlighted at once; setReadModel alone does
        // not redraw.
        isReadModel=true;
        readAlarmId=id;
        notifyDataSetChanged();
    }
    public void setOnClickAlarmItemListener(OnClickAlarmItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * OnAlarmItemClick fires for clicks outside select mode, OnAlarmItemSelectClick after a row's
     * selection is toggled, and OnNotAllowedClick when a row is tapped during SELECT_ALL.
     */
    public interface OnClickAlarmItemListener {
        void OnAlarmItemClick(AlarmsBean data, int position);

        void OnAlarmItemSelectClick(AlarmsBean data, int position);

        void OnNotAllowedClick();
    }
}
