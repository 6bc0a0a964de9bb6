/*
 * Lets the user reorder, add, edit and delete behavior options shown in a three-column grid,
 * keeping the local behavior table in step with one in-memory list. init loads every
 * BehaviorOptionBean into datas, then builds the adapter, a header cell that acts as the add
 * button, and an ItemTouchHelper whose drags start only from a long-press caught by
 * OnRecyclerItemClickListener. Drag moves rearrange datas directly. When a drag ends, or when
 * ActivityAddBehavior returns an added or edited entry, updataAction wipes the table and reinserts
 * every item in list order. A delete removes just one row by key.
 */
package com.dorvalia.moodiary.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.dorvalia.moodiary.MyApplication;
import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.db.DaoManager;
import com.dorvalia.moodiary.db.bean.BehaviorOptionBean;
import com.dorvalia.moodiary.db.bean.Subject;
import com.dorvalia.moodiary.gen.BehaviorOptionBeanDao;
import com.dorvalia.moodiary.presenter.BasePresenter;
import com.dorvalia.moodiary.util.StringUtil;
import com.dorvalia.moodiary.util.UMUtil;
import com.dorvalia.moodiary.view.BaseView;
import com.dorvalia.moodiary.view.activity.base.BaseMvpActivity;
import com.dorvalia.moodiary.view.adapter.AdapterBeahvior;
import com.dorvalia.moodiary.view.viewutil.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：编辑活动
 */
public class ActivityEditBehavior extends BaseMvpActivity {

    /**
     * Single list shared by the adapter, the drag callback and updataAction; the item at datas
     * index i sits at adapter position i + 1, because the header takes position 0.
     */
    private List<Subject> datas = new ArrayList<>();

    private RecyclerView mRecyclerView;

    private TextView tvNormalTitle;
    private ImageView ivBack;
    private TextView mTvContent;
    private AdapterBeahvior myAdapter;
    /**
     * Assigned in initView after the long-press listener is registered; the listener reads it only
     * when a long-press happens, by which time it is set.
     */
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Plain launcher with no extras, so the list always comes from the database.
     */
    public static void actionStart(Context context) {

        Intent intent = new Intent(context, ActivityEditBehavior.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        // Reuses the mood editor's layout; init and initView replace its title and hint text with
        // behavior strings.
        return R.layout.activity_edit_mood;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void init() {

        tvNormalTitle = findViewById(R.id.tvNormalTitle);
        ivBack = findViewById(R.id.ivBack);
        mTvContent = findViewById(R.id.tv_content);
        mRecyclerView = findViewById(R.id.recyclerView);

        tvNormalTitle.setText(R.string.diary_add_behavior);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                back();
            }
        });

        // datas is filled first, so the adapter created over it in initView starts with every
        // stored option.
        initData();
        initView();
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    private void initData() {

        // No ordering clause is given, so the grid shows rows in the order this query returns
        // them.
        List<BehaviorOptionBean> list = DaoManager.getInstance().getmDaoSession().getBehaviorOptionBeanDao().queryBuilder().list();
        for (int i = 0; i < list.size(); i++) {
            // getIdentifier yields 0 when no drawable has the stored name, so such an item gets
            // image id 0.
            int identifier = getResources().getIdentifier(list.get(i).getResName(), "drawable", getPackageName());
            // The boolean built from addType marks custom entries and is written back as "yes" or
            // "no" by updataAction; the last argument, value, is 0 for every behavior.
            Subject subject = new Subject(list.get(i).getId(), list.get(i).getBehaviorName(), identifier
                    , list.get(i).getResName(), StringUtil.isAddType(list.get(i).getAddType()), 0);
            datas.add(subject);
        }

    }

