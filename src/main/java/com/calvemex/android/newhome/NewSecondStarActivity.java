/*
 * Runs a TV-style category browser: a left list of sub-categories, a five-column video grid, and
 * up to five single-choice filter rows. initData parses the category JSON stored in
 * Main_model.Second_Info under classId. It fills the left list and the filter rows, then injects a
 * down key so the first sub-category loads. selectClass shows a list cached in DbUtil, or posts a
 * delayed message to mHandler that leads to a remote load. Filter taps update filterIndices and
 * call requestVodList, whose response goes to FilterListCallback. Helper listeners, callbacks and
 * the handler all receive this activity and share its public fields (vodList, mPosition, paging
 * flags), while the focus and key handlers switch filterLayout, totalLayout and hideLayout on and
 * off.
 */
package com.calvemex.android.newhome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dolit.utils.common.DbUtil;

import com.bx.soltv.R;
import com.google.gson.Gson;
import com.kk.taurus.playerbase.entity.VodBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.model.Main_model;
import com.calvemex.android.newhome.model.ItemLeftDataBean;
import com.calvemex.android.newhome.model.SecondModelBean;
import com.calvemex.android.newhome.widget.ExtendRecyclerView;

import com.base.core.config.AppConfig;
import app.data.api.Api;
import app.data.api.FilterParams;
import app.data.api.HttpHelper;
import app.support.util.device.policy.ContentPolicy;
import app.tool.lang.text.util.StringUtil;
import app.ui.home.second.ClassListCallback;
import app.ui.home.second.ContentScrollListener;
import app.ui.home.second.FilterListCallback;
import app.ui.home.second.LeftItemSelectedListener;
import app.ftv.second.SecondModelTypeToken;
import app.ui.home.second.SecondStarHandler;
import app.ui.home.second.VodListTypeToken;
import app.ui.home.second.adapter.FilterAdapter;
import app.ui.home.second.adapter.LeftAdapter;
import app.ui.home.second.adapter.VodAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Acts as the focus, click, first-up and VodAdapter callback for its own views; as an AutoSize
 * CustomAdapt it supplies the design size used to scale the layout.
 */
@SuppressLint({"HandlerLeak"})
public class NewSecondStarActivity extends Activity implements View.OnFocusChangeListener, ExtendRecyclerView.FirstUpListener, View.OnClickListener, VodAdapter.Callback, CustomAdapt {
    public ListView leftList;
    // Filled once in initData through filterLeftItems; its indices match the left list rows, the
    // pageMap keys and mPosition.
    public ArrayList<ItemLeftDataBean> leftData = new ArrayList<>();
    public TextView countText;
    public ExtendRecyclerView contentRecycler;
    public LinearLayout totalLayout;
    public LinearLayout hideLayout;
    public LinearLayout filterButton;
    public LinearLayout hideFilterLayout;
    public LinearLayout hideSearchLayout;
    public LinearLayout vSearch;
    public ImageView loadingAnim;
    public TextView emptyText;
    // Index of the current left row; set at once on click and again in selectClass, and used to
    // restore or clear that row's highlight.
    public int mPosition = 0;
    // Created in initData; selectClass reads cached list JSON from it with the same key as both
    // arguments.
    public DbUtil dbUtil;

    public ImageView downDirectImage; //左边列表有滚动时要显示的提示;

    public SecondModelBean.DataBean secondData;

    // Read from the "classId" intent extra, defaulting to 0; it goes into the cache key, the list
    // file name, the search intent and the filter request.
    public int classId;
    // Backing list handed to vodAdapter; it is cleared and refilled in place, so the adapter
    // always holds this same reference.
    public ArrayList<VodBean.DataBean> vodList = new ArrayList<>();
    public VodAdapter vodAdapter;

    // 每个筛选行的参数名（如 regionid=）和该行选中项的id
    public String[] filterParams = new String[5];
    // A slot holding 0 means nothing is selected in that row; resetFilters zeroes all slots but
    // leaves filterParams as set up.
    public int[] filterIndices = new int[5];

