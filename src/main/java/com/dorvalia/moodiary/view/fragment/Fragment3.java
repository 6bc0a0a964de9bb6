/*
 * Shows mood statistics for a chosen week or month: a mood-value curve, an ad slot, mood and
 * weather column charts, and a behavior grid, stacked in llStatistic. init builds these views and
 * has a timer add them one at a time, 500 ms apart. It then calls load to enter week mode and
 * setListener to wire the mode and arrow buttons. Week navigation changes dateOffset and month
 * navigation changes currentMonth. resetWeek and resetMonth work out the period on a worker
 * thread, then, on the UI thread, set each view's label and query the presenter for its counts.
 * Every EventOperateDiary reruns load.
 */
package com.dorvalia.moodiary.view.fragment;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.dorvalia.moodiary.AppConfig;
import com.dorvalia.moodiary.Constant;
import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.db.bean.MoodOptionBean;
import com.dorvalia.moodiary.event.EventOperateDiary;
import com.dorvalia.moodiary.presenter.PFragment3;
import com.dorvalia.moodiary.util.LanguageUtils;
import com.dorvalia.moodiary.util.LogUtil;
import com.dorvalia.moodiary.util.TimeUtil;
import com.dorvalia.moodiary.util.UMUtil;
import com.dorvalia.moodiary.util.ad.AdUtil;
import com.dorvalia.moodiary.util.vip.VipManager;
import com.dorvalia.moodiary.view.VFragment3;
import com.dorvalia.moodiary.widght.LockableScrollView;
import com.dorvalia.moodiary.widght.ViewStatisticColumn;
import com.dorvalia.moodiary.widght.ViewStatisticGrid;
import com.dorvalia.moodiary.widght.ViewStatisticLine;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

public class Fragment3 extends BaseMvpFragment<PFragment3, VFragment3> implements VFragment3 {

    private LinearLayout llAll, adContainer, llStatistic, llBtn;
    private TextView tvChooseWeek, tvChooseMonth, tvDate, tvDate2;
    private ImageView ivLeft, ivRight;

    private PFragment3 presenter;
    private LockableScrollView mScrollView;

    // 统计各种view
    private ViewStatisticColumn vWeather, vMood;
    private ViewStatisticLine vLine;
    private ViewStatisticGrid vBehavior;

    /**
     * Either STATISTIC_WEEK or STATISTIC_MONTH; the arrow buttons read it to choose between
     * resetWeek and resetMonth.
     */
    private int chooseDateType = Constant.Defination.STATISTIC_WEEK;
    /**
     * Measured in weeks from the current week: 0 is this week and -1 the week before. Only week
     * navigation changes it, and both mode buttons reset it to 0.
     */
    private int dateOffset = 0; // 现在的偏移量
    /**
     * Label for the shown week. resetWeek's worker thread writes it, and the UI runnable posted
     * afterwards reads it.
     */
    private String dateOfWeek;
    /**
     * Normally a yyyy-MM month that resetMonth steps from; between resetMonth's two assignments it
     * briefly holds the localized display label instead.
     */
    private String currentMonth;

    private RelativeLayout rlDateChange;
    /**
     * Cleared at the end of load; until then onResume skips the chart reloads and the banner.
     */
    private boolean isFirstLoad = true;

    /**
     * Index of the next view the timer inserts. It is reset in init and incremented inside the
     * posted UI runnable, while the timer thread reads it to decide when to stop.
     */
    private int viewAnimStep = 0;
    private Timer listAnimTimer;

    @Override
    protected PFragment3 createPresenter() {
        presenter = new PFragment3(getActivity());
        return presenter;
    }

