/*
 * Shows saved preset positions as named image tiles and, in delete mode, a selection marker on
 * each tile. setSelectState switches the mode and drops any selection. setSelectItem replaces the
 * selected set with a copy of the given map, keyed by preset id. Both redraw the whole list.
 */
package com.belvetro.camera.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.belvetro.camera.GlideApp;
import com.belvetro.camera.R;
import com.belvetro.camera.bean.PrePositionBean;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.DensityUtil;
import com.belvetro.camera.utils.LogUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class CollectionAdapter extends BaseRecyclerAdapter<PrePositionBean> {

    private Context mContext;

    private int widgetW;
    private int widgetH;


    private ConcurrentMap<String, PrePositionBean> selectPosMap = new ConcurrentHashMap<>();

    public CollectionAdapter(Context context, List<PrePositionBean> data, int layoutId) {
        super(context, data, layoutId);
        mContext = context;
        // The context must be an Activity, since it is cast to one here to read the display size.
        DisplayMetrics dis = DensityUtil.getDisplayMetrics((Activity) context);
        // Tile width is the screen width less 50 pixels, split into three, and the height keeps a
        // 110:62 ratio. For example, a 1080 px width gives (1080 - 50) / 3 = 343, and 343 * 62 /
        // 110 = 193 with integer division.
        widgetW = (dis.widthPixels - 30 - 20) / 3;
        widgetH = (widgetW * 62) / 110;
        int width = DensityUtil.sp2dip(context, widgetW);
        int height = DensityUtil.sp2dip(context, widgetH);
        LogUtil.i("CollectionAdapter", "w = " + width);
        LogUtil.i("CollectionAdapter", "h = " + height);

    }

    @Override
    protected void convert(BaseViewHolder holder, PrePositionBean bean) {
        holder.setText(R.id.tv_name, bean.getName());
        if (state) {
            holder.setVisible(R.id.iv_del, true);
            // A tile shows as chosen only when its id is a key in the selection map and the stored
            // bean carries the same id.
            if (selectPosMap.containsKey(bean.getId())) {
                if (selectPosMap.get(bean.getId()).getId().equals(bean.getId())) {
                    holder.setBackgroundRes(R.id.iv_del, R.mipmap.news_edit_choice_pre);
                } else {
                    holder.setBackgroundRes(R.id.iv_del, R.mipmap.news_edit_choice);
                }
            } else {
                holder.setBackgroundRes(R.id.iv_del, R.mipmap.news_edit_choice);
            }
        } else {
            holder.setVisible(R.id.iv_del, false);
        }

        ImageView iv = (ImageView) holder.getView(R.id.iv_image);


        // Query parameters are appended to the image URL, including the current access token from
        // Constants, which is read on each bind.
        String imageUrl = bean.getImage_url() + "?app_key=YOUR_APP_KEY&app_secret=YOUR_APP_SECRET" +
                "&access_token=" + Constants.access_token;


        GlideApp.with(mContext).load(imageUrl).error(R.mipmap.dynamic_play_placeholder_default).into(iv);


    }

    private boolean state;

    public boolean getDelState() {
        return state;
    }

    public void setSelectState(boolean state) {
        this.state = state;
        selectPosMap.clear();
        notifyDataSetChanged();
    }

    public void setSelectItem(ConcurrentMap<String, PrePositionBean> map) {
        selectPosMap.clear();
        selectPosMap.putAll(map);
        notifyDataSetChanged();

    }


}
