// Stand-in for the base adapter of the com.github.library RecyclerView adapter library, which no
// registry here serves: a RecyclerView adapter over a List<T> whose rows are inflated from one
// layout and filled by the subclass's convert(holder, item); a row tap reaches the
// OnRecyclerItemClickListener.
package com.github.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.github.library.listener.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final int layoutResId;
    private List<T> data;
    private boolean loadAnimation = true;
    private int lastAnimatedPosition = -1;
    private OnRecyclerItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> data, int layoutResId) {
        this.context = context;
        this.data = data == null ? new ArrayList<>() : data;
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(v, pos);
            }
        });
        convert(holder, data.get(position));
        if (loadAnimation && position > lastAnimatedPosition) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            holder.itemView.startAnimation(fadeIn);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Shows this list (the adapter keeps the list itself). */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<T> more) {
        data.addAll(more);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** Whether rows fade in the first time they show. */
    public void openLoadAnimation(boolean open) {
        loadAnimation = open;
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        itemClickListener = listener;
    }
}
