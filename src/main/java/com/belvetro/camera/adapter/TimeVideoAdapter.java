/*
 * Binds time-lapse records to rows and keeps two kinds of per-record state keyed by record id:
 * selection in selectMap, and download / video-making progress in downStateMap and
 * downProgressMap. The hosting screen feeds progress through the refresh* methods and selection
 * through setSelect* and deselectAll, reads getSelectData for a server call and, once that
 * succeeds, calls deleteSelectSuc or modifySuc to apply it to the rows. Taps reach onItemClick,
 * which toggles selection in select mode and otherwise hands the record to the
 * OnClickRecordsListener.
 */
package com.belvetro.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.belvetro.camera.GlideApp;
import com.belvetro.camera.R;
import com.belvetro.camera.bean.TimeMachineListBean;
import com.belvetro.camera.tools.timemachine.TimeMachineMannager;
import com.belvetro.camera.utils.DateUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Time-lapse record list: cover, time, device, read point and the record's download / video
 * state; in select mode a check box per row, selected as AlarmsFrgAdapter selects alarms.
 */
public class TimeVideoAdapter extends BaseRecyclerAdapter<TimeMachineListBean.RecordsBean> {
    private Context mContext;
    private boolean isSelectModel = false;

    /**
     * Only SELECT_ALL changes behaviour here: it blocks per-row toggling and makes refreshData and
     * loadMoreData select incoming rows; SELECT_PAGE and SELECT_C are only recorded.
     */
    private int selectAllState = SELECT_NO;
    public static final int SELECT_NO = 0;
    public static final int SELECT_PAGE = 1;
    public static final int SELECT_ALL = 2;
    public static final int SELECT_C = 3;

    /**
     * Stored in downStateMap; getStateText shows any stored value other than 1 to 3 as failed.
     */
    private static final int STATE_WAIT = 1;
    private static final int STATE_DOWNLOADING = 2;
    private static final int STATE_CREATING = 3;
    private static final int STATE_FAILED = 4;

    /**
     * A selected id is a key here; values are only ever put as true and deselecting removes the
     * key, so containsKey alone is enough in deleteSelectSuc and modifySuc.
     */
    private ConcurrentMap<String, Boolean> selectMap = new ConcurrentHashMap<>();
    /**
     * Reused by getSelectData: each call clears and refills this one list and returns it, so an
     * earlier result changes under whoever holds it.
     */
    private ArrayList<String> selectIds = new ArrayList<>();
    // download state and progress per record id; no entry once the video is made
    private ConcurrentMap<String, Integer> downStateMap = new ConcurrentHashMap<>();
    /**
     * Fraction of the work done, shown as a whole percent: 0.456 becomes 45; a record with no
     * entry shows 0.
     */
    private ConcurrentMap<String, Float> downProgressMap = new ConcurrentHashMap<>();

    private OnClickRecordsListener itemListener;

    public TimeVideoAdapter(Context context, List<TimeMachineListBean.RecordsBean> datas) {
        super(context, datas, R.layout.item_time_video);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, TimeMachineListBean.RecordsBean data) {
        ImageView ivCover = holder.getView(R.id.iv_cover);
        GlideApp.with(mContext).load(data.getCoverUrl()).placeholder(R.mipmap.home_placeholder_default).into(ivCover);
        holder.setText(R.id.tv_time, DateUtil.getStringDateByLong(data.getStartTime(), DateUtil.DEFAULT_Y_M_D_H_M_FORMAT));
        holder.setText(R.id.tv_dev_name, data.getDeviceName());
        holder.setVisible(R.id.v_point, data.getStatus() == 0);
        holder.setText(R.id.tv_state, getStateText(data));
        holder.setVisible(R.id.iv_select, isSelectModel);
        // containsKey is checked first because unboxing the Boolean of a missing id would throw.
        if (selectMap.containsKey(data.getId()) && selectMap.get(data.getId())) {
            holder.setImageResource(R.id.iv_select, R.mipmap.news_edit_choice_pre);
        } else {
            holder.setImageResource(R.id.iv_select, R.mipmap.news_edit_choice);
        }
        // The position is read when the row is tapped, not when it is bound.
        holder.setOnClickListener(R.id.rl_item_lay, v -> onItemClick(data, holder.getPosition()));
    }

