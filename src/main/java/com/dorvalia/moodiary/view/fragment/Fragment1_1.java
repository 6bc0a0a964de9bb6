/*
 * Shows one month's diary entries in a RecyclerView, under a month label that follows scrolling
 * and opens a year-month picker. init loads the current month's rows through getYearListByGroup,
 * hands them to AdapterDiary, and shows an empty-state image when there are none. While scrolling,
 * a first visible row of record type 3 updates the label to that row's month in yyyy-MM form.
 * Deleting an entry from the adapter's menu posts an EventOperateDiary, and onEvent reloads the
 * month it carries. diaryListBeans is shared by the scroll listener, the picker and onEvent, and
 * each reload replaces it.
 */
package com.dorvalia.moodiary.view.fragment;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.moodiary.AppConfig;
import com.dorvalia.moodiary.Constant;
import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.db.bean.DiaryBean;
import com.dorvalia.moodiary.db.bean.DiaryListBean;
import com.dorvalia.moodiary.event.EventOperateDiary;
import com.dorvalia.moodiary.presenter.PFragment1;
import com.dorvalia.moodiary.util.DialogUtil;
import com.dorvalia.moodiary.util.LogUtil;
import com.dorvalia.moodiary.util.TimeUtil;
import com.dorvalia.moodiary.util.ToastUtil;
import com.dorvalia.moodiary.view.VFragment1;
import com.dorvalia.moodiary.view.adapter.AdapterDiary;
import com.dorvalia.moodiary.view.dialog.DialogCommonNotice;
import com.dorvalia.moodiary.view.dialog.DialogMenu;
import com.dorvalia.moodiary.view.dialog.ICommonDialog;
import com.dorvalia.moodiary.view.dialog.IDialogDatePick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Fragment1_1 extends BaseMvpFragment<PFragment1, VFragment1> implements VFragment1 {

    private RecyclerView rvDiary;
    private LinearLayout llMonth;
    private TextView tvMonth;
    private AdapterDiary adapterDiary;
    private boolean showLast, showMore;
    private String currentMonth;
    private PFragment1 presenter;
    private ImageView ivEmpty;
    private RelativeLayout rlAll;

    private int scrollDistance = 400, scrollY = 0;
    /**
     * Indexed by the first visible adapter position in the scroll listener, so it must stay in
     * step with the list last given to the adapter.
     */
    private List<DiaryListBean> diaryListBeans = new ArrayList<>();

    @Override
    protected PFragment1 createPresenter() {
        presenter = new PFragment1(getActivity());
        return presenter;
    }

    @Override
    protected VFragment1 createView() {
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment1_1;
    }

    @Override
    protected void init() {
        // init assigns its own PFragment1 to the field, so later presenter calls use this
        // instance.
        presenter = new PFragment1(getActivity());
        tvMonth = getRootView().findViewById(R.id.tvMonth);
        llMonth = getRootView().findViewById(R.id.llMonth);
        rvDiary = getRootView().findViewById(R.id.rvDiary);
        rlAll = getRootView().findViewById(R.id.rlAll);

        // Both the label and currentMonth start as today's month formatted as yyyy-MM.
        currentMonth = TimeUtil.getDay(new Date(), "yyyy-MM");
        tvMonth.setText(currentMonth);

        // The cast requires the RecyclerView's parent to be a RelativeLayout. The y100 top margin
        // keeps the first rows below the month header.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvDiary.getLayoutParams();
        layoutParams.setMargins(0, (int)getResources().getDimension(R.dimen.y100), 0, 0);
        rvDiary.setLayoutParams(layoutParams);

        /* 根据页面YM填充页面日记 */
        diaryListBeans = presenter.getYearListByGroup(tvMonth.getText().toString());

        final LinearLayoutManager lyManager = new LinearLayoutManager(getActivity());
        rvDiary.setLayoutManager(lyManager);

        /* 初始化日记列表 */
        adapterDiary = new AdapterDiary(getActivity());
        rvDiary.setAdapter(adapterDiary);
        rvDiary.setItemAnimator(new DefaultItemAnimator());

        /* 监听页面滑动 */
        rvDiary.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findFirstVisibleItemPosition returns -1 when nothing is laid out, which the
                // firstItem >= 0 check below filters out.
                int firstItem = lyManager.findFirstVisibleItemPosition();
                try {
                    // Rows of record type 3 are the month group rows, whose date string has the
                    // form yyyy年M月. A parse error or an index out of range is swallowed by the
                    // catch, and the label stays as it was.
                    if (diaryListBeans != null && diaryListBeans.size() > 0 && firstItem >= 0 && diaryListBeans.get(firstItem).getRecordType() == 3) {
                        LogUtil.e(AppConfig.APP_TAG + "first_show_item:" + diaryListBeans.get(firstItem).getDate());
                        // Parsing with M and formatting with MM pads the month, so a group month
                        // of 3 becomes 03 and compares equal to the label text.
                        Date groupDate = new SimpleDateFormat("yyyy年M月").parse(diaryListBeans.get(firstItem).getDate());
                        String groupMonth = new SimpleDateFormat("yyyy-MM").format(groupDate);

                        // The animation runs only when the month actually changes, not on every
                        // scroll callback inside the same month.
                        if (!tvMonth.getText().toString().equals(groupMonth)) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                            alphaAnimation.setFillAfter(true);
                            alphaAnimation.setDuration(150);

                            AnimationSet animationSet = new AnimationSet(true);
                            animationSet.addAnimation(alphaAnimation);

                            // The label slides down from 300 px above while fading from 0 to 1
                            // over 150 ms. fillAfter keeps it at the final position.
                            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -300, 0);
                            translateAnimation.setDuration(150);
                            translateAnimation.setFillAfter(true);

                            animationSet.addAnimation(translateAnimation);

                            tvMonth.startAnimation(animationSet);
                            tvMonth.setText(groupMonth);
                        }
                    }

                } catch (Exception ignored) { }

                scrollY = dy;
            }
        });

        adapterDiary.setDataList(diaryListBeans);
        adapterDiary.setiAdapterDiary(new AdapterDiary.IAdapterDiary() {
            @Override
            public void operateDiary(int position, int type, DiaryBean diaryBean) {
                // The menu has one entry, so onClickMenu ignores index and any click leads to the
                // delete confirmation.
                String[] operateStrs = {"删除"};
                int[] colors = {getResources().getColor(R.color.red)};

                DialogUtil.showDialogMenu(getActivity(), Arrays.asList(operateStrs), colors, new DialogMenu.IDialogMenu() {
                    @Override
                    public void onClickMenu(int index) {
                        DialogCommonNotice dialogCommonNotice = new DialogCommonNotice(getActivity());
                        dialogCommonNotice.setCancelShow(true);
                        dialogCommonNotice.setCancelTxt("取消");
                        dialogCommonNotice.setMsgTxt("确定要删除该日记吗？");
                        dialogCommonNotice.setSureTxt("删除");
                        dialogCommonNotice.setiCommonDialog(new ICommonDialog() {
                            @Override
                            public void onSurePressed() {
                                // A result of 1 is treated as success and any other value as
                                // failure.
                                if (presenter.deleteDiaryById(diaryBean.getId()) == 1) {
                                    ToastUtil.showToast(getActivity(), "删除成功！");
                                } else {
                                    ToastUtil.showToast(getActivity(), "删除失败！请重新尝试");
                                }

                                // The event is posted whether or not the delete succeeded,
                                // carrying the month shown in the label, so onEvent reloads that
                                // month.
                                Date date = TimeUtil.getDay(tvMonth.getText().toString(), "yyyy-MM");
                                EventBus.getDefault().post(new EventOperateDiary(date));
                            }

                            @Override
                            public void onCancelPressed() {

                            }
                        });

                        // The dialog is shown only while the hosting activity exists and is not
                        // finishing.
                        if(getActivity() != null && !getActivity().isFinishing()){
                            dialogCommonNotice.show();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        judgeEmpty(diaryListBeans);

        llMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is offered only the years the presenter reports as containing
                // diaries.
                DialogUtil.showDateDialog(getActivity(), Constant.Defination.DATE_PICK_YEAR_MONTH, presenter.getDiaryContainYears(getActivity()), new IDialogDatePick() {
                    @Override
                    public void onConfirm(String mode, String year, String month, String monthDay, String yearMonth) {
                        try {
                            // year and month are concatenated and parsed as yyyy年M月, so the picker
                            // strings must carry the 年 and 月 suffixes. Otherwise the
                            // ParseException is swallowed and nothing changes.
                            Date date = new SimpleDateFormat("yyyy年M月").parse(year + month);
                            String changeD = new SimpleDateFormat("yyyy-MM").format(date);

                            tvMonth.setText(changeD);

                            diaryListBeans = presenter.getYearListByGroup(changeD);
                            adapterDiary.setDataList(diaryListBeans);

                            judgeEmpty(diaryListBeans);

                            try {
                                // Finds the group row for the chosen month and scrolls it to the
                                // top. setStackFromEnd(false) keeps rows laid out from the top
                                // edge.
                                for (int i = 0; i < diaryListBeans.size(); i++) {
                                    //匹配需要显示的位置
                                    if (diaryListBeans.get(i).getRecordType() == 3) {
                                        Date groupDate = new SimpleDateFormat("yyyy年M月").parse(diaryListBeans.get(i).getDate());
                                        String groupMonth = new SimpleDateFormat("yyyy-MM").format(groupDate);
                                        if (groupMonth.equals(changeD)) {
                                            LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) rvDiary.getLayoutManager();
                                            mLinearLayoutManager.scrollToPositionWithOffset(i, 0);
                                            mLinearLayoutManager.setStackFromEnd(false);
                                            currentMonth = tvMonth.getText().toString();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.e(AppConfig.APP_TAG, e.toString());
                            }
                        } catch (Exception ignored) { }
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
    }

    /**
     * Removes any earlier placeholder first so repeated calls never stack images. A new
     * x500-square image is added, bottom-centred with a y250 bottom margin, only when the list is
     * null or empty.
     */
    public void judgeEmpty(List<DiaryListBean> list){
        if (ivEmpty != null) {
            rlAll.removeView(ivEmpty);
        }

        if (list == null || list.size() == 0) {
            ivEmpty = new ImageView(getActivity());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)getResources().getDimension(R.dimen.x500), (int)getResources().getDimension(R.dimen.x500));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.setMargins(0, 0, 0, (int)getResources().getDimension(R.dimen.y250));
            ivEmpty.setLayoutParams(layoutParams);
            ivEmpty.setImageResource(R.drawable.ic_empty_diary);
            rlAll.addView(ivEmpty);
        }

        rlAll.invalidate();
    }

    @Subscribe
    public void onEvent(EventOperateDiary operateDiary){
        // A null date falls back to today's month.
        Date date = operateDiary.getDate();
        if (date != null) {
            tvMonth.setText(TimeUtil.getDay(date, "yyyy-MM"));
        } else {
            tvMonth.setText(TimeUtil.getDay(new Date(), "yyyy-MM"));
        }

        String month = tvMonth.getText().toString();
        diaryListBeans = presenter.getYearListByGroup(month);
        adapterDiary.setDataList(diaryListBeans);

        /* 判断空数据 */
        judgeEmpty(diaryListBeans);

        // currentMonth follows the reloaded month so it matches the label.
        currentMonth = month;
    }

}
