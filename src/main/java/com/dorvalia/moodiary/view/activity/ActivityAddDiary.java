/*
 * Runs a three-step flow for adding a diary entry inside one container view: the user picks a
 * weather, then a mood, then one or more behaviors with optional text, and the entry is saved.
 * load decides where to start: a date that already has a diary reuses its weather and opens at the
 * mood step. Each loadStepN clears the container, inflates its own layout, sets up its paged grid
 * and page dots, and animates in. The steps share fields: day and currentDate decide the saved
 * date, and checkWeather and checkMood carry the earlier choices forward. Saving calls the
 * presenter, posts an EventOperateDiary with the saved date, and calls back().
 */
package com.dorvalia.moodiary.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorvalia.moodiary.Constant;
import com.dorvalia.moodiary.MyApplication;
import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.db.BehaviorDaoPresenter;
import com.dorvalia.moodiary.db.MoodDaoPresenter;
import com.dorvalia.moodiary.db.WeatherDaoPresenter;
import com.dorvalia.moodiary.db.bean.BehaviorOptionBean;
import com.dorvalia.moodiary.db.bean.DiaryBean;
import com.dorvalia.moodiary.db.bean.MoodOptionBean;
import com.dorvalia.moodiary.db.bean.WeatherOptionBean;
import com.dorvalia.moodiary.event.EventOperateDiary;
import com.dorvalia.moodiary.presenter.PAddDiary;
import com.dorvalia.moodiary.util.DialogUtil;
import com.dorvalia.moodiary.util.ImageLoader;
import com.dorvalia.moodiary.util.SystemUtil;
import com.dorvalia.moodiary.util.TimeUtil;
import com.dorvalia.moodiary.view.VAddDiary;
import com.dorvalia.moodiary.view.activity.base.BaseMvpActivity;
import com.dorvalia.moodiary.view.adapter.viewpage.AdapterPagerBehavior;
import com.dorvalia.moodiary.view.adapter.viewpage.AdapterPagerMood;
import com.dorvalia.moodiary.view.adapter.viewpage.AdapterPagerWeather;
import com.dorvalia.moodiary.view.dialog.IDialogDatePick;
import com.dorvalia.moodiary.widght.CustomerIndicator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is both the MVP host and the view, because createView returns this, so the
 * presenter reports back to the same object that drives the steps.
 */
public class ActivityAddDiary extends BaseMvpActivity<PAddDiary, VAddDiary> implements VAddDiary {

    private FrameLayout container;
    private PAddDiary mPAddDiary;
    /**
     * Each loadStepN writes its own number here before it builds its layout.
     */
    private int step = 1;//当前步骤，默认1
    /**
     * Also picks the wording: 1 and -1 both show the today text in step 2, and only 0 shows the
     * yesterday text. In step 3 it picks which Date is passed to saveDiary.
     */
    private int day = 1;//1今天，0昨天,-1指定日期早于今天
    /**
     * Holds the page dot that is selected now, so a page change can clear it; each step resets it
     * to the first dot of its own indicator row.
     */
    private CustomerIndicator lastIndicatorView;
    private View lastView;
    /**
     * Set either by the weather choice in step 1 or, in load, copied from the date's existing
     * diary; it is passed unchanged to saveDiary.
     */
    private WeatherOptionBean checkWeather;
    /**
     * Set when a mood is tapped in step 2; loadStep3 reads its name for the title, so step 3 is
     * only reached after this is set.
     */
    private MoodOptionBean checkMood;
    /**
     * Cleared and refilled from the adapter's checked items on every Save click, so pressing Save
     * again does not add the same behaviors twice.
     */
    private List<BehaviorOptionBean> checkBehaviorList = new ArrayList<>();
    private boolean jumpToday;
    /**
     * Compared as a string against today's yyyy-MM-dd text; the order is right only because both
     * use the same zero-padded form, where month 09 sorts before 10.
     */
    private String currentDate;//当前日期

    @Override
    protected PAddDiary createPresenter() {
        // Kept in a field because load and the Save click call the presenter directly.
        mPAddDiary = new PAddDiary();
        return mPAddDiary;
    }

    @Override
    protected void init() {
        container = findViewById(R.id.mContainer);
        //获取本地日期时间，格式yyyy-MM-dd
        currentDate = TimeUtil.getDay(new Date(), "yyyy-MM-dd");
        // A caller can open the flow on a chosen day by putting a date in the bundle; without a
        // bundle the flow uses today.
        Bundle bundle = getIntent().getBundleExtra(Constant.IntentKeys.BUNDLE);
        if (bundle != null) {
            currentDate = bundle.getString(Constant.IntentKeys.DATE, null);
        }
        // Runs after currentDate is settled, because the diary lookup in load uses that date.
        load();
    }