    /**
     * Order matters: state 0 shows recording whatever the download entry says; with no entry the
     * text depends on whether TimeMachineMannager reports an mp4 for the id (null or empty gives
     * download, else play); otherwise the stored state picks waiting, downloading, creating or
     * failed.
     */
    private String getStateText(TimeMachineListBean.RecordsBean data) {
        if (data.getState() == 0) {
            return mContext.getString(R.string.tv_time_video_recording);
        }
        Integer state = downStateMap.get(data.getId());
        Float progress = downProgressMap.get(data.getId());
        int percent = progress == null ? 0 : (int) (progress * 100);
        if (state == null) {
            return TextUtils.isEmpty(TimeMachineMannager.getInstance().hadMp4File(data.getId()))
                    ? mContext.getString(R.string.tv_time_video_download)
                    : mContext.getString(R.string.tv_time_video_play);
        } else if (state == STATE_WAIT) {
            return mContext.getString(R.string.tv_time_video_waiting);
        } else if (state == STATE_DOWNLOADING) {
            return mContext.getString(R.string.tv_time_video_downloading, percent);
        } else if (state == STATE_CREATING) {
            return mContext.getString(R.string.tv_time_video_creating, percent);
        }
        return mContext.getString(R.string.tv_time_video_failed);
    }

    /**
     * The refresh methods only change the maps and notify nothing, so the new text appears when
     * the row is next bound.
     */
    public void refreshDownloadProress(String recordId, float progress) {
        downStateMap.put(recordId, STATE_DOWNLOADING);
        downProgressMap.put(recordId, progress);
    }

    public void refreshDownloadWait(String recordId) {
        downStateMap.put(recordId, STATE_WAIT);
    }

    public void refreshCreating(String recordId, float progress) {
        downStateMap.put(recordId, STATE_CREATING);
        downProgressMap.put(recordId, progress);
    }

    public void refreshDownloadFinished(String recordId) {
        // With both entries gone, getStateText falls back to the mp4 check, so a finished record
        // shows play once the file exists.
        downStateMap.remove(recordId);
        downProgressMap.remove(recordId);
    }

    public void refreshDownloadFailed(String recordId) {
        downStateMap.put(recordId, STATE_FAILED);
    }

    /**
     * Under SELECT_ALL the new list is selected too.
     */
    public void refreshData(List<TimeMachineListBean.RecordsBean> datas) {
        // Outside SELECT_ALL the selection is kept as it is; ids of records no longer listed stay
        // in selectMap, but getSelectData, deleteSelectSuc and modifySuc only walk the listed
        // rows.
        if (selectAllState == SELECT_ALL) {
            selectMap.clear();
            for (TimeMachineListBean.RecordsBean data : datas) {
                selectMap.put(data.getId(), true);
            }
        }
        setData(new ArrayList<>(datas));
    }

    /**
     * Appends the records not listed yet; under SELECT_ALL they come in selected.
     */
    public void loadMoreData(List<TimeMachineListBean.RecordsBean> datas) {
        // Each incoming record is compared by id with the rows already listed, e.g. rows a, b plus
        // page b, c appends only c; records within one page are not compared with each other,
        // since addData runs after the loop.
        List<TimeMachineListBean.RecordsBean> newDatas = new ArrayList<>();
        for (TimeMachineListBean.RecordsBean newBean : datas) {
            boolean listed = false;
            for (TimeMachineListBean.RecordsBean oldBean : getData()) {
                if (newBean.getId().equals(oldBean.getId())) {
                    listed = true;
                    break;
                }
            }
            if (!listed) {
                newDatas.add(newBean);
                if (selectAllState == SELECT_ALL) selectMap.put(newBean.getId(), true);
            }
        }
        addData(newDatas);
    }

