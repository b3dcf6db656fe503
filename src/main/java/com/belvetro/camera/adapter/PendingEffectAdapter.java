/*
 * Binds each cloud package row from its bean: the name, a start-to-end date range built from
 * second timestamps, and a state label chosen from the state code.
 */
package com.belvetro.camera.adapter;

import android.content.Context;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.belvetro.camera.R;
import com.belvetro.camera.bean.PageNameBean;
import com.belvetro.camera.utils.DateUtil;

import java.util.List;

/**
 * Rows of a device's cloud packages: name, validity period and state (0 pending, 1 active,
 * 2 expired).
 */
public class PendingEffectAdapter extends BaseRecyclerAdapter<PageNameBean.PackageListBean> {
    /**
     * Kept for getString on the three state labels.
     */
    private Context mContext;

    public PendingEffectAdapter(Context context, List<PageNameBean.PackageListBean> data) {
        super(context, data, R.layout.item_pending_effect);
        mContext = context;
    }

    /**
     * Both ends are multiplied by 1000L into milliseconds in long arithmetic, e.g. 86400 s becomes
     * 86400000 ms, then formatted with the same DEFAULT_DATE_FORMAT.
     */
    @Override
    protected void convert(BaseViewHolder holder, PageNameBean.PackageListBean item) {
        holder.setText(R.id.tv_page_name, item.getName());
        // The server gives the period in seconds.
        holder.setText(R.id.tv_page_time, DateUtil.getStringDateByLong(item.getStart_time() * 1000L, DateUtil.DEFAULT_DATE_FORMAT)
                + " - " + DateUtil.getStringDateByLong(item.getEnd_time() * 1000L, DateUtil.DEFAULT_DATE_FORMAT));
        // Any state other than 0 or 1, including codes outside 0..2, is shown as expired.
        if (item.getState() == 0) {
            holder.setText(R.id.tv_page_state, mContext.getString(R.string.page_state_pending));
        } else if (item.getState() == 1) {
            holder.setText(R.id.tv_page_state, mContext.getString(R.string.page_state_active));
        } else {
            holder.setText(R.id.tv_page_state, mContext.getString(R.string.page_state_expired));
        }
    }
}