    // Name of the last requested list file; it doubles as the OkGo tag, so the next loadData can
    // cancel a pending request.
    public String cacheFileName;
    // Holds one empty list per left row, keyed by row index, created in initData.
    public TreeMap<Integer, List<VodBean.DataBean>> pageMap = new TreeMap<>();
    // Page sent by requestVodList; a fresh filter resets it to 1, while a load-more call sends it
    // unchanged.
    public int pageNumber = 1;
    public int pageIndex = 1;
    // Cleared by selectClass; onLoadMore starts no work while it is false.
    public boolean canLoadMore = true;

    public final int msgCode100 = 100;
    public final int msgCode101 = 101;
    public final int msgCode102 = 102;
    public final int msgCode103 = 103;
    public final int msgCode104 = 104;
    public final int msgCode105 = 105;
    // Opening the filter panel from the filter button wipes earlier selections only while this is
    // 1.
    public int loadMode = 1; //1是重新筛选，2是加载下一页(加载更多)

    // Guards against a second load-more request while one is running; selectClass clears it.
    public boolean isLoadingMore = false;
    public boolean isRequesting = false;

    // Counted up by onFirstUp and zeroed by showHideLayout.
    public int visitCount;
    public boolean autoShowFilter = true;

    public LinearLayout filterLayout;
    public RecyclerView filterRecycler1;
    public RecyclerView filterRecycler2;
    public RecyclerView filterRecycler3;
    public RecyclerView filterRecycler4;
    public RecyclerView filterRecycler5;
    public TextView filterTitle1, filterTitle2, filterTitle3, filterTitle4, filterTitle5;
    public FilterAdapter filterAdapter1, filterAdapter2, filterAdapter3, filterAdapter4, filterAdapter5;


    public LeftAdapter leftAdapter;

    /**
     * 加载列表数据
     */
    public final int msgLoadList = 108;
    // Posted by a left row click, with the row index in arg1.
    public final int msgLeftSelect = 109;


    // Receives the delayed msgLoadList and msgLeftSelect messages posted by this class.
    public Handler mHandler = new SecondStarHandler(this);

    // 打开搜索
    public final void openSearch() {
        Intent intent = new Intent();
        intent.putExtra("id", classId);
        intent.setClass(NewSecondStarActivity.this, NewSearchActivity.class);
        startActivity(intent);
    }