    //如果记录已存在，直接跳到第二步
    private void load() {
        // If the date already has a diary, its first record's weather is reused and step 1 is
        // skipped. Only the resource name and weather name are copied. A date before today is
        // marked -1 here too, as loadStep1 would, so the diary is saved under that date.
        List<DiaryBean> diaryBeanList = mPAddDiary.getDiaryByDate(currentDate);
        if (diaryBeanList != null && diaryBeanList.size() > 0) {
            checkWeather = new WeatherOptionBean();
            checkWeather.setResName(diaryBeanList.get(0).getWeatherResName());
            checkWeather.setWeatherName(diaryBeanList.get(0).getWeatherName());
            if (currentDate.compareTo(TimeUtil.getDay(new Date(), "yyyy-MM-dd")) < 0) {
                day = -1;
            }
            loadStep2();
        } else {
            loadStep1();
        }
    }

    /**
     * Rebuilds the whole weather page on each call, so calling it again after a new date is picked
     * refreshes every label and resets the pager and its dots.
     */
    private void loadStep1() {
        container.removeAllViews();
        step = 1;
        //加载第一步布局
        View view = LayoutInflater.from(this).inflate(R.layout.patch_add_weather, null);
        TextView tvGreet = view.findViewById(R.id.tvGreet);
        TextView tvDay = view.findViewById(R.id.tvDate);
        TextView tvDayOfYear = view.findViewById(R.id.tvDate2);
        final ViewPager vpWeather = view.findViewById(R.id.vpWeather);
        LinearLayout llIndicator = view.findViewById(R.id.llIndicator);
        final TextView tvNext = view.findViewById(R.id.tvNext);
        LinearLayout llDate = view.findViewById(R.id.llDate);
        ImageView ivArrowLeft = view.findViewById(R.id.ivArrowLeft);
        ImageView ivArrowRight = view.findViewById(R.id.ivArrowRight);
        TextView tvDate3 = view.findViewById(R.id.tvDate3);
        LinearLayout llDateInfo = view.findViewById(R.id.llDateInfo);
        ImageView ivDate = view.findViewById(R.id.ivDate);
        //当前日期在今天之前
        if (currentDate.compareTo(TimeUtil.getDay(new Date(), "yyyy-MM-dd")) < 0) {
            day = -1;
            tvDate3.setText("记录今天");
            tvNext.setText("今天这天的心情");
        }
        tvDay.setText("今天");
        tvGreet.setText(TimeUtil.getNowChineseDateTime()+"好");
        tvDayOfYear.setText(TimeUtil.getDayOfYear(TimeUtil.getDay(currentDate, "yyyy-MM-dd")));
        // Six weathers fit on a page, so 13 entries give ceil(13/6) = 3 pages holding 6, 6 and 1.
        int count = getResources().getStringArray(R.array.weather_res).length;
        int size = (int) Math.ceil((double) count / 6);
        final List<View> pagerList = new ArrayList<>();
        final List<CustomerIndicator> indicatorList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            View patchView = LayoutInflater.from(this).inflate(R.layout.pager_weather, null);
            pagerList.add(patchView);
            CustomerIndicator indicator = new CustomerIndicator(this);
            indicatorList.add(indicator);
            llIndicator.addView(indicator);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            // Only dots after the first get a left margin, so the space appears between dots and
            // not before the row.
            if (i > 0) {
                params.setMargins((int) getResources().getDimension(R.dimen.x15), 0, 0, 0);
            }
            indicator.setLayoutParams(params);
        }
        // The first dot starts selected to match the ViewPager's first page.
        indicatorList.get(0).setSelected(true);
        lastIndicatorView = indicatorList.get(0);

