/*
 * Lets the user type a name and pick an icon from a grid, then returns both to the calling
 * activity. init reads the launch extras, binds views, and runs initData before initView. Grid
 * taps move the single selected flag across addDatas and refresh the preview. Save checks the name
 * and finishes with result code 10022, carrying type, name, icon name and, for type 2, the index.
 */
package com.dorvalia.moodiary.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.db.bean.AddMoodBean;
import com.dorvalia.moodiary.presenter.BasePresenter;
import com.dorvalia.moodiary.util.SystemUtil;
import com.dorvalia.moodiary.view.BaseView;
import com.dorvalia.moodiary.view.activity.base.BaseMvpActivity;
import com.dorvalia.moodiary.view.adapter.AddMoodAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivityAddBehavior extends BaseMvpActivity {

    private TextView tvNormalTitle;
    private ImageView ivBack;
    private EditText mEdName;
    private ImageView mIvMood;
    private RecyclerView mRvMood;
    private TextView mTvSave;
    private TextView mTvXqTit;
    private TextView mTvContrntTit;
    private AddMoodAdapter addMoodAdapter;

    /*默认选择的位置*/
    private int selectIndex = 0;
    /**
     * One bean per icon name from the array, in array order; exactly one has its selected flag
     * set, and it matches selectIndex.
     */
    private List<AddMoodBean> addDatas = new ArrayList<>();

    /**
     * 1, the default when the extra is absent, starts empty; 2 prefills from the extras index,
     * resName and moodRes and sends index back on save.
     */
    private int pageType;
    private int pageIndex;
    private String pageResName;
    private String pageMoodRes;

    @Override
    protected int setLayout() {
        return R.layout.activity_add_mood;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        pageType = intent.getIntExtra("type", 1);
        if (pageType == 2) {
            pageIndex = intent.getIntExtra("index", 0);
            pageResName = intent.getStringExtra("resName");
            pageMoodRes = intent.getStringExtra("moodRes");
        }

        tvNormalTitle = findViewById(R.id.tvNormalTitle);
        ivBack = findViewById(R.id.ivBack);
        mEdName = findViewById(R.id.ed_name);
        mIvMood = findViewById(R.id.ivMood);
        mRvMood = findViewById(R.id.rvMood);
        mTvSave = findViewById(R.id.tvSave);
        mTvXqTit = findViewById(R.id.tv_xq_tit);
        mTvContrntTit = findViewById(R.id.tv_contrnt_tit);

        tvNormalTitle.setText(R.string.diary_add_behavior);
        mTvXqTit.setText(R.string.diary_add_behavior_1);
        mEdName.setHint(R.string.diary_add_behavior_2);
        mTvContrntTit.setText(R.string.diary_add_behavior_3);

        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // initData must come first, because initView indexes addDatas by the selectIndex that
        // initData fixes.
        initData();
        initView();

        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty only checks length, so a name of spaces passes. An empty name
                // shows the hint text as a toast and keeps the screen open.
                if (TextUtils.isEmpty(mEdName.getText().toString())) {
                    ToastUtils.showLong(R.string.diary_add_behavior_2);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("type", pageType);
                    if (pageType == 2) {
                        intent.putExtra("index", pageIndex);
                    }
                    intent.putExtra("resName", mEdName.getText().toString());
                    // Sends the icon name at the current selection, not the one passed in, so a
                    // changed pick replaces it.
                    intent.putExtra("moodRes", addDatas.get(selectIndex).getMoodResName());
                    setResult(10022, intent);
                    finish();
                }
            }
        });
    }

    /**
     * No presenter or view contract is attached; all logic stays in this activity.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    /**
     * Builds addDatas from the icon array. For type 2 the loop scans every name and keeps the last
     * match, so duplicates resolve to the later index; with no match selectIndex stays 0.
     */
    private void initData() {
        String[] stringArray = getResources().getStringArray(R.array.behavior_add_res_svg);
        if (pageType == 2) {
            for (int i = 0; i < stringArray.length; i++) {
                if (pageMoodRes.equals(stringArray[i])) {
                    selectIndex = i;
                }
            }
        }
        for (int i = 0; i < stringArray.length; i++) {
            AddMoodBean addMoodBean = new AddMoodBean(stringArray[i], i == selectIndex);
            addDatas.add(addMoodBean);
        }
    }

    /**
     * Type 1 previews the icon at selectIndex; type 2 previews the passed moodRes and fills the
     * name field. The grid has four columns.
     */
    private void initView() {
        if (pageType == 1) {
            mIvMood.setImageResource(SystemUtil.getDrawableResourceIdByName(addDatas.get(selectIndex).getMoodResName()));
        } else {
            mIvMood.setImageResource(SystemUtil.getDrawableResourceIdByName(pageMoodRes));
            mEdName.setText(pageResName);
        }
        mRvMood.setLayoutManager(new GridLayoutManager(this, 4));

        addMoodAdapter = new AddMoodAdapter(addDatas, this, new AddMoodAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Records the tapped position, refreshes the preview and clears every other flag.
                // It then redraws the whole grid so the old highlight disappears.
                selectIndex = position;
                mIvMood.setImageResource(SystemUtil.getDrawableResourceIdByName(addDatas.get(selectIndex).getMoodResName()));
                for (int i = 0; i < addDatas.size(); i++) {
                    if (i == selectIndex) {
                        addDatas.get(i).setSelectType(true);
                    } else {
                        addDatas.get(i).setSelectType(false);
                    }
                }
                addMoodAdapter.notifyDataSetChanged();
            }
        });
        mRvMood.setAdapter(addMoodAdapter);
    }
}