    public void setSelectModel(boolean selectModel) {
        // Neither clears the selection nor resets selectAllState; leaving select mode is finished
        // by getSelectData, which clears selectMap.
        isSelectModel = selectModel;
        notifyDataSetChanged();
    }

    public void setSelectAll() {
        selectAllState = SELECT_ALL;
        isSelectModel = true;
        for (TimeMachineListBean.RecordsBean data : getData()) {
            selectMap.put(data.getId(), true);
        }
        notifyDataSetChanged();
    }

    public void setSelectCurrentPageAll() {
        // Marks the same rows as setSelectAll, but rows loaded later come in unselected and each
        // row can still be toggled.
        selectAllState = SELECT_PAGE;
        isSelectModel = true;
        for (TimeMachineListBean.RecordsBean data : getData()) {
            selectMap.put(data.getId(), true);
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        selectAllState = SELECT_C;
        selectMap.clear();
        notifyDataSetChanged();
    }

    /**
     * The selected ids among the listed records; null outside select mode.
     */
    public ArrayList<String> getSelectData() {
        // Callers must handle null here; the call also drops any leftover marks.
        if (!isSelectModel) {
            selectMap.clear();
            return null;
        }
        selectIds.clear();
        for (TimeMachineListBean.RecordsBean data : getData()) {
            if (selectMap.containsKey(data.getId()) && selectMap.get(data.getId())) {
                selectIds.add(data.getId());
            }
        }
        return selectIds;
    }

    /**
     * The server deleted the selection: drop those rows.
     */
    public void deleteSelectSuc() {
        // Rows are dropped through the iterator of the list getData returns, which allows removal
        // while walking it.
        Iterator<TimeMachineListBean.RecordsBean> it = getData().iterator();
        while (it.hasNext()) {
            if (selectMap.containsKey(it.next().getId())) it.remove();
        }
        selectMap.clear();
        notifyDataSetChanged();
    }

    /**
     * The server marked the selection read.
     */
    public void modifySuc() {
        for (TimeMachineListBean.RecordsBean data : getData()) {
            // Status 1 hides the row's read point, which shows only for status 0.
            if (selectMap.containsKey(data.getId())) data.setStatus(1);
        }
        selectMap.clear();
        notifyDataSetChanged();
    }

    /**
     * One record opened: shown read.
     */
    public void setModify(String recordId) {
        for (TimeMachineListBean.RecordsBean data : getData()) {
            if (data.getId().equals(recordId)) data.setStatus(1);
        }
        notifyDataSetChanged();
    }

    private void onItemClick(TimeMachineListBean.RecordsBean data, int position) {
        if (isSelectModel) {
            // Under SELECT_ALL single rows can't be toggled; the listener hears OnNotAllowedClick
            // instead.
            if (selectAllState == SELECT_ALL) {
                if (itemListener != null) itemListener.OnNotAllowedClick();
                return;
            }
            if (selectMap.containsKey(data.getId())) {
                selectMap.remove(data.getId());
            } else {
                selectMap.put(data.getId(), true);
            }
            notifyDataSetChanged();
            if (itemListener != null) itemListener.OnRecordsItemSelectClick(data, position);
        } else if (itemListener != null) {
            itemListener.OnRecordsItemClick(data, position);
        }
    }

    public void setOnClickRecordsListener(OnClickRecordsListener listener) {
        this.itemListener = listener;
    }

    public interface OnClickRecordsListener {
        void OnRecordsItemClick(TimeMachineListBean.RecordsBean bean, int position);

        void OnRecordsItemSelectClick(TimeMachineListBean.RecordsBean bean, int position);

        void OnNotAllowedClick();
    }
}
