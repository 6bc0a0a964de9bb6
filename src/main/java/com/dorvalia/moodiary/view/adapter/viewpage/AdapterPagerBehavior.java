/*
 * Shows behavior options twelve to a page through OptionPagerAdapter, which builds the cells and
 * sends each tap to onClickCell here. A tap toggles the cell's selected state and keeps checkList
 * in step, in tap order. The listener set through setiBehavior hears each new check, and hears
 * once more when the last check is removed.
 */
package com.dorvalia.moodiary.view.adapter.viewpage;

import android.content.Context;
import android.view.View;

import com.dorvalia.moodiary.db.bean.BehaviorOptionBean;
import com.dorvalia.moodiary.view.viewutil.OptionPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动选择，每页12个，多选；再点一次取消选中
 */
public class AdapterPagerBehavior extends OptionPagerAdapter<BehaviorOptionBean> {

    /**
     * Optional; while null, taps only change the cells and checkList.
     */
    private IBehavior iBehavior;
    /** 按选中先后排列 */
    private final List<BehaviorOptionBean> checkList = new ArrayList<>();

    public AdapterPagerBehavior(Context context, List<View> pagerList, List<BehaviorOptionBean> behaviorList) {
        super(context, pagerList, behaviorList, 12);
    }

    public void setiBehavior(IBehavior iBehavior) {
        this.iBehavior = iBehavior;
    }

    /**
     * Returns the same list the adapter edits, so it reflects taps made after the call.
     */
    public List<BehaviorOptionBean> getCheckItem() {
        return checkList;
    }

    @Override
    protected String getResName(BehaviorOptionBean bean) {
        return bean.getResName();
    }

    @Override
    protected String getName(BehaviorOptionBean bean) {
        return bean.getBehaviorName();
    }

    @Override
    protected void onClickCell(int index) {
        View cell = cellList.get(index);
        BehaviorOptionBean bean = dataList.get(index);
        // The cell's selected flag records whether bean is in checkList, and both are changed
        // together so they never disagree.
        if (cell.isSelected()) {
            cell.setSelected(false);
            checkList.remove(bean);
            // onClearItem fires only when a removal leaves nothing checked, not on every uncheck.
            if (checkList.isEmpty() && iBehavior != null) {
                iBehavior.onClearItem();
            }
        } else {
            cell.setSelected(true);
            checkList.add(bean);
            if (iBehavior != null) {
                iBehavior.onCheckItem(bean);
            }
        }
    }

    public interface IBehavior {
        void onCheckItem(BehaviorOptionBean behaviorOptionBean);

        /** 选中项被全部取消 */
        void onClearItem();
    }
}
