/*
 * Spreads a list of options over pages made by the caller, pageSize at a time, and builds all
 * cells once in the constructor rather than per page. Each cell shows the option's icon and name
 * from the subclass getters, and sends taps to onClickCell with the option's index. Subclasses use
 * that index with dataList and cellList. The pager side only adds and removes the prebuilt page
 * views, and selectOnly gives subclasses single choice.
 */
package com.dorvalia.moodiary.view.viewutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项分页适配器基类：选项按顺序每页pageSize个，填进各页的glOption容器，每个选项一个item_add_option格子。
 * 页面由调用方创建，选项多于页面容量时多出的不显示。
 */
public abstract class OptionPagerAdapter<T> extends PagerAdapter {

    private final List<View> pagerList;
    protected final List<T> dataList;
    /** 格子，与dataList下标一致 */
    protected final List<View> cellList = new ArrayList<>();

    /**
     * Subclass getters are called from here, before subclass fields are initialised, so they may
     * read only the bean they are given.
     */
    protected OptionPagerAdapter(Context context, List<View> pagerList, List<T> dataList, int pageSize) {
        this.pagerList = pagerList;
        this.dataList = dataList;
        // i / pageSize is the page number. With pageSize 6 and 2 pages, items 0-5 go to page 0 and
        // 6-11 to page 1, and the loop stops at item 12 even if dataList is longer.
        for (int i = 0; i < dataList.size() && i / pageSize < pagerList.size(); i++) {
            // Every page view must contain a glOption group.
            ViewGroup glOption = pagerList.get(i / pageSize).findViewById(R.id.glOption);
            View cell = LayoutInflater.from(context).inflate(R.layout.item_add_option, glOption, false);
            ImageView ivIcon = cell.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(SystemUtil.getDrawableResourceIdByName(getResName(dataList.get(i))));
            TextView tvName = cell.findViewById(R.id.tvName);
            tvName.setText(getName(dataList.get(i)));
            final int index = i;
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickCell(index);
                }
            });
            glOption.addView(cell);
            // Cells are appended in data order, so index i of cellList is always the cell of
            // dataList item i. cellList is shorter than dataList when items are dropped.
            cellList.add(cell);
        }
    }

    protected abstract String getResName(T bean);

    protected abstract String getName(T bean);

    protected abstract void onClickCell(int index);

    /** 单选：只有index的格子处于选中状态 */
    protected void selectOnly(int index) {
        for (int i = 0; i < cellList.size(); i++) {
            cellList.get(i).setSelected(i == index);
        }
    }

    @Override
    public int getCount() {
        return pagerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pagerList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