        final List<WeatherOptionBean> weatherOptionBeanList = WeatherDaoPresenter.getInstance().getWeatherList();
        AdapterPagerWeather adapterPagerWeather = new AdapterPagerWeather(this, pagerList, weatherOptionBeanList);
        // Next has no click listener until a weather is tapped, so step 2 can't be reached from
        // here without a choice; each tap replaces the listener and updates checkWeather.
        adapterPagerWeather.setiWeatherPager(new AdapterPagerWeather.IWeatherPager() {
            @Override
            public void onCheckItem(WeatherOptionBean weatherOptionBean) {
                tvNext.setSelected(true);
                tvNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadStep2();
                    }
                });
                checkWeather = weatherOptionBean;
            }
        });
        vpWeather.setAdapter(adapterPagerWeather);
        vpWeather.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swaps the highlight from the old dot to the dot at the new page index.
                if (pagerList.size() > 0) {
                    lastIndicatorView.setSelected(false);
                    indicatorList.get(position).setSelected(true);
                    lastIndicatorView = indicatorList.get(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tapping the date row switches between today and yesterday. From an earlier picked date
        // (-1) it returns to today and reruns load, which opens the mood step if today already has
        // a diary.
        llDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (day == 1) {
                    day = 0;
                    ivArrowLeft.setVisibility(View.INVISIBLE);
                    ivArrowRight.setVisibility(View.VISIBLE);
                    tvDay.setText("昨天");
                    tvDate3.setText("记录今天");
                    // 86400000 ms is 24 hours, so the label shows the day of the year for the
                    // moment one day before now.
                    tvDayOfYear.setText(TimeUtil.getDayOfYear(new Date(System.currentTimeMillis() - 86400000)));
                    tvNext.setText("记录昨天的心情");
                } else if (day == 0) {
                    day = 1;
                    ivArrowLeft.setVisibility(View.VISIBLE);
                    ivArrowRight.setVisibility(View.INVISIBLE);
                    tvDay.setText("今天");
                    tvDate3.setText("记录昨天");
                    tvDayOfYear.setText(TimeUtil.getDayOfYear());
                    tvNext.setText("记录今天的心情");
                } else if (day == -1) {
                    day = 1;
                    ivArrowLeft.setVisibility(View.VISIBLE);
                    ivArrowRight.setVisibility(View.INVISIBLE);
                    tvDay.setText("今天");
                    tvDate3.setText("记录昨天");
                    tvDayOfYear.setText(TimeUtil.getDayOfYear());
                    tvNext.setText("记录今天的心情");
                    // currentDate is reset to today before load, so the diary lookup checks today
                    // and not the date picked earlier.
                    currentDate = TimeUtil.getDay(new Date(), "yyyy-MM-dd");
                    load();
                }
            }
        });

        ivDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showDateDialog(ActivityAddDiary.this, Constant.Defination.DATE_PICK_YEAR_DATE, new IDialogDatePick() {
                    @Override
                    public void onConfirm(String mode, String year, String month, String monthDay, String yearDate) {
                        try {
                            // Strips 年 from the year and turns month-day text shaped like MM月dd日
                            // into MM-dd- then keeps the first five characters, giving yyyy-MM-dd.
                            // If the text is shorter, substring throws and the catch leaves
                            // currentDate and the page unchanged.
                            String date = year.replace("年", "") + "-" + monthDay.replace("月", "-").replace("日", "-").substring(0, 5);
                            currentDate = date;
                            // Leaves the yesterday setting: loadStep1 marks an earlier date -1.
                            day = 1;
                            loadStep1();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });

        container.addView(view);
        // The pager fades in over 800 ms and keeps its end state because of setFillAfter.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(800);
        vpWeather.startAnimation(alphaAnimation);
        AnimationSet animationSetAlpha = new AnimationSet(true);
        animationSetAlpha.addAnimation(alphaAnimation);

        // The X start and end are equal, so only the fall from 200 px above to rest is animated,
        // over 500 ms while the greeting fades in.
        TranslateAnimation translateAnimation = new TranslateAnimation(tvGreet.getWidth() / 2 + tvGreet.getLeft(), tvGreet.getWidth() / 2 + tvGreet.getLeft(), -200, 0);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        animationSetAlpha.addAnimation(translateAnimation);

        tvGreet.startAnimation(animationSetAlpha);

        AnimationSet animationSetDate = new AnimationSet(true);
        animationSetDate.addAnimation(alphaAnimation);

        // The date block slides in sideways from 200 px to the left while fading in.
        TranslateAnimation translateAnimation2 = new TranslateAnimation(-200, llDateInfo.getWidth() / 2 + tvGreet.getLeft(), 0, 0);
        translateAnimation2.setDuration(500);
        translateAnimation2.setFillAfter(true);
        animationSetDate.addAnimation(translateAnimation2);

        llDateInfo.startAnimation(animationSetDate);

        lastView = view;
    }

    /**
     * Builds the mood page the same way as the weather page: six options per page, with page dots
     * and a Next button that stays idle until a mood is tapped.
     */
    private void loadStep2() {
        container.removeAllViews();
        step = 2;
        View view = LayoutInflater.from(this).inflate(R.layout.patch_add_mood, null);
        ImageView ivMood = view.findViewById(R.id.ivMood);
        ViewPager vpMood = view.findViewById(R.id.vpMood);
        final TextView tvNext = view.findViewById(R.id.tvNext);
        LinearLayout llIndicator = view.findViewById(R.id.llIndicator);
        TextView tvMood = view.findViewById(R.id.tvMood);

        int count = MoodDaoPresenter.getInstance().getMoodList().size();
        int size = (int) Math.ceil((double) count / 6);
        final List<View> pagerList = new ArrayList<>();
        final List<CustomerIndicator> indicatorList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            View patchView = LayoutInflater.from(this).inflate(R.layout.pager_mood, null);
            pagerList.add(patchView);
            CustomerIndicator indicator = new CustomerIndicator(this);
            indicatorList.add(indicator);
            llIndicator.addView(indicator);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            if (i > 0) {
                params.setMargins((int) getResources().getDimension(R.dimen.x15), 0, 0, 0);
            }
            indicator.setLayoutParams(params);
        }
        indicatorList.get(0).setSelected(true);
        lastIndicatorView = indicatorList.get(0);

        List<MoodOptionBean> moodOptionBeanList = MoodDaoPresenter.getInstance().getMoodList();
        // Before any tap, the label previews the first mood in the list with today or yesterday
        // wording taken from day.
        tvNext.setText((day == 1 || day == -1) ? "今天很" + moodOptionBeanList.get(0).getMoodName() : "昨天很" + moodOptionBeanList.get(0).getMoodName());
        AdapterPagerMood adapterPagerMood = new AdapterPagerMood(this, pagerList, moodOptionBeanList);
        adapterPagerMood.setiMoodPager(new AdapterPagerMood.IMoodPager() {
            @Override
            public void onCheckItem(MoodOptionBean moodOptionBean) {
                tvNext.setSelected(true);
                // Each tap rewrites the label, loads the mood's image by resource name into
                // ivMood, and rebinds Next to open step 3.
                tvNext.setText((day == 1 || day == -1) ? "今天很" + moodOptionBean.getMoodName() : "昨天很" + moodOptionBean.getMoodName());
                ImageLoader.load(SystemUtil.getDrawableResourceIdByName(moodOptionBean.getResName()), ivMood);
                tvNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadStep3();
                    }
                });
                checkMood = moodOptionBean;
            }
        });
        vpMood.setAdapter(adapterPagerMood);
        vpMood.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (pagerList.size() > 0) {
                    lastIndicatorView.setSelected(false);
                    indicatorList.get(position).setSelected(true);
                    lastIndicatorView = indicatorList.get(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        container.addView(view);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(500);
        // The whole step fades in over 500 ms; the mood image and the label have their own 800 ms
        // fade, and the label also falls 200 px.
        view.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });

        AlphaAnimation ivAlpha = new AlphaAnimation(0, 1);
        ivAlpha.setFillAfter(true);
        ivAlpha.setDuration(800);
        ivMood.startAnimation(ivAlpha);

        AnimationSet animationSetAlpha = new AnimationSet(true);
        animationSetAlpha.addAnimation(ivAlpha);

        TranslateAnimation translateAnimation = new TranslateAnimation(tvMood.getWidth() / 2 + tvMood.getLeft(), tvMood.getWidth() / 2 + tvMood.getLeft(), -200, 0);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        animationSetAlpha.addAnimation(translateAnimation);

        tvMood.startAnimation(animationSetAlpha);

        lastView = view;
    }

    /**
     * Builds the behavior page. It needs checkMood to be set, because the title reads its name,
     * and it is only opened by the Next button in step 2.
     */
    private void loadStep3() {
        container.removeAllViews();
        step = 3;
        View view = LayoutInflater.from(this).inflate(R.layout.patch_add_behavior, null);
        ViewPager vpBehavior = view.findViewById(R.id.vpBehavior);
        TextView tvSave = view.findViewById(R.id.tvSave);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        LinearLayout llIndicator = view.findViewById(R.id.llIndicator);
        RelativeLayout rlVp = view.findViewById(R.id.rlPager);
        EditText edDiary = view.findViewById(R.id.edDiary);

        tvTitle.setText("什么事情让你感到" + checkMood.getMoodName() + "？");

        int count = BehaviorDaoPresenter.getInstance().getBehaviorList().size();
        // Behaviors fit twelve to a page, so 25 entries give ceil(25/12) = 3 pages.
        int size = (int) Math.ceil((double) count / 12);
        final List<View> pagerList = new ArrayList<>();
        final List<CustomerIndicator> indicatorList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            View patchView = LayoutInflater.from(this).inflate(R.layout.pager_behavior, null);
            pagerList.add(patchView);
            CustomerIndicator indicator = new CustomerIndicator(this);
            indicatorList.add(indicator);
            llIndicator.addView(indicator);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            if (i > 0) {
                params.setMargins((int) getResources().getDimension(R.dimen.x15), 0, 0, 0);
            }
            indicator.setLayoutParams(params);
        }
        indicatorList.get(0).setSelected(true);
        lastIndicatorView = indicatorList.get(0);

        List<BehaviorOptionBean> behaviorOptionBeanList = BehaviorDaoPresenter.getInstance().getBehaviorList();
        AdapterPagerBehavior adapterPagerBehavior = new AdapterPagerBehavior(this, pagerList, behaviorOptionBeanList);
        // When a behavior is checked, Save is selected and armed. When the adapter reports
        // onClearItem, Save is deselected and its listener removed, so saving needs at least one
        // checked behavior.
        adapterPagerBehavior.setiBehavior(new AdapterPagerBehavior.IBehavior() {
            @Override
            public void onCheckItem(BehaviorOptionBean behaviorOptionBean) {
                tvSave.setSelected(true);
                tvSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkBehaviorList.clear();
                        checkBehaviorList.addAll(adapterPagerBehavior.getCheckItem());
                        Date date = null;
                        // day 1 saves the current moment, 0 saves now minus 24 hours, and -1 saves
                        // the parsed currentDate, which is the picked date or the date of the
                        // existing diary.
                        if (day == 1) {
                            date = new Date();
                        } else if (day == 0) {
                            date = new Date(System.currentTimeMillis() - 86400000);
                        } else {
                            date = TimeUtil.getDay(currentDate, "yyyy-MM-dd");
                        }
                        // The event carries the same date that was saved, so listeners can refresh
                        // that day, and back() then closes the flow.
                        mPAddDiary.saveDiary(date, checkWeather, checkMood, edDiary.getText().toString(), checkBehaviorList);
                        EventOperateDiary eventOperateDiary = new EventOperateDiary();
                        eventOperateDiary.setDate(date);
                        EventBus.getDefault().post(eventOperateDiary);
                        back();
                    }
                });
            }

            @Override
            public void onClearItem() {
                tvSave.setSelected(false);
                tvSave.setOnClickListener(null);
            }
        });
        vpBehavior.setAdapter(adapterPagerBehavior);
        vpBehavior.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (pagerList.size() > 0) {
                    lastIndicatorView.setSelected(false);
                    indicatorList.get(position).setSelected(true);
                    lastIndicatorView = indicatorList.get(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        container.addView(view);

        // The pager block is placed so its middle sits at half the screen height: with a 2000 px
        // screen and an 800 px y850 dimension, the top margin is 1000 - 400 = 600 px.
        int screenHeight = MyApplication.getScreenHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlVp.getLayoutParams();
        rlVp.getMeasuredHeight();
        params.setMargins(0, (int) (screenHeight / 2 - getResources().getDimension(R.dimen.y850) / 2), 0, 0);
        rlVp.setLayoutParams(params);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(800);
        // The pager fades in over 800 ms while the title fades and falls from 200 px above.
        rlVp.startAnimation(alphaAnimation);
        AnimationSet animationSetAlphaTitle = new AnimationSet(true);
        animationSetAlphaTitle.addAnimation(alphaAnimation);

        TranslateAnimation translateAnimationTitle = new TranslateAnimation(tvTitle.getWidth() / 2 + tvTitle.getLeft(), tvTitle.getWidth() / 2 + tvTitle.getLeft(), -200, 0);
        translateAnimationTitle.setDuration(500);
        translateAnimationTitle.setFillAfter(true);
        animationSetAlphaTitle.addAnimation(translateAnimationTitle);

        tvTitle.startAnimation(animationSetAlphaTitle);

        lastView = view;
    }

    @Override
    protected VAddDiary createView() {
        return this;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_add_diary;
    }


}
