/*
 * Turns a flat list of DiaryListBean rows into two kinds of views, choosing the layout from each
 * row's recordType. Menu taps and long presses go to the listener set through setiAdapterDiary.
 * setDataList swaps the whole list and redraws everything, with no partial updates.
 */
package com.dorvalia.moodiary.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.db.bean.DiaryBean;
import com.dorvalia.moodiary.db.bean.DiaryListBean;
import com.dorvalia.moodiary.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Diary list: month header rows (recordType 3) show "yyyy年M月"; diary rows show the date, the
 * weather and mood icons, the mood name and the text. The row's menu button or a long press hands
 * the row to IAdapterDiary.operateDiary. Adapter positions equal list indices.
 */
public class AdapterDiary extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Equals the recordType that marks a month header, so the record type can serve directly as
     * the view type.
     */
    private static final int TYPE_MONTH = 3;
    private static final int TYPE_DIARY = 1;

    private Context context;
    private List<DiaryListBean> dataList = new ArrayList<>();
    private IAdapterDiary iAdapterDiary;

    public AdapterDiary(Context context) {
        this.context = context;
    }

    public void setDataList(List<DiaryListBean> dataList) {
        // Null becomes an empty list, so getItemCount and getItemViewType never see null. The list
        // passed in is kept rather than copied, so later changes to it need another notify.
        this.dataList = dataList == null ? new ArrayList<DiaryListBean>() : dataList;
        notifyDataSetChanged();
    }

    public void setiAdapterDiary(IAdapterDiary iAdapterDiary) {
        this.iAdapterDiary = iAdapterDiary;
    }

    @Override
    public int getItemViewType(int position) {
        // Every record type other than 3 is drawn as a diary row.
        return dataList.get(position).getRecordType() == TYPE_MONTH ? TYPE_MONTH : TYPE_DIARY;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_MONTH) {
            return new MonthHolder(LayoutInflater.from(context).inflate(R.layout.item_diary_month, parent, false));
        }
        return new DiaryHolder(LayoutInflater.from(context).inflate(R.layout.item_diary, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final DiaryListBean listBean = dataList.get(position);
        if (holder instanceof MonthHolder) {
            ((MonthHolder) holder).tvMonth.setText(listBean.getDate());
            // Month headers show only the row's date text and get no listeners.
            return;
        }

        DiaryHolder diaryHolder = (DiaryHolder) holder;
        final DiaryBean diaryBean = listBean.getDiaryBean();
        diaryHolder.tvDate.setText(diaryBean.getDate());
        // Icons are stored as drawable names and resolved to ids on every bind; an unknown name
        // resolves to 0.
        diaryHolder.ivWeather.setImageResource(SystemUtil.getDrawableResourceIdByName(diaryBean.getWeatherResName()));
        diaryHolder.ivMood.setImageResource(SystemUtil.getDrawableResourceIdByName(diaryBean.getMoodResName()));
        diaryHolder.tvMood.setText(diaryBean.getMoodName());
        diaryHolder.tvContent.setText(diaryBean.getContent());
        // A null or empty text hides the view so the row has no blank gap. Visibility is set on
        // every bind because holders are reused.
        diaryHolder.tvContent.setVisibility(diaryBean.getContent() == null || diaryBean.getContent().isEmpty() ? View.GONE : View.VISIBLE);

        // Listeners are set again on each bind, so a recycled holder never keeps the previous
        // row's data.
        diaryHolder.tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operate(holder, listBean);
            }
        });
        diaryHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                operate(holder, listBean);
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    private void operate(RecyclerView.ViewHolder holder, DiaryListBean listBean) {
        // The position is read at tap time. NO_POSITION means the row was removed, or the data
        // changed and has not been laid out yet, so the tap is dropped.
        if (iAdapterDiary != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            // listBean is the row this holder was bound to, while the position is the current one.
            // The two match as long as the list is not changed without a rebind.
            iAdapterDiary.operateDiary(holder.getAdapterPosition(), listBean.getRecordType(), listBean.getDiaryBean());
        }
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        TextView tvMonth;

        MonthHolder(View itemView) {
            super(itemView);
            tvMonth = itemView.findViewById(R.id.tvDiaryMonth);
        }
    }

    static class DiaryHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvMood, tvContent, tvMenu;
        ImageView ivWeather, ivMood;

        DiaryHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDiaryDate);
            tvMood = itemView.findViewById(R.id.tvDiaryMood);
            tvContent = itemView.findViewById(R.id.tvDiaryContent);
            tvMenu = itemView.findViewById(R.id.tvDiaryMenu);
            ivWeather = itemView.findViewById(R.id.ivDiaryWeather);
            ivMood = itemView.findViewById(R.id.ivDiaryMood);
        }
    }

    /**
     * type is the row's recordType.
     */
    public interface IAdapterDiary {
        void operateDiary(int position, int type, DiaryBean diaryBean);
    }
}
