/*
 * Lists people by name and supports jumping to an alphabetical section. getSectionForPosition
 * gives the upper-cased first letter of a row's letters field as an int. getPositionForSection
 * finds the first row whose letters start with a given letter. updateList swaps in a new list and
 * redraws. Row taps are passed to the item click listener with that row's person.
 */
package com.belvetro.camera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvetro.camera.R;
import com.belvetro.camera.bean.attendance.AdPersonBean;

import java.util.List;

public class FaceInfoSortAdapter extends RecyclerView.Adapter<FaceInfoSortAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<AdPersonBean> mData;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;


    public FaceInfoSortAdapter(Context context, List<AdPersonBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        mContext = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        // 内容
        TextView tvName;
        TextView tvPhone;
        ImageView ivHeadImage;
        RelativeLayout rlItemLay;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 布局
        View view = mInflater.inflate(R.layout.item_face_info, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        // 内容初始化findViewById
        viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name_text);
        viewHolder.tvPhone = (TextView) view.findViewById(R.id.tv_phone_text);
        viewHolder.ivHeadImage = (ImageView) view.findViewById(R.id.iv_head_image);
        // All four views must exist in item_face_info; only the name is filled in on bind.
        viewHolder.rlItemLay = (RelativeLayout) view.findViewById(R.id.rr_item_lay);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The click handler is attached only if a listener was set before this row was bound; rows
        // bound earlier get none until they are rebound.
        if (mOnItemClickListener != null) {
            holder.rlItemLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the item at the position captured at bind time.
                    AdPersonBean faceInfoBean = (AdPersonBean) getItem(position);
                    mOnItemClickListener.onItemClick(faceInfoBean);
                }
            });
        }

        AdPersonBean faceInfoBean = mData.get(position);
        holder.tvName.setText(faceInfoBean.getName());

    }

    // 这里需要返回数据的数量
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // 这里是点击事件
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(AdPersonBean faceInfoBean);
    }

    // update data
    public void updateList(List<AdPersonBean> data) {
        // Keeps the caller's list by reference rather than copying it, so the adapter reads that
        // list directly.
        this.mData = data;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    //根据ListView的当前位置获取分类的首字母的Char ascii值
    public int getSectionForPosition(int position) {
        // Returns the upper-cased first character of letters as its int value, as
        // getPositionForSection compares it; "a" and "A" give 65. Empty letters throws.
        return mData.get(position).getLetters().toUpperCase().charAt(0);
    }


    //根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
    public int getPositionForSection(int section) {
        // Linear scan in list order. For section 66 ("B") it returns the index of the first row
        // whose letters start with b or B.
        for (int i = 0; i < getItemCount(); i++) {
            String letters = mData.get(i).getLetters();
            // Upper-casing matches getSectionForPosition, so lower-case letters still match; a row
            // with empty letters throws here.
            char firstChar = letters.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        // -1 means no row starts with that letter, which is also the result on an empty list.
        return -1;
    }
}
