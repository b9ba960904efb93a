/*
 * Shows one content class as a TV screen, with a category list on the left and a five-column
 * poster grid on the right. onCreate builds the views and adapters first. initData then turns the
 * class's stored JSON into categories and posts a delayed load message to a SecondHandler.
 * Choosing a category fills the grid from the DbUtil cache under the key classId_position when an
 * entry exists. Otherwise it fetches a text file through OkGo and passes the response to a
 * VodListCallback. Static getters and setters let helper objects that hold the activity read and
 * change its fields.
 */
package com.nornenix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.base.util.AppUtils;
import com.base.core.config.AppConfig;
import app.ftv.adapter.VodGridAdapter;
import app.ftv.second.LeftItemSelectedListener;
import app.ftv.second.SecondHandler;
import app.ftv.second.SecondModelTypeToken;
import app.ftv.second.VodListCallback;
import app.ui.home.second.VodListTypeToken;
import app.ui.home.list.adapter.LeftListAdapter;

import cn.dolit.utils.common.DbUtil;

import com.bx.soltv.R;
import com.kk.taurus.playerbase.entity.VodBean;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.model.Main_model;
import com.calvemex.android.newhome.NewSearchActivity;
import com.calvemex.android.newhome.model.ItemLeftDataBean;
import com.calvemex.android.newhome.model.SecondModelBean;
import com.calvemex.android.newhome.widget.ExtendRecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 二级界面
 */
