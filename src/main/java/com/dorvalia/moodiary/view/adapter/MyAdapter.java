/*
 * Shows editable Subject items, with an optional header view at position 0 that triggers
 * onAddClick. Positions are shifted by getHeaderCount: binding subtracts it to read datas, and the
 * click handlers subtract it from the current adapter position. datas is kept by reference, so
 * callers that reorder or delete entries must notify afterwards, for example through
 * itemClearViewAction.
 */
package com.dorvalia.moodiary.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.db.bean.Subject;

import java.util.List;

/**
 * 编辑心情列表：位置0为添加头部，其后为datas；回调中的下标都已去掉头部，直接对应datas
 */
public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private List<Subject> datas;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Null means no header, and then every position is an item.
     */
    private View headerView;

    public MyAdapter(List<Subject> datas, Context context, OnItemClickListener onItemClickListener) {
        this.datas = datas;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Adding or removing the header shifts every position by one, so everything is rebound.
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        // Example: with a header and 3 subjects, getItemCount is 4 and position 2 shows
        // datas.get(1).
        return headerView == null ? 0 : 1;
    }

    /** 拖拽结束或编辑后调用：重新绑定全部条目，条目背景恢复默认 */
    public void itemClearViewAction() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return datas.size() + getHeaderCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Header holders wrap the view given to setHeaderView instead of inflating a layout.
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_edit_option, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            // The header gets only the add listener; there is nothing else to bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onAddClick();
                }
            });
            return;
        }
        ItemHolder itemHolder = (ItemHolder) holder;
        Subject subject = datas.get(position - getHeaderCount());
        // 拖拽时背景被改过，这里恢复
        itemHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        // getImg is used directly as a drawable id, unlike the name lookup in the other adapters.
        itemHolder.ivIcon.setImageResource(subject.getImg());
        itemHolder.tvName.setText(subject.getTitle());
        // 只有自定义的条目可以删除
        itemHolder.ivDelete.setVisibility(subject.getType() ? View.VISIBLE : View.GONE);
        // 点击时再取位置，拖拽后未重新绑定的条目也能对上datas
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition() - getHeaderCount();
                // A negative index means the tap came from the header, or from a holder at
                // NO_POSITION, where -1 minus the header count is still below 0, so the tap is
                // ignored.
                if (index >= 0) {
                    onItemClickListener.onItemClick(index);
                }
            }
        });
        itemHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition() - getHeaderCount();
                if (index >= 0) {
                    // Uses the same index rule as the item click, so the index points straight
                    // into datas.
                    onItemClickListener.onItemDelgateClick(index);
                }
            }
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        ImageView ivDelete;

        ItemHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
            ivDelete = itemView.findViewById(R.id.ivDelete);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onAddClick();

        void onItemDelgateClick(int position);
    }
}