    // Must run after setContentView and before initData, because initData relies on leftAdapter,
    // downDirectImage, filterButton and countText. The loading view's background has to be an
    // AnimationDrawable for the cast below.
    public final void initViews() {
        downDirectImage = findViewById(R.id.iv_down_direct);
        emptyText = findViewById(R.id.tv_empty);
        loadingAnim = findViewById(R.id.loading_anim);
        ((AnimationDrawable) loadingAnim.getBackground()).start();
        countText = findViewById(R.id.tv_count);
        totalLayout = findViewById(R.id.ll_total_lay);
        hideLayout = findViewById(R.id.ll_hide_lay);
        hideFilterLayout = findViewById(R.id.ll_hide_filter_lay);
        hideFilterLayout.setOnClickListener(this);
        hideFilterLayout.setOnFocusChangeListener(this);

        hideSearchLayout = findViewById(R.id.ll_hide_search_lay);
        hideSearchLayout.setOnClickListener(this);
        hideSearchLayout.setOnFocusChangeListener(this);

        vSearch = findViewById(R.id.ll_sousuo);
        vSearch.setOnFocusChangeListener(this);
        vSearch.setOnClickListener(this);

        filterButton = findViewById(R.id.ll_shaixuan);
        filterButton.setOnFocusChangeListener(this);
        filterButton.setOnClickListener(this);

        leftList = findViewById(R.id.left_list);
        leftAdapter = new LeftAdapter(this, leftData);
        leftList.setAdapter(leftAdapter);
        leftList.setOnFocusChangeListener(this);
        leftList.setOnItemSelectedListener(new LeftItemSelectedListener(this));

        // Clicks are debounced. Any pending msgLeftSelect is removed before a new one is posted
        // for 500 ms, so clicking row 2 and then row 4 within that window loads only row 4.
        // mPosition changes at once, even though the load waits.
        leftList.setOnItemClickListener((parent, view, position, id) -> {
            leftList.requestFocus();
            if (mPosition != position) {
                mHandler.removeMessages(msgLeftSelect);
                Message msg = mHandler.obtainMessage();
                msg.arg1 = position;
                msg.what = msgLeftSelect;
                mHandler.sendMessageDelayed(msg, 500);
            }
            mPosition = position;
        });

        contentRecycler = findViewById(R.id.recycler);
        // Five columns; onKeyDown relies on this, treating any adapter position where position % 5
        // == 0 (0, 5, 10, …) as the leftmost column.
        GridLayoutManager glm = new GridLayoutManager(this, 5);
        contentRecycler.setLayoutManager(glm);
        // With no item animator, notifyItemChanged and notifyDataSetChanged redraw cells without
        // change animations.
        contentRecycler.setItemAnimator(null);
        vodAdapter = new VodAdapter(this, vodList, this);
        contentRecycler.setAdapter(vodAdapter);
        contentRecycler.setFirstUpListener(this);
        contentRecycler.setFocusable(true);

        contentRecycler.setOnScrollListener(new ContentScrollListener(this));

        filterLayout = findViewById(R.id.filter_layout);
        filterRecycler1 = findViewById(R.id.recycler_filter1);
        filterTitle1 = findViewById(R.id.tv_filter_tv1);
        // Every filter row scrolls horizontally; its adapter is attached later by the matching
        // setupFilter method.
        filterRecycler1.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        filterRecycler2 = findViewById(R.id.recycler_filter2);
        filterTitle2 = findViewById(R.id.tv_filter_tv2);
        filterRecycler2.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        filterRecycler3 = findViewById(R.id.recycler_filter3);
        filterTitle3 = findViewById(R.id.tv_filter_tv3);
        filterRecycler3.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        filterRecycler4 = findViewById(R.id.recycler_filter4);
        filterTitle4 = findViewById(R.id.tv_filter_tv4);
        filterRecycler4.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        filterRecycler5 = findViewById(R.id.recycler_filter5);
        filterTitle5 = findViewById(R.id.tv_filter_tv5);
        filterRecycler5.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Left list and both toolbar buttons share one highlight drawable, while the two
        // hidden-bar buttons use the filter selection drawable.
        leftList.setSelector(R.drawable.left_list_item_bg);

        vSearch.setBackgroundResource(R.drawable.left_list_item_bg);
        filterButton.setBackgroundResource(R.drawable.left_list_item_bg);
        hideSearchLayout.setBackgroundResource(R.drawable.filter_select_bg);
        hideFilterLayout.setBackgroundResource(R.drawable.filter_select_bg);
    }