    @Override
    protected void init() {

        presenter = new PFragment3(getActivity());
        viewAnimStep = 0; // 切回本tab时init()在新布局上重跑，统计view需重新依次添加
        mScrollView = getRootView().findViewById(R.id.sv_f3);
        tvChooseWeek = getRootView().findViewById(R.id.tvChooseWeek);
        tvChooseMonth = getRootView().findViewById(R.id.tvChooseMonth);
        tvDate = getRootView().findViewById(R.id.tvDate);
        tvDate2 = getRootView().findViewById(R.id.tvDate2);
        ivLeft = getRootView().findViewById(R.id.ivLeft);
        ivRight = getRootView().findViewById(R.id.ivRight);
        llBtn = getRootView().findViewById(R.id.llBtn);
        llAll = getRootView().findViewById(R.id.llAll);
        llStatistic = getRootView().findViewById(R.id.llStatistic);
        rlDateChange = getRootView().findViewById(R.id.rlDateChange);

        mScrollView.setScrollingEnabled(false); // 禁止ScrollView滚动

        vMood = new ViewStatisticColumn(getActivity());

        // A plain LinearLayout that sits second in the stack; onResume loads a banner into it or
        // leaves it empty.
        adContainer = new LinearLayout(getActivity());
        adContainer.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adContainer.setLayoutParams(param);
        adContainer.setPadding((int) getResources().getDimension(R.dimen.x30)
                , 0
                , (int) getResources().getDimension(R.dimen.x30)
                , 0);

        vLine = new ViewStatisticLine(getActivity());
        vBehavior = new ViewStatisticGrid(getActivity());
        vWeather = new ViewStatisticColumn(getActivity());

        // The order of this list is the top-to-bottom order of the views in llStatistic.
        final List<View> viewList = new ArrayList<>();
        viewList.add(vLine);
        viewList.add(adContainer);
        viewList.add(vMood);
        viewList.add(vBehavior);
        viewList.add(vWeather);

        // 每500毫秒依次添加一个统计view
        listAnimTimer = new Timer();
        // The task runs at once and then every 500 ms. Each run while viewAnimStep is below 5
        // posts one insert, and the first run that sees 5 stops the timer.
        listAnimTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (viewAnimStep >= viewList.size()) {
                        listAnimTimer.cancel();
                        cancel();
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.e(AppConfig.APP_TAG + "viewAnimStep", "viewAnimStep:" + viewAnimStep);
                                // The timer thread checks the step before the posted insert has
                                // run, so a late post can arrive after the last view was added;
                                // this check keeps it from indexing past the list.
                                if (viewAnimStep < viewList.size())
                                    llStatistic.addView(viewList.get(viewAnimStep));
                                // 给最后一个view留出底部间距
                                if (viewAnimStep == (viewList.size() -1)) {
                                    // The cast holds because addView on the LinearLayout
                                    // llStatistic gives the view LinearLayout params.
                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vWeather.getLayoutParams();
                                    lp.setMargins(0, 0, 0, (int) (getResources().getDimension(R.dimen.y200)));
                                    vWeather.setLayoutParams(lp);
                                }
                                viewAnimStep ++;
                            }
                        });
                    }
                } catch (final Exception e) {
                    LogUtil.e(AppConfig.APP_TAG, e.toString());
                }
            }
        }, 0, 500);

        // Every insert is posted to the UI thread, so all of them run after load has set the
        // views' titles, dates and data.
        load();
        setListener();
    }

    private void load() {
        // Puts the page into week mode at the current week. It also runs on every diary change
        // event, which drops any week or month the user had moved to.
        tvChooseWeek.setSelected(true);
        tvChooseMonth.setSelected(false);
        chooseDateType = Constant.Defination.STATISTIC_WEEK;
        dateOffset = 0;
        tvDate.setText(getResources().getString(R.string.diary_statistic_str1));
        resetWeek(0); // 展示这周数据 和 曲线图 最开始展示当前周，因此0偏移量
        currentMonth = TimeUtil.getDay(new Date(), "yyyy-MM"); // 获取当前月份
        tvDate2.setText(dateOfWeek);

        vLine.setDate(dateOfWeek);
        vLine.setTitle(getResources().getString(R.string.diary_statistic_mood_str1));

        vWeather.setColumnBg(R.drawable.bg_statistic_column_weather);
        vWeather.setTitle(getResources().getString(R.string.diary_statistic_weather_str1));
        vWeather.setDate(dateOfWeek);

        vMood.setColumnBg(R.drawable.bg_statistic_column_mood);
        vMood.setTitle(getResources().getString(R.string.diary_statistic_mood_str2));
        vMood.setDate(dateOfWeek);

        vBehavior.setTitle(getResources().getString(R.string.diary_statistic_behavior_str1));
        vBehavior.setDate(dateOfWeek);
        // The behavior grid is filled here, keyed by today's yyyy-MM-dd date; resetWeek fills it
        // again, keyed by the first day of the week.
        vBehavior.setDataMap(presenter.getBehaviorCountStatistic(Constant.Defination.STATISTIC_WEEK, TimeUtil.getDay(new Date(), "yyyy-MM-dd")));

        // 初始化完毕
        isFirstLoad = false;

        // Scrolling was disabled in init and is turned back on only here.
        mScrollView.setScrollingEnabled(true);
    }

    /**
     * 添加各种监听事件
     */
    private void setListener() {
        // Week tab: returns to offset 0, the current week.
        tvChooseWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDateType = Constant.Defination.STATISTIC_WEEK;
                tvChooseWeek.setSelected(true);
                tvChooseMonth.setSelected(false);
                tvDate.setText(getResources().getString(R.string.diary_statistic_str1));
                dateOffset = 0;
                resetWeek(dateOffset);
                UMUtil.getInstance(getContext()).functionAction("XQTJ_Zhou", "\u70b9\u51fb");
            }
        });

        tvChooseMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Month tab: currentMonth is reset to the current month before resetMonth(0), so
                // later arrow taps step from this month.
                chooseDateType = Constant.Defination.STATISTIC_MONTH;
                tvChooseWeek.setSelected(false);
                tvChooseMonth.setSelected(true);
                tvDate.setText(getResources().getString(R.string.diary_statistic_str2));
                dateOffset = 0;
                currentMonth = TimeUtil.getDay(new Date(),"yyyy-MM");
                resetMonth(dateOffset);
                UMUtil.getInstance(getContext()).functionAction("XQTJ_Yue", "\u70b9\u51fb");
            }
        });

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Weeks move by changing dateOffset; for example, two left taps give -2, two weeks
                // before the current one. Months step from currentMonth, and dateOffset is left as
                // it is.
                if (chooseDateType == Constant.Defination.STATISTIC_WEEK) {
                    dateOffset = dateOffset - 1;
                    resetWeek(dateOffset);
                } else {
                    resetMonth(-1);
                }
                LogUtil.e(AppConfig.APP_TAG, "" + dateOffset);
                UMUtil.getInstance(getContext()).functionAction("XQTJ_ZuoJianTou", "\u70b9\u51fb");
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chooseDateType == Constant.Defination.STATISTIC_WEEK) {
                    dateOffset = dateOffset + 1;
                    resetWeek(dateOffset);
                } else {
                    resetMonth(1);
                }
                LogUtil.e(AppConfig.APP_TAG, "" + dateOffset);
                UMUtil.getInstance(getContext()).functionAction("XQTJ_YouJianTou", "\u70b9\u51fb");
            }
        });

    }

    // 按周选择
    private void resetWeek(final int dateOffset) {
        // Taken here, while the page is attached: the worker and its UI step may run after the
        // page has left its activity, when getActivity() is null and getResources() throws.
        final Activity activity = getActivity();
        // Week bounds and label text are worked out on this thread; the view updates and the
        // presenter queries run in the runnable posted to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 获取这周的首日和末日
                String dateToday = TimeUtil.getDay(new Date(), "yyyy-MM-dd");
                // Index 0 is used as the week's start and index 1 as its end. Index 0, formatted
                // as yyyy-MM-dd, also keys every presenter query below.
                final Date[] weekDate = TimeUtil.getWeekDateByDate(dateOffset, dateToday);
                SimpleDateFormat simpleDateFormatMM = new SimpleDateFormat("M");
                final String week1MM = simpleDateFormatMM.format(weekDate[0]);
                final String week2MM = simpleDateFormatMM.format(weekDate[1]);
                SimpleDateFormat sdfWeek1YYYy = new SimpleDateFormat(activity.getResources().getString(R.string.pattern4));
                final String week1 = sdfWeek1YYYy.format(weekDate[0]);
                // The month numbers, formatted with pattern M, decide the end label: when both
                // days share a month the end uses pattern5, otherwise it uses pattern4 like the
                // start.
                String week2SdfPattern = (week1MM.equals(week2MM) ? activity.getResources().getString(R.string.pattern5) : activity.getResources().getString(R.string.pattern4));
                SimpleDateFormat sdfWeek2YYYy = new SimpleDateFormat(week2SdfPattern);
                final String week2 = sdfWeek2YYYy.format(weekDate[1]);
                // The label is the start text, then diary_statistic_str3, then the end text.
                // Posting the UI runnable afterwards makes this write visible there.
                dateOfWeek = week1 + activity.getResources().getString(R.string.diary_statistic_str3) + week2;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // tvDate2 and every chart get the same label; vLine also receives the
                        // week's first day through the other setDate overload.
                        tvDate2.setText(dateOfWeek);
                        // 改变曲线对应周
                        vLine.setDate(Constant.Defination.STATISTIC_WEEK, TimeUtil.getDay(weekDate[0], "yyyy-MM-dd"));
                        // 改变曲线显示的日期
                        vLine.setDate(dateOfWeek);
                        // 改变心情对应周
                        vMood.setDate(dateOfWeek);
                        // 改变行为对应周
                        vBehavior.setDate(dateOfWeek);
                        vWeather.setDate(dateOfWeek);
                        // 重新加载
                        // 天气
                        vWeather.setDataMap(presenter.getWeatherCountStatistic(Constant.Defination.STATISTIC_WEEK, TimeUtil.getDay(weekDate[0], "yyyy-MM-dd")));
                        // 统计心情的展示最多显示10个
                        vMood.setDataMap(presenter.getMoodCountStatistic(Constant.Defination.STATISTIC_WEEK, TimeUtil.getDay(weekDate[0], "yyyy-MM-dd"), Constant.Defination.ORDER_DESC, 10));
                        // 如果有心情的话，心情
                        if (vMood.getMaxValue() > 0) {
                            // The most frequent mood's resource key is looked up in
                            // getMoodResBean(); when no entry matches, the notice set earlier
                            // stays as it was.
                            MoodOptionBean moodOptionBean = presenter.getMoodResBean().get(vMood.getMaxValueRes());
                            if (moodOptionBean != null) vMood.setNotice(activity.getResources().getString(R.string.diary_statistic_mood_str3) + moodOptionBean.getMoodName());
                        } else {
                            vMood.setNotice(null);
                        }
                        // 行为
                        vBehavior.setDataMap(presenter.getBehaviorCountStatistic(Constant.Defination.STATISTIC_WEEK, TimeUtil.getDay(weekDate[0], "yyyy-MM-dd")));
                        // 曲线
                        vLine.setData(presenter.getMoodValueStatistic(Constant.Defination.STATISTIC_WEEK, TimeUtil.getDay(weekDate[0], "yyyy-MM-dd"), Constant.Defination.STATISTIC_MOOD_VALUE_MAX), presenter.getMoodList());
                    }
                });
            }
        }).start();
    }

    // 按月选择
    private void resetMonth(final int offset) {
        // Taken here while the page is attached, as in resetWeek.
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String month;
                // Only the sign of offset matters. Zero rereads the current month from the clock,
                // a positive offset passes true to getMonthNearBy with currentMonth, and a
                // negative one passes false.
                if (offset == 0) {
                    month = TimeUtil.getDay(new Date(),"yyyy-MM");
                } else if (offset > 0) {
                    month = TimeUtil.getMonthNearBy(currentMonth,"yyyy-MM", true);
                } else {
                    month = TimeUtil.getMonthNearBy(currentMonth,"yyyy-MM", false);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // currentMonth temporarily becomes the display label: the '-' in yyyy-MM
                        // is replaced by the year unit, and the month unit is appended unless the
                        // locale language is en. The charts and vLine's period are given this
                        // label, while the presenter queries below use the yyyy-MM month.
                        currentMonth = month.replace("-", activity.getResources().getString(R.string.date_unit_year)) + ("en".equals(LanguageUtils.getLocalLanguage(activity)) ? "" : activity.getResources().getString(R.string.date_unit_month));
                        tvDate2.setText(currentMonth);
                        vWeather.setDate(currentMonth);
                        vMood.setDate(currentMonth);
                        vBehavior.setDate(currentMonth);
                        vLine.setDate(Constant.Defination.STATISTIC_MONTH, currentMonth);
                        // 天气
                        vWeather.setDataMap(presenter.getWeatherCountStatistic(Constant.Defination.STATISTIC_MONTH, month));
                        // 统计心情的展示最多显示10个
                        vMood.setDataMap(presenter.getMoodCountStatistic(Constant.Defination.STATISTIC_MONTH, month, Constant.Defination.ORDER_DESC, 10));
                        vBehavior.setDataMap(presenter.getBehaviorCountStatistic(Constant.Defination.STATISTIC_MONTH, month));
                        vLine.setData(presenter.getMoodValueStatistic(Constant.Defination.STATISTIC_MONTH, month, Constant.Defination.STATISTIC_MOOD_VALUE_MAX), presenter.getMoodList());
                        // 如果有心情的话，心情
                        if (vMood.getMaxValue() > 0) {
                            MoodOptionBean moodOptionBean = presenter.getMoodResBean().get(vMood.getMaxValueRes());
                            if (moodOptionBean != null) vMood.setNotice(activity.getResources().getString(R.string.diary_statistic_mood_str4) + moodOptionBean.getMoodName());
                        } else {
                            vMood.setNotice(null);
                        }
                        // Restoring the yyyy-MM form last matters, because the next arrow tap
                        // passes currentMonth to getMonthNearBy with the yyyy-MM pattern.
                        currentMonth = month;
                    }
                });
            }
        }).start();
    }

    /**
     * 新增/修改/删除心情之后，重新加载
     * @param event
     */
    @Subscribe
    public void onEvent(EventOperateDiary event) {
        // Any diary change reloads the page in week mode at the current week.
        load();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mood and weather charts reload, and the banner is handled, only after load has
        // finished once.
        if (!isFirstLoad) {
            vMood.reload();
            vWeather.reload();

            if (adContainer != null) {
                // For members, any banner already shown is closed and no new one is loaded.
                if (VipManager.getInstance().hasVip()) {
                    AdUtil.AdShow.closeTxBanner(getActivity());
                    return;
                }

                if (AppUtils.getAppVersionCode() == 10000) return;

                // Otherwise a banner is loaded into the second slot of the stack, using the
                // statistics placement id.
                AdUtil.AdShow.loadTXBanner(getActivity(), Constant.GDT_BANNER_STATISTIC_ID, adContainer);
            }
        }
        // Paired with the onPageEnd call in onPause, under the same label.
        MobclickAgent.onPageStart("\u5fc3\u60c5\u7edf\u8ba1");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving the tab destroys these views; init() on return starts a new timer, and the old one
        // would add the new views a second time.
        listAnimTimer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u5fc3\u60c5\u7edf\u8ba1");
        UMUtil.getInstance(getActivity()).pageAction("XQTJ_Page", "\u8fdb\u5165");
    }

    @Override
    protected VFragment3 createView() {
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment3;
    }
}