@SuppressLint("HandlerLeak")
public class FtvSecondActivity extends Activity
        implements View.OnFocusChangeListener, ExtendRecyclerView.FirstUpListener, View.OnClickListener, VodGridAdapter.Listener, CustomAdapt {

    public ImageView loadingAnim;
    public TextView emptyText;
    public TextView nameText;
    public TextView countText;
    public LinearLayout totalLayout;
    public LinearLayout hideLayout;
    public LinearLayout hideSearchLayout;
    public LinearLayout hideFilterLayout;

    public LinearLayout filterLayout;
    public LinearLayout vSearch;

    // 顶部工具栏
    public TextView searchText;
    public TextView filterText;
    public ImageView filterIcon;
    public ImageView searchIcon;
    public ListView leftList;

    // 影片列表
    public ArrayList<VodBean.DataBean> vodList = new ArrayList<>();
    public ExtendRecyclerView recyclerView;
    public ArrayList<ItemLeftDataBean> leftItems = new ArrayList<>();

    public int classId;
    public String pageName;
    public LeftListAdapter leftAdapter;
    public VodGridAdapter contentAdapter;
    /**
     * Index into leftItems of the category now shown. It is set by initData, selectCategory and
     * the list's click listener, and is used for the cache key and the list's focus highlight.
     */
    public int mPosition = 0;
    public DbUtil dbUtil;

    public View currentView;
    /**
     * Holds one entry per left category, keyed by its index in leftItems. initData fills it with
     * empty lists before any load.
     */
    public TreeMap<Integer, List<VodBean.DataBean>> pagesByPosition = new TreeMap<>();

    /**
     * Name of the remote file last requested. It is also the OkGo tag, so loadRemoteList can
     * cancel the request that is still in flight.
     */
    public String cacheFileName;

    /**
     * Message codes for mHandler. Only msgDelayedLoad is sent in this class, and it carries the
     * category index in arg1.
     */
    public final int msgFirst = 100;
    public final int msgSecond = 101;
    public final int msgThird = 102;
    public final int msgDelayedLoad = 109;
    /**
     * While this is true, the left list gaining focus does not draw the focused highlight. It
     * starts true and changes only through setFirstLoad.
     */
    public boolean firstLoad = true;

    public SecondModelBean secondModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ftv_second);
        MyApplication.getInstance().addActivity(this);
        // initViews must run first, because initData calls notifyDataSetChanged on both adapters
        // and setSelection on the list, and those are created there.
        initViews(); // 先初始化视图
        initData();  // 再加载数据
    }

    public static void start(Context context, int classId, String name) {
        AppUtils.log("进入二级界面:Name=" + name + ",clasId=" + classId);
        Intent intent = new Intent(context, FtvSecondActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("name", name);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as an Application or a Service.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public final void initData() {
        dbUtil = new DbUtil(this);
        classId = getIntent().getIntExtra("classId", 0);
        // pageName is dereferenced right below, outside the try block, so the "name" extra must be
        // present.
        pageName = getIntent().getStringExtra("name");
        // Only these two exact, case-sensitive names turn on the global autoPlay flag, and any
        // other name turns it off.
        if (pageName.equals("FILMES") || pageName.equals("ANIME")) {
            MyApplication.autoPlay = true;
        } else {
            MyApplication.autoPlay = false;
        }
        // With no entry for this class, Gson returns null for the null string, the guards below
        // skip the loop, and the screen opens with no categories.
        String jsonResponse = Main_model.Second_Info.get(classId);
        try {
            secondModel = new Gson().fromJson(jsonResponse,
                    new SecondModelTypeToken(this).getType());
            if (secondModel != null && secondModel.getData() != null) {
                if (secondModel.getData().getLeftList() != null) {
                    for (int i = 0; i < secondModel.getData().getLeftList().size(); i++) {
                        // Categories whose name contains 4k in any case are dropped unless the
                        // app's paused flag is set, so list indexes can differ from the order in
                        // the JSON.
                        if (!MyApplication.getInstance().paused && secondModel.getData().getLeftList().get(i).getName().toLowerCase().contains("4k")) {
                            // 跳过 4k 分类，不显示
                        } else {
                            leftItems.add(secondModel.getData().getLeftList().get(i));
                        }
                    }
                }

            }
            leftAdapter.notifyDataSetChanged();
            // 预先初始化 pagesByPosition（key 对应 leftItems 的 index）
            int index = 0;
            // The chosen index is the last category whose name equals MyApplication.playUrl
            // ignoring case, or 0 if none matches. For names [Action, Drama] and playUrl "drama"
            // it is 1.
            for (int i = 0; i < leftItems.size(); i++) {
                if (leftItems.get(i).getName().toLowerCase().equals(MyApplication.playUrl.toLowerCase())) {
                    index = i;
                }
                pagesByPosition.put(i, new ArrayList<VodBean.DataBean>());
            }
            leftList.setSelection(index);
            vodList.clear();
            contentAdapter.notifyDataSetChanged();
            mPosition = index;
            // Any earlier delayed load is dropped so only one stays pending. SecondHandler
            // receives this one 180 ms later with the index in arg1.
            mHandler.removeMessages(msgDelayedLoad);
            Message msg = mHandler.obtainMessage();
            msg.arg1 = index;
            msg.what = msgDelayedLoad;
            mHandler.sendMessageDelayed(msg, 180);
        } catch (Exception e) {
            e.printStackTrace();
            loadingAnim.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    public final void initViews() {
        emptyText = findViewById(R.id.tv_empty);
        loadingAnim = findViewById(R.id.loading_anim);
        // The loading view's background must be an AnimationDrawable or this cast throws. The
        // animation is started once here, and later code only hides or shows the view.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingAnim.getBackground();
        animationDrawable.start();
        nameText = findViewById(R.id.tv_name);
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
        filterLayout = findViewById(R.id.ll_shaixuan);
        filterLayout.setOnFocusChangeListener(this);
        filterLayout.setOnClickListener(this);
        searchText = findViewById(R.id.tv_search);
        searchIcon = findViewById(R.id.iv_search);
        filterText = findViewById(R.id.tv_filter);
        filterIcon = findViewById(R.id.iv_filter);
        // 左侧列表初始化
        leftList = findViewById(R.id.left_list);
        leftAdapter = new LeftListAdapter(this, leftItems);
        leftList.setAdapter(leftAdapter);
        leftList.setOnFocusChangeListener(this);
        // Focus moving onto a row goes through LeftItemSelectedListener. A click reloads only when
        // the clicked row differs from mPosition.
        leftList.setOnItemSelectedListener(new LeftItemSelectedListener(this));
        leftList.setOnItemClickListener((parent, view, position, id) -> {
            if (mPosition != position) {
                selectCategoryByIndex(FtvSecondActivity.this, position);
                mPosition = position;
            }
        });
        // 右侧内容列表初始化
        recyclerView = this.findViewById(R.id.recycler);
        // Five columns. onKeyDown uses the same number, with position % 5, to detect the first
        // column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, replacing the whole list does not animate each cell.
        recyclerView.setItemAnimator(null);
        contentAdapter = new VodGridAdapter(this, vodList, this, countText);
        recyclerView.setAdapter(contentAdapter);
        recyclerView.setFirstUpListener(this);
        recyclerView.setFocusable(true);
        hideSearchLayout.setBackgroundResource(R.drawable.filter_select_bg);
        hideFilterLayout.setBackgroundResource(R.drawable.filter_select_bg);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try {
            if (v.getId() == R.id.left_list) {
                totalLayout.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.ll_hide_search_lay ||
                    v.getId() == R.id.ll_hide_filter_lay) {
                // The hidden overlay closes once focus has left both of its buttons, whichever
                // button reported the change.
                if (!hideSearchLayout.hasFocus() && !hideFilterLayout.hasFocus()) {
                    hideLayout.setVisibility(View.GONE);
                }
            } else if (v.getId() == R.id.ll_sousuo) {
                // Only the icon follows focus; the text colour is white in both states.
                searchIcon.setImageResource(hasFocus ? R.drawable.search_white : R.drawable.sousuo_dark);
                searchText.setTextColor(getResources().getColor(R.color.white));
            } else if (v.getId() == R.id.ll_shaixuan) {
                filterIcon.setImageResource(hasFocus ? R.drawable.shaixuan2 : R.drawable.shaixuan2_dark);
                filterText.setTextColor(getResources().getColor(R.color.white));
            }
            // The category highlight follows list focus. It is dimmed when the list loses focus
            // and focused when it gains focus, but only once firstLoad is false.
            if (v.getId() == R.id.left_list) {
                if (!hasFocus) {
                    leftAdapter.showUnfocused(mPosition);
                } else {
                    if (!firstLoad) {
                        leftAdapter.showFocused(mPosition);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each static setter stores the value on the given activity and returns that same value.
     */
    public static boolean setFirstLoad(FtvSecondActivity activity, boolean flag) {
        return activity.firstLoad = flag;
    }

    public static View setCurrentView(FtvSecondActivity activity, View view) {
        return activity.currentView = view;
    }

    public static void selectCategoryByIndex(FtvSecondActivity activity, int index) {
        activity.selectCategory(index);
    }

    public static int setPosition(FtvSecondActivity activity, int pos) {
        return activity.mPosition = pos;
    }

    @SuppressLint("SetTextI18n")
    public final void selectCategory(int index) {
        // With no categories, for example after initData failed to parse, a toast asks the user to
        // go back instead of loading.
        if (leftItems == null || leftItems.size() == 0) {
            Toast.makeText(this, "back and retry", Toast.LENGTH_LONG).show();
            return;
        }
        // index must be a valid position in leftItems. Two English category names are shown with
        // Portuguese labels in the header.
        String selectName = leftItems.get(index).getName();
        if (selectName.equalsIgnoreCase("latest release")) {
            selectName = "Lançamentos";
        } else if (selectName.equalsIgnoreCase("new arrival")) {
            selectName = "Novo adicionados";
        }
        nameText.setText(pageName.toUpperCase() + " > " + selectName);
        mPosition = index;

        // 查询缓存
        String key = classId + "_" + mPosition;
        // The key pairs class and category: classId 12 and index 3 give "12_3", which is passed as
        // both arguments. An empty or null result means nothing is cached, so the list is fetched.
        String cacheJson = dbUtil.GetJsonTxt(key, key);
        AppUtils.log("缓存Json=" + cacheJson + ",key=" + key);
        if (TextUtils.isEmpty(cacheJson)) {
            loadRemoteList(index, leftItems.get(index).getId());
        } else {
            loadingAnim.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            List<VodBean.DataBean> list = new Gson().fromJson(
                    cacheJson, new VodListTypeToken(this).getType());
            if (list != null && !list.isEmpty()) {
                vodList.clear();
                vodList.addAll(list);
                contentAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
                // The counter starts at the first item, giving "1/24" for 24 cached entries. The
                // grid adapter was also given countText.
                countText.setText("1" + "/" + vodList.size());
            } else {
                // A cached string that parses to null or an empty list leaves the previous grid in
                // place and only shows a toast.
                Toast.makeText(this, "error.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public Handler mHandler = new SecondHandler(this);

    public final void loadRemoteList(int index, int id) {
        // cacheFileName is set only after an earlier remote load. The previous file name goes to
        // OkGo before it is replaced.
        if (!TextUtils.isEmpty(cacheFileName)) {
            OkGo.getInstance().cancelTag(cacheFileName);
        }
        loadingAnim.setVisibility(View.VISIBLE);
        // The file name joins the prefix, the class id and the category id with underscores, so
        // classId 12 and id 45 give cachePrefix_12_45.txt. The name is both the tail of the URL
        // and the request tag.
        StringBuffer buffer = new StringBuffer().append(AppUtils.cachePrefix).append("_")
                .append(classId).append("_")
                .append(id).append(".txt");

        cacheFileName = buffer.toString();
        String url = AppConfig.baseUrl + cacheFileName;
        AppConfig.log("step:right url "+url);
        // When AppConfig rejects the URL, no request is sent and the loading view stays as set
        // above.
        if (!AppConfig.isHttpUrl(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();

        GetRequest request = OkGo
                .get(url);
        // The Host header is set explicitly to the host part of the URL.
        request.headers("host", host);
        request.tag(cacheFileName);
        // The callback gets the activity, the file name, the category index and the URL along with
        // the response.
        request.execute(new VodListCallback(this,cacheFileName, index, url));
    }

    @Override
    public void onBackPressed() {
        // Back first closes the hidden search and filter overlay. The activity finishes only when
        // the overlay is not visible.
        if (hideLayout.getVisibility() == View.VISIBLE) {
            hideLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemFocus(int i) {
    }

    @Override
    public void onBottom() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // From the grid's first column (positions 0, 5, 10, ...) focus jumps to the category list.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (contentAdapter.getPosition() % 5 == 0) {
                leftList.requestFocus();
                return true;
            }
        }
        // Moving down from the filter button loads category 0, and the default key handling still
        // runs.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (filterLayout.hasFocus()) {
                selectCategoryByIndex(FtvSecondActivity.this, 0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFirstUp() {
    }

    /**
     * Each of the static accessors that follow returns the named field of the given activity.
     */
    public static Handler getHandler(FtvSecondActivity activity) {
        return activity.mHandler;
    }

    public static int getClassId(FtvSecondActivity activity) {
        return activity.classId;
    }

    public static View getCurrentView(FtvSecondActivity activity) {
        return activity.currentView;
    }

    public static LinearLayout getSearchLayout(FtvSecondActivity activity) {
        return activity.vSearch;
    }

    public static LinearLayout getFilterLayout(FtvSecondActivity activity) {
        return activity.filterLayout;
    }

    public static TextView getEmptyText(FtvSecondActivity activity) {
        return activity.emptyText;
    }

    public static ImageView getLoadingAnim(FtvSecondActivity activity) {
        return activity.loadingAnim;
    }

    public final void setHideLayoutVisible(boolean flag) {
        if (flag) {
            hideLayout.setVisibility(View.VISIBLE);
        } else {
            hideLayout.setVisibility(View.GONE);
        }
    }

    public final void openSearch() {
        Intent intent = new Intent();
        intent.putExtra("id", classId);
        // The search screen gets the class id as its "id" extra.
        intent.setClass(this, NewSearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_sousuo) {
            openSearch();
        } else if (v.getId() == R.id.ll_hide_search_lay) {
            openSearch();
            setHideLayoutVisible(false);
        } else if (v.getId() == R.id.ll_shaixuan ||
                v.getId() == R.id.ll_hide_filter_lay) {
            // Both filter entry points open NewSecondStarActivity with the same class id.
            Intent intent = new Intent(FtvSecondActivity.this, com.calvemex.android.newhome.NewSecondStarActivity.class);
            intent.putExtra("classId", classId);
            startActivity(intent);
        }
    }

    public static DbUtil getDbUtil(FtvSecondActivity activity) {
        return activity.dbUtil;
    }

    public static ExtendRecyclerView getRecyclerView(FtvSecondActivity activity) {
        return activity.recyclerView;
    }

    public static int getPosition(FtvSecondActivity activity) {
        return activity.mPosition;
    }

    public static ArrayList getVodList(FtvSecondActivity activity) {
        return activity.vodList;
    }

    public static VodGridAdapter getContentAdapter(FtvSecondActivity activity) {
        return activity.contentAdapter;
    }

    public static TreeMap getPagesByPosition(FtvSecondActivity activity) {
        return activity.pagesByPosition;
    }

    public static String getCacheFileName(FtvSecondActivity activity) {
        return activity.cacheFileName;
    }

    public static TextView getCountText(FtvSecondActivity activity) {
        return activity.countText;
    }

    public static boolean isFirstLoad(FtvSecondActivity activity) {
        return activity.firstLoad;
    }

    @Override
    public float getSizeInDp() {
        // Because isBaseOnWidth returns false, AutoSize scales this screen so that its height
        // counts as 667 dp.
        return 667;
    }

    /**
     * 高和宽谁作为基准
     *
     * @return true:宽；false：高
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
