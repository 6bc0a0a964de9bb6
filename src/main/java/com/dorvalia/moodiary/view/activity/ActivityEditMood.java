/*
 * Manages the mood options grid: the user can drag to reorder, add, edit or delete moods, and
 * every change is reflected in the local mood table. init reads the list from MoodDaoPresenter
 * into datas, keeping each mood's value, then builds MyAdapter with a header add cell and an
 * ItemTouchHelper driven by long-press. Drags reorder datas in place. A drag release, or a result
 * from ActivityAddMood, triggers updataAction, which clears the table and rewrites all moods in
 * list order with their values. Deleting removes one row by key.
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
import com.dorvalia.moodiary.db.MoodDaoPresenter;
import com.dorvalia.moodiary.db.bean.MoodOptionBean;
import com.dorvalia.moodiary.db.bean.Subject;
import com.dorvalia.moodiary.gen.MoodOptionBeanDao;
import com.dorvalia.moodiary.presenter.BasePresenter;
import com.dorvalia.moodiary.util.StringUtil;
import com.dorvalia.moodiary.util.UMUtil;
import com.dorvalia.moodiary.view.BaseView;
import com.dorvalia.moodiary.view.activity.base.BaseMvpActivity;
import com.dorvalia.moodiary.view.adapter.MyAdapter;
import com.dorvalia.moodiary.view.viewutil.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityEditMood extends BaseMvpActivity {

    /**
     * Backs the adapter, the drag callback and updataAction together; datas index i is shown at
     * adapter position i + 1 because the header occupies position 0.
     */
    private List<Subject> datas = new ArrayList<>();

    private RecyclerView mRecyclerView;

    private TextView tvNormalTitle;
    private ImageView ivBack;
    private TextView mTvContent;
    private MyAdapter myAdapter;
    /**
     * Created in initView after the long-press listener is added; that listener only uses it when
     * a long-press occurs, by then it is assigned.
     */
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Starts this screen with no extras; the moods are always loaded from storage.
     */
    public static void actionStart(Context context) {

        Intent intent = new Intent(context, ActivityEditMood.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayout() {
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

        tvNormalTitle.setText(R.string.diary_add_mood);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                back();
            }
        });

        // Filling datas first gives the adapter built in initView its full starting content.
        initData();
        initView();
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    private void initData() {

        // Order of the grid is whatever order getMoodList returns.
        List<MoodOptionBean> list = MoodDaoPresenter.getInstance().getMoodList();
        for (int i = 0; i < list.size(); i++) {
            // When no drawable matches the stored name the id is 0 and the cell gets image id 0.
            int identifier = getResources().getIdentifier(list.get(i).getResName(), "drawable", getPackageName());
            // Unlike behaviors, each mood carries its stored value, which updataAction writes back
            // unchanged; the addType boolean marks custom moods.
            Subject subject = new Subject(list.get(i).getId(), list.get(i).getMoodName(), identifier
                    , list.get(i).getResName(), StringUtil.isAddType(list.get(i).getAddType()), list.get(i).getValue());
            datas.add(subject);
        }

    }

    private void initView() {

        mTvContent.setText(R.string.diary_add_mood_0);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        myAdapter = new MyAdapter(datas, this, new MyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A true type means a custom mood, opened for editing in mode 2 with its index,
                // title and resource name; built-in moods only show a toast.
                if(datas.get(position).getType()){//内置心情不可编辑
                    actionStart(ActivityEditMood.this, 2, position, datas.get(position).getTitle(), datas.get(position).getReaName());
                }else{
                    ToastUtils.showLong("暂不支持修改内置心情");
                }
            }

            @Override
            public void onAddClick() {//跳转到添加页面

                // Logs an analytics page event, then opens ActivityAddMood in mode 1 with no index
                // or names.
                UMUtil.getInstance(MyApplication.getContext()).pageAction("TJXQ_Page","进入");

                actionStart(ActivityEditMood.this, 1, 0, null, null);
            }

            @Override
            public void onItemDelgateClick(int position) {

                // Deletes just the row whose key is the item's suId; no full rewrite follows,
                // unlike drags and adds.
                DaoManager.getInstance().getmDaoSession().getMoodOptionBeanDao().deleteByKey(datas.get(position).getSuId());
                datas.remove(position);
                // Every later cell moves one place, so the whole adapter is refreshed.
                myAdapter.notifyDataSetChanged();
            }
        });

        //增加触摸监听
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

                // The header add cell is at layout position 0; with long-press drag disabled in
                // the callback, only this check controls which cells move.
                if(vh.getLayoutPosition() != 0){//第一项为新增项，不允许拖动

                    mItemTouchHelper.startDrag(vh);//接管
                }
            }
        });

        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                // A GridLayoutManager is installed in initView, so the four-way branch applies;
                // zero swipe flags mean onSwiped never fires.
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
                // Dragging starts only from startDrag in the long-press listener, which leaves the
                // header out.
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
                // Walks the dragged item toward its target by adjacent swaps, keeping the other
                // items in order. Example: dragging from adapter position 5 to 2 gives indices 4
                // and 1, so the swaps are (4,3), (3,2), (2,1), and the three items passed move
                // down by one.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(datas, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(datas, i, i - 1);
                    }
                }
                // The header is still part of adapter numbering, so the unadjusted positions are
                // reported; this can run repeatedly in one drag.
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
                    // While a drag is active the held cell gets a translucent white background;
                    // the idle state is handled by the adapter call in clearView.
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#eeffffff"));//设置拖拽选中的图片背景
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Called once when the user lets go, so the table is rewritten once per drag
                // rather than for every onMove.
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
     * Saves datas by clearing the mood table and inserting each item in list order, keeping its
     * value; an empty list leaves no rows. Both leading constructor arguments take the resource
     * name, then come the title, the value and "yes" or "no" for custom.
     */
    private void updataAction(){

        MoodOptionBeanDao moodOptionBeanDao = DaoManager.getInstance().getmDaoSession().getMoodOptionBeanDao();
        moodOptionBeanDao.deleteAll();
        for(int i = 0; i < datas.size(); i++){
            String isCostom = "no";
            if(datas.get(i).getType()){
                isCostom = "yes";
            }
            MoodOptionBean bean = new MoodOptionBean(datas.get(i).getReaName(), datas.get(i).getReaName(),
                    datas.get(i).getTitle(), datas.get(i).getValue(), isCostom);
            moodOptionBeanDao.insert(bean);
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

        // Mode 1 is an add with only the type; mode 2 also sends index, resName (the title) and
        // moodRes (the image name), which onActivityResult reads back from the result.
        Intent intent = new Intent(context, ActivityAddMood.class);
        intent.putExtra("type",type);
        if(type == 2){
            intent.putExtra("index",position);
            intent.putExtra("resName",title);
            intent.putExtra("moodRes",image);
        }
        // The result is handled only for request code 10011 with result code 10012.
        startActivityForResult(intent,10011);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 10011 && resultCode == 10012){//自定义心情页面返回的结果

            // A missing type defaults to an add.
            int type = data.getIntExtra("type",1);
            String image = data.getStringExtra("moodRes");
            String title = data.getStringExtra("resName");

            // Turns the returned image name into a drawable id, 0 when no drawable matches.
            int identifier = getResources().getIdentifier(image, "drawable", getPackageName());
            if(type == 1){//添加自定义心情

                Subject subject = new Subject(image, title, identifier
                        , image, true, 0);

                // A newly added mood is placed at index 0, right after the header, flagged custom
                // with value 0.
                datas.add(0,subject);

            }else{//修改自定义心情

                // Updates the item at the index echoed back from actionStart; its suId and
                // resource name are both set to the image name, while its value is kept.
                int index = data.getIntExtra("index", 0);
                datas.get(index).setSuId(image);
                datas.get(index).setReaName(image);
                datas.get(index).setTitle(title);
                datas.get(index).setImg(identifier);

            }
            // Both branches end by persisting the full list, so the change and the current order
            // are stored together.
            myAdapter.itemClearViewAction();
            //调用updata
            //删除所有数据，重新加入本地数据库
            updataAction();
        }
    }
}
