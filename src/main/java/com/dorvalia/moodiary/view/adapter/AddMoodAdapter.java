/*
 * Lists icon choices from AddMoodBean items; each icon shows its drawable and its selected state.
 * A tap reports the icon's current position to the listener, and changing the selection is left to
 * the caller's data.
 */
package com.dorvalia.moodiary.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.db.bean.AddMoodBean;
import com.dorvalia.moodiary.util.SystemUtil;

import java.util.List;

/**
 * 自定义心情/活动的图标选择，选中的图标高亮
 */
public class AddMoodAdapter extends RecyclerView.Adapter<AddMoodAdapter.ViewHolder> {

    private List<AddMoodBean> datas;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public AddMoodAdapter(List<AddMoodBean> datas, Context context, OnItemClickListener onItemClickListener) {
        this.datas = datas;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // datas must not be null; it is kept as given, so the caller's changes show after a
        // notify.
        return datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_mood, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        AddMoodBean bean = datas.get(position);
        holder.ivIcon.setImageResource(SystemUtil.getDrawableResourceIdByName(bean.getMoodResName()));
        // The highlight comes from the view's selected state. It is set from the bean on every
        // bind, so reused views do not keep an old selection.
        holder.ivIcon.setSelected(bean.isSelectType());
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time so it follows moves; taps at NO_POSITION are
                // ignored.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    // The listener is called without a null check, so the constructor must receive
                    // one.
                    onItemClickListener.onItemClick(index);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;

        ViewHolder(View itemView) {
            super(itemView);
            // The root view of item_add_mood is cast to ImageView, so that layout's root has to be
            // an ImageView.
            ivIcon = (ImageView) itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