    private void initView() {

        mTvContent.setText(R.string.diary_add_behavior_0);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        myAdapter = new AdapterBeahvior(datas, this, new AdapterBeahvior.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // getType() true marks a custom entry, which opens the editor in mode 2 with this
                // datas index, title and resource name; other entries only show a toast.
                if(datas.get(position).getType()){//内置活动不可编辑
                    actionStart(ActivityEditBehavior.this, 2, position, datas.get(position).getTitle(), datas.get(position).getReaName());
                }else{
                    ToastUtils.showLong("暂不支持修改内置活动");
                }
            }

            @Override
            public void onAddClick() {//跳转到添加页面

                // Records an analytics page event, then opens the add screen in mode 1, which
                // sends no index or names.
                UMUtil.getInstance(MyApplication.getContext()).pageAction("TJHD_Page","进入");

                actionStart(ActivityEditBehavior.this, 1, 0, null, null);
            }

            @Override
            public void onItemDelgateClick(int position) {

                // Only the row keyed by the item's suId is deleted; the table is not rewritten
                // here, unlike after a drag or an add.
                DaoManager.getInstance().getmDaoSession().getBehaviorOptionBeanDao().deleteByKey(datas.get(position).getSuId());
                datas.remove(position);
                // A full refresh is used because every later item shifts one place.
                myAdapter.notifyDataSetChanged();
            }
        });

        //增加触摸监听
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

                // Layout position 0 is the header add cell; since isLongPressDragEnabled returns
                // false, this check alone decides which cells can be dragged.
                if(vh.getLayoutPosition() != 0){//第一项为新增项，不允许拖动

                    mItemTouchHelper.startDrag(vh);//接管
                }
            }
        });

        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                // The grid branch is the one taken, as initView installs a GridLayoutManager;
                // swipe flags stay 0, so onSwiped is never triggered.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) { // 网格布局管理器
                    // 设置了可以上下左右的拖动
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                            | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;  // 拖拽
                    final int swipeFlags = 0; // 侧滑
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else { // 线性布局管理器
                    // 只能上下拖动
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;  // 拖拽
                    final int swipeFlags = 0; // 侧滑
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Drags begin only through startDrag in the long-press listener, which skips the
                // header.
                return false;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // A drop onto the header (position 0) would swap datas at index -1.
                if (target.getAdapterPosition() == 0) {
                    return false;
                }
                // 得到当拖拽的viewHolder的Position（减去头部）
                int fromPosition = viewHolder.getAdapterPosition() - 1;
                // 拖拽到的目标位置（减去头部）
                int toPosition = target.getAdapterPosition() - 1;
                // Moves the dragged item one slot at a time so the items in between keep their
                // order. Example: adapter positions 1 to 4 give indices 0 to 3, so the swaps are
                // (0,1), (1,2), (2,3), leaving the item at index 3 and shifting the other three up
                // by one.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(datas, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(datas, i, i - 1);
                    }
                }
                // Raw adapter positions are passed because the adapter still counts the header;
                // onMove can run many times during one drag.
                myAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // 侧滑逻辑处理
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {//不是静止状态
                    // Any active drag tints the picked cell translucent white; the idle state
                    // leaves the background to the adapter call in clearView.
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#eeffffff"));//设置拖拽选中的图片背景
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // clearView runs once when the drag is released, so the table rewrite below
                // happens once per drag, not once per onMove step.
                super.clearView(recyclerView, viewHolder);
                /**
                 * 滑动改变后，改变背景
                 */
                myAdapter.itemClearViewAction();

                //调用updata
                //删除所有数据，重新加入本地数据库
                updataAction();

            }
        });

        View headerView = View.inflate(this, R.layout.header_add_view, null);
        myAdapter.setHeaderView(headerView);

        mRecyclerView.setAdapter(myAdapter);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

    }

    /**
     * Persists datas by deleting every behavior row and inserting one row per item in list order;
     * an empty list leaves the table empty. The resource name fills both of the first two
     * constructor arguments, the title the third, and the custom flag becomes "yes" or "no".
     */
    private void updataAction(){

        //删除所有数据，重新加入本地数据库
        BehaviorOptionBeanDao behaviorOptionBeanDao = DaoManager.getInstance().getmDaoSession().getBehaviorOptionBeanDao();
        behaviorOptionBeanDao.deleteAll();
        for(int i = 0; i < datas.size(); i++){
            String isCostom = "no";
            if(datas.get(i).getType()){
                isCostom = "yes";
            }
            BehaviorOptionBean bean = new BehaviorOptionBean(datas.get(i).getReaName(), datas.get(i).getReaName(),
                    datas.get(i).getTitle(), isCostom);
            behaviorOptionBeanDao.insert(bean);
        }
    }

    /**
     * 编辑界面
     *               1.添加标识，标识资源，标识
     *               2.修改考虑到系统内置的不可编辑
     * @param context
     * @param type
     * @param position
     */
    public void actionStart(Context context, int type, int position, String title, String image){

        // Mode 1 adds and mode 2 edits; only mode 2 carries index, resName (the title) and moodRes
        // (the image name), the same keys onActivityResult reads back.
        Intent intent = new Intent(context, ActivityAddBehavior.class);
        intent.putExtra("type",type);
        if(type == 2){
            intent.putExtra("index",position);
            intent.putExtra("resName",title);
            intent.putExtra("moodRes",image);
        }
        // onActivityResult matches request code 10021 together with result code 10022.
        startActivityForResult(intent,10021);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 10021 && resultCode == 10022){//自定义活动页面返回的结果

            // A result without a type is handled as an add.
            int type = data.getIntExtra("type",1);
            String image = data.getStringExtra("moodRes");
            String title = data.getStringExtra("resName");

            // Resolves the returned image name to a drawable id, or 0 if none matches.
            int identifier = getResources().getIdentifier(image, "drawable", getPackageName());
            if(type == 1){//添加自定义活动

                Subject subject = new Subject(image, title, identifier
                        , image, true, 0);
                // New custom entries go to index 0, just after the header, and are flagged custom
                // with value 0.
                datas.add(0,subject);

            }else{//修改自定义活动

                // Applies the edit to the item at the index that actionStart sent out; suId and
                // the resource name both become the image name.
                int index = data.getIntExtra("index", 0);
                datas.get(index).setSuId(image);
                datas.get(index).setReaName(image);
                datas.get(index).setTitle(title);
                datas.get(index).setImg(identifier);

            }
            // After either case the whole list is persisted, so the new or edited entry and the
            // current order are saved together.
            myAdapter.itemClearViewAction();
            //调用updata
            //删除所有数据，重新加入本地数据库
            updataAction();
        }
    }
}