    // Only hideLayout changes; focus stays where it is.
    public final void setHideLayoutVisible(boolean visible) {
        hideLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    //重置筛选条件（之前选择过的设置为未选中）
    public final void resetFilters() {
        for (int i = 0; filterAdapter1 != null && i < filterAdapter1.getData().size(); i++) {
            if (filterAdapter1.getData().get(i).isSelected()) {
                filterAdapter1.getData().get(i).setSelected(false);
                filterAdapter1.notifyItemChanged(i);
            }
        }

        for (int i = 0; filterAdapter2 != null && i < filterAdapter2.getData().size(); i++) {
            if (filterAdapter2.getData().get(i).isSelected()) {
                filterAdapter2.getData().get(i).setSelected(false);
                filterAdapter2.notifyItemChanged(i);
            }
        }

        for (int i = 0; filterAdapter3 != null && i < filterAdapter3.getData().size(); i++) {
            if (filterAdapter3.getData().get(i).isSelected()) {
                filterAdapter3.getData().get(i).setSelected(false);
                filterAdapter3.notifyItemChanged(i);
            }
        }

        for (int i = 0; filterAdapter4 != null && i < filterAdapter4.getData().size(); i++) {
            if (filterAdapter4.getData().get(i).isSelected()) {
                filterAdapter4.getData().get(i).setSelected(false);
                filterAdapter4.notifyItemChanged(i);
            }
        }

        for (int i = 0; filterAdapter5 != null && i < filterAdapter5.getData().size(); i++) {
            if (filterAdapter5.getData().get(i).isSelected()) {
                filterAdapter5.getData().get(i).setSelected(false);
                filterAdapter5.notifyItemChanged(i);
            }
        }


        // 设置筛选数据
        for (int i = 0; i < filterIndices.length; i++) {
            filterIndices[i] = 0;
        }
    }

    // Shows the hidden filter/search bar with focus on its filter entry. It closes the filter
    // panel, shows the count area, and zeroes visitCount, so two more first-up events are needed
    // to trigger it again.
    public final void showHideLayout() {
        hideLayout.setVisibility(View.VISIBLE);
        hideFilterLayout.requestFocus();
        filterLayout.setVisibility(View.GONE);
        totalLayout.setVisibility(View.VISIBLE);
        visitCount = 0;
    }

    //请求影单数据（筛选和加载更多）
    public final void requestVodList(boolean isLoadMore) {
        if (!isLoadMore) {
            pageNumber = 1;
        }
        OkGo.getInstance().cancelTag(Api.Tags.filterList);
        loadingAnim.setVisibility(View.VISIBLE);
        HttpHelper.request(AppConfig.filter, FilterParams.build(classId, pageNumber, filterIndices, filterParams), System.currentTimeMillis() + "", new FilterListCallback(this));
    }

    @Override
    public void onBackPressed() {
        if (hideLayout.getVisibility() == View.VISIBLE) {
            hideLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_sousuo) {
            vSearch.requestFocus();
            openSearch();
        } else if (v.getId() == R.id.ll_hide_filter_lay) {
            filterLayout.setVisibility(View.VISIBLE);
            View focusView = filterRecycler1.getChildAt(0);
            if (focusView != null) {
                focusView.requestFocus();
                setHideLayoutVisible(false);
            }
        } else if (v.getId() == R.id.ll_hide_search_lay) {
            openSearch();
            setHideLayoutVisible(false);
        } else if (v.getId() == R.id.ll_shaixuan) {
            filterButton.requestFocus();
            filterLayout.setVisibility(View.VISIBLE);
            if (loadMode == 1) {
                resetFilters();
            }
            totalLayout.setVisibility(View.GONE);
            if (leftData.size() > mPosition) {
                View childAt = leftList.getChildAt(mPosition);
                if (childAt != null) {
                    childAt.setBackground(null);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_second);
        MyApplication.getInstance().addActivity(this);
        initViews();
        initData();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try {
            if (v.getId() == R.id.ll_shaixuan) {
                if (hasFocus) {
                    filterLayout.setVisibility(View.VISIBLE);
                    if (loadMode == 1) {
                        resetFilters();
                    }
                }
                totalLayout.setVisibility(View.GONE);
                //筛选器又选中时，左边的列表也要恢复正常
                if (hasFocus && leftData.size() > mPosition)
                    leftList.getChildAt(mPosition).setBackground(null);
            } else if (v.getId() == R.id.left_list) {
                totalLayout.setVisibility(View.VISIBLE);
                if (!hasFocus) {
                    leftAdapter.setSelectPosition(mPosition);
                } else {
                    leftAdapter.setSelectPosition(-1);
                    filterLayout.setVisibility(View.GONE);
                }
            } else if (v.getId() == R.id.ll_hide_search_lay || v.getId() == R.id.ll_hide_filter_lay) {
                if (!hideSearchLayout.hasFocus() && !hideFilterLayout.hasFocus()) {
                    hideLayout.setVisibility(View.GONE);
                }
            } else if (v.getId() == R.id.ll_sousuo && hasFocus) {
                filterLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            filterLayout.setVisibility(View.VISIBLE);
            View firstFilter = filterRecycler1.getChildAt(0);
            if (firstFilter != null) {
                firstFilter.requestFocus();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && filterLayout.getVisibility() == View.GONE && vodAdapter.getPosition() % 5 == 0) {
            leftList.requestFocus();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && filterLayout.getVisibility() == View.VISIBLE) {
            if (filterAdapter1 != null && filterAdapter1.isFirst() && filterRecycler1.hasFocus()) {
                filterButton.requestFocus();
                return true;
            } else if (filterAdapter2 != null && filterAdapter2.isFirst() && filterRecycler2.hasFocus()) {
                filterButton.requestFocus();
                return true;
            } else if (filterAdapter3 != null && filterAdapter3.isFirst() && filterRecycler3.hasFocus()) {
                filterButton.requestFocus();
                return true;
            } else if (filterAdapter4 != null && filterAdapter4.isFirst() && filterRecycler4.hasFocus()) {
                filterButton.requestFocus();
                return true;
            } else if (filterAdapter5 != null && filterAdapter5.isFirst() && filterRecycler5.hasFocus()) {
                filterButton.requestFocus();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&  filterButton.hasFocus()) {
            selectClass(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemFocus() {
        filterLayout.setVisibility(View.GONE);
    }

    // 第二次触发时显示隐藏的筛选/搜索栏，超过两次重新计数
    @Override
    public void onFirstUp() {
        visitCount++;
        if (visitCount == 2 && autoShowFilter) {
            showHideLayout();
        }else if (visitCount>2){
            visitCount=0;
        }
    }

    @Override
    public void onLoadMore(int currentPageIndex) {
        if (loadMode == 1 && !isRequesting && canLoadMore) {
            isRequesting = true;
        } else if (loadMode == 2 && !isLoadingMore && canLoadMore) {

            Log.e("----filter=", "get loadmore");
            isLoadingMore = true;
            requestVodList(true);

        }
    }

    // Every step sits in one try block, so malformed JSON stops setup partway and leaves the
    // screen partly filled. Nine or more left rows turn on the scroll hint.
    public final void initData() {
        dbUtil = new DbUtil(this);
        classId = getIntent().getIntExtra("classId", 0);
        String secondText = Main_model.Second_Info.get(classId);
        try {
            secondData = new Gson().<SecondModelBean>fromJson(secondText,
                    new SecondModelTypeToken(this).getType()).getData();
            //获取左边数据
            if (secondData != null && secondData.getLeftList() != null) {
                leftData.addAll(filterLeftItems(secondData.getLeftList()));
            }
            //左边数据大于8个开启滚动标识
            if (leftData.size() >= 9) {
                downDirectImage.setVisibility(View.VISIBLE);
            }
            leftAdapter.notifyDataSetChanged();
            for (int i = 0; i < leftData.size(); i++) {
                pageMap.put(i, new ArrayList<VodBean.DataBean>());
            }
            // Focus goes to the filter button first, so the down key injected below reaches
            // onKeyDown while it has focus and triggers selectClass(0).
            filterButton.requestFocus();
            // Instrumentation's synchronous key injection cannot run on the main thread, so it
            // runs on a new thread after a 500 ms delay.
            countText.postDelayed(() -> new Thread(() -> {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_DOWN);  // 获得焦点后，按下下键，编程向左边的列表事件
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start(), 500);

            // Each ScrList entry i sets up filter row i+1 with its items, title and type id. A
            // list of size 0, or larger than 5, sets up no rows at all.
            List<SecondModelBean.DataBean.ScrListBean> scrList = secondData.getScrList();
            if (scrList != null) {
                if (scrList.size() == 1) {
                    setupFilter1(scrList.get(0).getList(), scrList.get(0).getName(),scrList.get(0).getId());
                } else if (scrList.size() == 2) {
                    setupFilter1(scrList.get(0).getList(), scrList.get(0).getName(),scrList.get(0).getId());
                    setupFilter2(scrList.get(1).getList(), scrList.get(1).getName(),scrList.get(1).getId());
                } else if (scrList.size() == 3) {
                    setupFilter1(scrList.get(0).getList(), scrList.get(0).getName(),scrList.get(0).getId());
                    setupFilter2(scrList.get(1).getList(), scrList.get(1).getName(),scrList.get(1).getId());
                    setupFilter3(scrList.get(2).getList(), scrList.get(2).getName(),scrList.get(2).getId());
                } else if (scrList.size() == 4) {
                    setupFilter1(scrList.get(0).getList(), scrList.get(0).getName(),scrList.get(0).getId());
                    setupFilter2(scrList.get(1).getList(), scrList.get(1).getName(),scrList.get(1).getId());
                    setupFilter3(scrList.get(2).getList(), scrList.get(2).getName(),scrList.get(2).getId());
                    setupFilter4(scrList.get(3).getList(), scrList.get(3).getName(),scrList.get(3).getId());
                } else if (scrList.size() == 5) {
                    setupFilter1(scrList.get(0).getList(), scrList.get(0).getName(),scrList.get(0).getId());
                    setupFilter2(scrList.get(1).getList(), scrList.get(1).getName(),scrList.get(1).getId());
                    setupFilter3(scrList.get(2).getList(), scrList.get(2).getName(),scrList.get(2).getId());
                    setupFilter4(scrList.get(3).getList(), scrList.get(3).getName(),scrList.get(3).getId());
                    setupFilter5(scrList.get(4).getList(), scrList.get(4).getName(),scrList.get(4).getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //发送列表数据加载的消息
    public final void sendLoadMessage(int id, int pos) {
        mHandler.removeMessages(msgLoadList);
        Message message = mHandler.obtainMessage();
        message.what = msgLoadList;
        message.obj = id;
        message.arg1 = pos;
        mHandler.sendMessageDelayed(message, 500);
    }

    // Switches the grid to left position `position`: clears paging flags and the grid, then shows
    // the cached list for key classId_id of the left item (classId 12, item id 31 gives "12_31") at
    // once, or schedules a remote load when nothing is cached.
    public final void selectClass(int position) {
        filterLayout.setVisibility(View.GONE);
        mPosition = position;
        // Paging flags reset so that scroll events from the previous list cannot trigger loads for
        // this one.
        canLoadMore = false;
        isLoadingMore = false;
        isRequesting = false;
        pageIndex = 1;
        // With an empty leftData the key falls back to the position, so classId 12 at position 0
        // gives "12_0".
        String key = classId + "_" + (leftData.isEmpty() ? mPosition : leftData.get(position).getId());
        String jsonList = dbUtil.GetJsonTxt(key, key);
        AppConfig.log("----key=" + key);
        // The grid is emptied before either branch, so it shows nothing while a remote load is
        // pending.
        vodList.clear();
        vodAdapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(jsonList)) {
            loadingAnim.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            contentRecycler.setVisibility(View.VISIBLE);
            List<VodBean.DataBean> infoList = new Gson().fromJson(jsonList, new VodListTypeToken(this).getType());
            // Cached JSON that parses to null or to an empty list leaves the grid empty and shows
            // a short toast.
            if (infoList != null && !infoList.isEmpty()) {
                vodList.clear();
                vodList.addAll(filterVodList(infoList));
                vodAdapter.notifyDataSetChanged();
                contentRecycler.scrollToPosition(0);
            } else {
                Toast.makeText(NewSecondStarActivity.this, "202", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Without left items there is no id to load, so only a long toast is shown.
            if (leftData == null || leftData.size() == 0){
                Toast.makeText(NewSecondStarActivity.this,"請返回重試",Toast.LENGTH_LONG).show();
                return;
            }
            sendLoadMessage(leftData.get(position).getId(), position);
        }

    }


    // Below Android N, or when ContentPolicy reports the device as restricted, items with quality
    // 2 or 3 are dropped into a new list; for example, qualities [1, 2, 3, 1] become [1, 1].
    // Otherwise the same list object is returned unchanged.
    public final List<VodBean.DataBean> filterVodList(List<VodBean.DataBean> infoList) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || ContentPolicy.isRestricted(getBaseContext())) {
            {
                List<VodBean.DataBean> newInfoList = new ArrayList<>();
                for (VodBean.DataBean info : infoList) {
                    if (info.getQuality() == 3) {
                        continue;
                    }
                    if (info.getQuality() == 2) {
                        continue;
                    }
                    newInfoList.add(info);
                }
                infoList = newInfoList;
            }
        }
        return infoList;
    }

    // Same condition as filterVodList: on older Android or restricted devices, left items with any
    // of the four listed ids are removed into a new list. Otherwise the input list is returned as
    // is.
    public final List<ItemLeftDataBean> filterLeftItems(List<ItemLeftDataBean> list) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || ContentPolicy.isRestricted(getBaseContext())) {
            {
                List<ItemLeftDataBean> newItemlist = new ArrayList<>();
                for (ItemLeftDataBean leftItem : list) {
                    if (leftItem.getId() == 493 || leftItem.getId() == 492 || leftItem.getId() == 491 || leftItem.getId() == 496) {
                        continue;
                    }
                    newItemlist.add(leftItem);
                }
                list = newItemlist;
            }
        }
        return list;

    }

    // 请求当前分类某个位置的远程列表数据
    public final void loadData(int id, int position) {
        if (!StringUtil.isEmpty(cacheFileName)) {
            OkGo.getInstance().cancelTag(cacheFileName);
        }

        loadingAnim.setVisibility(View.VISIBLE);
        cacheFileName = new StringBuffer()
                .append(Api.listFilePrefix)
                .append("_")
                .append(classId)
                .append("_")
                .append(id)
                .append(".txt")
                .toString();
        String url = AppConfig.baseUrl + cacheFileName;
        AppConfig.log("step:right url " + url);
        if (!AppConfig.isHttpUrl(url)) {
            return;
        }
        final String hostName = Uri.parse(url).getHost();
        GetRequest request = OkGo.get(url);
        request.headers("host", hostName);
        request.tag(cacheFileName);
        request.execute(new ClassListCallback(this, cacheFileName, id));
    }


    @Override
    public float getSizeInDp() {
        return 667;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    // Shows row 1 and stores its parameter key in slot 0. Each tap toggles the tapped item. When
    // an item becomes selected, the item whose id was stored in filterIndices[0] is unselected
    // first, keeping the row single-choice. Example: with id 7 stored, tapping id 9 clears 7 and
    // stores 9, and tapping 9 again stores 0. Every tap starts a fresh page-1 request.
    public final void setupFilter1(List<SecondModelBean.DataBean.ListBean> data,String parentName,int typeId) {
        findViewById(R.id.ll_filter_layout1).setVisibility(View.VISIBLE);
        filterParams[0]=getFilterKey(typeId);
        filterTitle1.setText(parentName);
        filterAdapter1 = new FilterAdapter(this, data, position -> {
            boolean seleted = filterAdapter1.getData().get(position).isSelected();
            filterAdapter1.getData().get(position).setSelected(!seleted);

            // 设置筛选数据
            if (filterAdapter1.getData().get(position).isSelected()) {
                if (filterIndices[0] != 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (filterAdapter1.getData().get(i).getId() == filterIndices[0]) {
                            filterAdapter1.getData().get(i).setSelected(false);
                            filterAdapter1.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                filterIndices[0] = data.get(position).getId();
            } else {
                filterIndices[0] = 0;
            }

            filterAdapter1.notifyItemChanged(position);

            requestVodList(false);
        });
        filterRecycler1.setAdapter(filterAdapter1);

    }
    // Same single-choice toggle as setupFilter1, for row 2 using slot 1 of filterParams and
    // filterIndices.
    public final void setupFilter2(List<SecondModelBean.DataBean.ListBean> data,String parentName,int typeId) {
        findViewById(R.id.ll_filter_layout2).setVisibility(View.VISIBLE);
        filterTitle2.setText(parentName);
        filterParams[1]=getFilterKey(typeId);
        filterAdapter2 = new FilterAdapter(this, data, position -> {
            boolean seleted = filterAdapter2.getData().get(position).isSelected();
            filterAdapter2.getData().get(position).setSelected(!seleted);

            // 设置筛选数据
            if (filterAdapter2.getData().get(position).isSelected()) {
                if (filterIndices[1] != 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (filterAdapter2.getData().get(i).getId() == filterIndices[1]) {
                            filterAdapter2.getData().get(i).setSelected(false);
                            filterAdapter2.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                filterIndices[1] = data.get(position).getId();
            } else {
                filterIndices[1] = 0;
            }

            filterAdapter2.notifyItemChanged(position);

            requestVodList(false);
        });
        filterRecycler2.setAdapter(filterAdapter2);
    }

    // Same single-choice toggle as setupFilter1, for row 3 using slot 2.
    public final void setupFilter3(List<SecondModelBean.DataBean.ListBean> data,String parentName,int typeId) {
        findViewById(R.id.ll_filter_layout3).setVisibility(View.VISIBLE);
        filterTitle3.setText(parentName);
        filterParams[2]=getFilterKey(typeId);
        filterAdapter3 = new FilterAdapter(this, data, position -> {
            boolean seleted = filterAdapter3.getData().get(position).isSelected();
            filterAdapter3.getData().get(position).setSelected(!seleted);

            // 设置筛选数据
            if (filterAdapter3.getData().get(position).isSelected()) {
                if (filterIndices[2] != 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (filterAdapter3.getData().get(i).getId() == filterIndices[2]) {
                            filterAdapter3.getData().get(i).setSelected(false);
                            filterAdapter3.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                filterIndices[2] = data.get(position).getId();
            } else {
                filterIndices[2] = 0;
            }

            filterAdapter3.notifyItemChanged(position);

            requestVodList(false);
        });
        filterRecycler3.setAdapter(filterAdapter3);
    }

    // Same single-choice toggle as setupFilter1, for row 4 using slot 3.
    public final void setupFilter4(List<SecondModelBean.DataBean.ListBean> data,String parentName,int typeId) {
        findViewById(R.id.ll_filter_layout4).setVisibility(View.VISIBLE);
        filterTitle4.setText(parentName);
        filterParams[3]=getFilterKey(typeId);
        filterAdapter4 = new FilterAdapter(this, data, position -> {
            boolean seleted = filterAdapter4.getData().get(position).isSelected();
            filterAdapter4.getData().get(position).setSelected(!seleted);

            // 设置筛选数据
            if (filterAdapter4.getData().get(position).isSelected()) {
                if (filterIndices[3] != 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (filterAdapter4.getData().get(i).getId() == filterIndices[3]) {
                            filterAdapter4.getData().get(i).setSelected(false);
                            filterAdapter4.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                filterIndices[3] = data.get(position).getId();
            } else {
                filterIndices[3] = 0;
            }

            filterAdapter4.notifyItemChanged(position);

            requestVodList(false);
        });
        filterRecycler4.setAdapter(filterAdapter4);
    }

    // Same single-choice toggle as setupFilter1, for row 5 using slot 4.
    public final void setupFilter5(List<SecondModelBean.DataBean.ListBean> data,String parentName,int typeId) {
        findViewById(R.id.ll_filter_layout5).setVisibility(View.VISIBLE);
        filterTitle5.setText(parentName);
        filterParams[4]=getFilterKey(typeId);
        filterAdapter5 = new FilterAdapter(this, data, position -> {
            boolean seleted = filterAdapter5.getData().get(position).isSelected();
            filterAdapter5.getData().get(position).setSelected(!seleted);

            // 设置筛选数据
            if (filterAdapter5.getData().get(position).isSelected()) {
                if (filterIndices[4] != 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (filterAdapter5.getData().get(i).getId() == filterIndices[4]) {
                            filterAdapter5.getData().get(i).setSelected(false);
                            filterAdapter5.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                filterIndices[4] = data.get(position).getId();
            } else {
                filterIndices[4] = 0;
            }
            filterAdapter5.notifyItemChanged(position);
            requestVodList(false);
        });
        filterRecycler5.setAdapter(filterAdapter5);
    }

    // Maps type ids 1 to 5 to query keys; for example, 3 gives "dateid=". Any other id leaves the
    // key as an empty string.
    public final String getFilterKey(int typeId){
        String key = "" ;
        switch (typeId) {
            case 1:
                key= "regionid=";
                break;
            case 2:
                key= "typeid=";
                break;
            case 3:
                key= "dateid=";
                break;
            case 4:
                key= "subtitleid=";
                break;
            case 5:
                key= "languageid=";
                break;
        }
        return key;
    }

}
