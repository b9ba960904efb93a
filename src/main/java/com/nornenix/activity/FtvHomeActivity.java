/*
 * Runs the TV home screen: it reads a title list and a guide map from its launch intent, shows the
 * titles in a horizontal focus grid, and keeps a ViewPager with one fragment per title in step
 * with the selected title. The order of calls in onCreate matters: loadIntentData fills gridTypes
 * and guideMap, initViews builds the pager fragments and the title adapter from them, and
 * populateTitles then fills that adapter. Choosing a title of type 1 opens FtvSecondActivity; if
 * Main_model.Second_Info has no entry for its id, the list is first fetched over HTTP and cached
 * there. An ACTION_HOME broadcast hands an install path to mHandler, which starts an APK install,
 * and onActivityResult starts it again once a REQUEST_INSTALL_PERMISSION result comes back with
 * package installs allowed.
 */
package com.nornenix.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.common.ui.adapter.pager.HomePagerAdapter;
import app.common.ui.config.keys.intent.Actions;
import app.common.ui.listener.OnTitleFocusListener;
import app.common.ui.listener.OnTitleSelectListener;
import app.home.fragment.CategoryFragment;
import app.home.fragment.KidsFragment;
import app.home.fragment.RecommendFragment;
import app.http.client.HttpClient;
import app.http.client.callback.HttpResultCallBack;
import app.tool.lang.text.util.StringUtil;
import com.base.core.config.AppConfig;
import app.tools.util.update.ApkInstaller;

import app.tv.live.util.DisplayUtil;

import com.bx.soltv.R;
import com.ev.player.model.VodProgram;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvemex.android.activity.HistoryActivity;
import com.calvemex.android.broadcast.MsgBroadcastReceiver;
import com.calvemex.android.iptv.arb.film.MsgService;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.model.Main_model;
import com.calvemex.android.newhome.NewSearchActivity;
import com.calvemex.android.newhome.model.FirstTitleBean;
import com.calvemex.android.newhome.model.GridTypeBean;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.widget.TabHorizontalGridView;
import com.widget.TitlePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

public class FtvHomeActivity extends FragmentActivity implements View.OnClickListener, View.OnFocusChangeListener, OnTitleFocusListener, OnTitleSelectListener, CustomAdapt {
    /**
     * Set by onItemSelected from the title presenter and read when choosing which context starts
     * FtvSecondActivity.
     */
    public boolean kidsMode;
    public MsgBroadcastReceiver msgReceiver;

    public ViewPager viewPager;
    /**
     * Index of the pager page on show and of the gridTypes entry that onItemSelected acts on; it
     * starts at 0 to match setCurrentItem(0).
     */
    public int currentPage=0;
    public boolean canFocus=true;
    public ImageView loadingView;

    public RelativeLayout rootLayout;
    public FrameLayout historyView,vSearch;
    public TabHorizontalGridView titleGrid; //导航栏焦点

    public final int typeCode8 = 8;
    public final int typeCode10 = 10;
    public final int typeCode11 = 11;
    public final int typeCode12 = 12;
    public final int typeCode13 = 13;
    public final int typeCode15 = 15;
    public final int typeCode16 = 16;
    public final int typeCode17 = 17;
    public final int typeCode18 = 18;

    /**
     * One entry per first-level title, filled only by loadIntentData; its order is the order of
     * the titleAdapter items and of the pager fragments, so one position indexes all three.
     */
    public ArrayList<GridTypeBean> gridTypes = new ArrayList<>();
    /**
     * Keyed by title id, and replaced by the intent extra in loadIntentData; each fragment gets
     * guideMap.get(id), which is null for an id with no key.
     */
    public Map<Integer,String> guideMap=new HashMap<>();

    /**
     * Path from the latest ACTION_HOME broadcast, read by mHandler and onActivityResult; a later
     * broadcast overwrites an earlier path.
     */
    public String apkUrl;

    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The path is stored before the message is posted, so handleMessage reads the new
            // value.
            apkUrl = intent.getStringExtra("install_path");
            // 交给mHandler处理
            mHandler.sendEmptyMessage(ApkInstaller.REQUEST_INSTALL_PERMISSION);
        }
    };

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ApkInstaller.REQUEST_INSTALL_PERMISSION) {
                //启动安装程序
                if (!TextUtils.isEmpty(apkUrl)) {
                    // A null or empty path skips the install without any message.
                    ApkInstaller installer=new ApkInstaller(FtvHomeActivity.this,apkUrl);
                    installer.install();
                }
            }
        }
    };

   @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_bx_home);
       MyApplication.getInstance().addActivity(this);
        // Must run before initViews, which builds the fragments from gridTypes; when no titles
        // load, the pager gets no pages.
        loadIntentData();

       initViews();
       registerReceivers();
       // Needs titleAdapter, which initViews creates.
       populateTitles();
        String sid = MyApplication.appName;
        String id = MyApplication.appChannel;
        String url = MyApplication.deviceId;
        MyApplication.isRun=true;
        //跳转到语音搜索
        if(!TextUtils.isEmpty(MyApplication.pendingUrl)){
            // The pending keyword goes out as the "keyword" extra; it is not cleared here, so each
            // later onCreate sends it again.
            Intent intent = new Intent(FtvHomeActivity.this, NewSearchActivity.class);
            intent.putExtra("keyword",MyApplication.pendingUrl);
            startActivity(intent);
        }

        AppConfig.log("step6:首页初始化...SID="+sid+",id="+id+",语音搜索="+MyApplication.pendingUrl);
        // A non-empty MyApplication.deviceId is passed to playVod as the program sid, so the
        // player opens over the home screen right after setup.
        if(url != null && !url.equals("")){
            playVod(url);
        }
    }

    public final void initViews(){
        rootLayout =findViewById(R.id.main_page);
        // false selects the normal background; true would select the kids one.
        updateBackground(false);

        //初始化一级标题
        titleGrid=findViewById(R.id.hg_title);
        titleGrid.setHorizontalSpacing(DisplayUtil.dip2px(this, 40));
        titleAdapter=new ArrayObjectAdapter(new TitlePresenter(this,this));
        ItemBridgeAdapter gridPresenter=new ItemBridgeAdapter(titleAdapter);
        titleGrid.setAdapter(gridPresenter);
        //焦点项放大，不加暗色
        FocusHighlightHelper.setupBrowseItemFocusHighlight(gridPresenter, FocusHighlight.ZOOM_FACTOR_MEDIUM, false);


        // A selection in the grid moves the pager to the same position through selectedListener.
        titleGrid.addOnChildViewHolderSelectedListener(selectedListener);
        // This listener sees focus moves across the whole window, not only the titles: any
        // TextView that loses or gains focus has its style switched by updateSelectedState.
        titleGrid.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                if(oldFocus instanceof TextView){
                    TextView tv=(TextView)oldFocus;
                    updateSelectedState(tv,false);
                }
                if(newFocus instanceof TextView){
                    TextView tv=(TextView)newFocus;
                    updateSelectedState(tv,true);
                }
            }
        });


        List<Fragment> fragments=new ArrayList<>();
        // Fragments are built in gridTypes order: the two names checked first get
        // RecommendFragment, "KIDS" gets KidsFragment, and the rest get CategoryFragment. Names
        // are compared exactly, so "Kids" would get a CategoryFragment.
        for(int i=0;i<gridTypes.size();i++){
            if(!(gridTypes.get(i).getName().equals("Recomenda\u00e7\u00e3o"))&&!(gridTypes.get(i).getName().equals("4K"))){
                if(gridTypes.get(i).getName().equals("KIDS")){
                    fragments.add(new KidsFragment(gridTypes.get(i).getId(),guideMap.get(gridTypes.get(i).getId())));
                }else {
                    fragments.add(new CategoryFragment(gridTypes.get(i).getId(), guideMap.get(gridTypes.get(i).getId())));
                }
            }else{
                fragments.add(new RecommendFragment(gridTypes.get(i).getId(),guideMap.get(gridTypes.get(i).getId())));
            }
        }

        viewPager  = findViewById(R.id.view_pager);
        HomePagerAdapter adapter=new HomePagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                AppConfig.log("currentPage="+position);
                // Here the pager already shows position, so setCurrentPage only records it in
                // currentPage.
                setCurrentPage(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        loadingView = findViewById(R.id.loading_anim);
        ((AnimationDrawable) loadingView.getBackground()).start();
        vSearch = findViewById(R.id.fr_search);
        vSearch.setOnFocusChangeListener(this);
        vSearch.setOnClickListener(this);
        historyView = findViewById(R.id.fr_history);
        historyView.setOnFocusChangeListener(this);
        historyView.setOnClickListener(this);
        titleGrid.setRequestView(vSearch);
    }

    /**
     * Holds the GridTypeBean items drawn by TitlePresenter; it is created in initViews.
     */
    public ArrayObjectAdapter titleAdapter;
    //焦点改变时回调
    public final OnChildViewHolderSelectedListener selectedListener=new OnChildViewHolderSelectedListener() {
        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
            super.onChildViewHolderSelected(parent, child, position, subposition);
            // child is null when the grid's selection is cleared.
            if(child==null){
                return;
            }
            TextView titleView=child.itemView.findViewById(R.id.tv_main_title);
            if(titleView==null){
                return;
            }
            // The previous title goes back to the unselected style before the new one takes its
            // place, so only one title keeps the selected look.
            if(mainTitleView!=null&&mainTitleView!=titleView){
                updateSelectedState(mainTitleView,false);
            }
            mainTitleView=titleView;
            //设置标题文字样式
            setTitleBackground(mainTitleView);
            // Selecting title n shows pager page n; this relies on the grid, gridTypes and the
            // fragments sharing one order.
            setCurrentPage(position);
        }
    };

    /**
     * 播放VOD
     */
    public final void playVod(String sid) {
        // Only the sid is set; logo and name are empty strings.
        VodProgram film = new VodProgram();
        film.setSid(sid);
        film.setLogo("");
        film.setName("");
        MyApplication.autoPlay = true;
        Intent intent = new Intent(FtvHomeActivity.this,BaseVideoViewActivity.class);
        intent.putExtra("intent_param1",film);
        startActivity(intent);
    }

    public final void setCurrentPage(int index){
        // A call with the index already shown does nothing. From page 1, selecting title 3 sets
        // currentPage to 3 and moves the pager; selecting 3 again returns at once.
        if(viewPager!=null&&index!=currentPage){
            currentPage=index;
            viewPager.setCurrentItem(index);
        }
    }
    /**
     * 切换背景
     * flag==true切换儿童背景
     */
    public final void updateBackground(boolean flag){
        if(flag){
            rootLayout.setBackground(getResources().getDrawable(R.drawable.bg_kids));
        }else {
            rootLayout.setBackground(getResources().getDrawable(R.drawable.bg));
        }
    }

    @Override
    public void focusViewPager(){
        AppConfig.log("index="+currentPage);
        viewPager.requestFocus();
    }


    @Override
    public void onItemSelected(boolean isKid) {
        kidsMode=isKid;
        // Kept in a field because the fetch callback reads it after this method has returned.
        currentName=gridTypes.get(currentPage).getName();
        if(gridTypes.get(currentPage).getType()==1){
            if(Main_model.Second_Info.get(gridTypes.get(currentPage).getId())==null){
                loadingView.setVisibility(View.VISIBLE);
                fetchSecondList(gridTypes.get(currentPage).getId());
            }else {
                if(kidsMode){
                    FtvSecondActivity.start(this, gridTypes.get(currentPage).getId(),currentName);
                }else {
                    FtvSecondActivity.start(getBaseContext(), gridTypes.get(currentPage).getId(), currentName);
                }
            }
        }

    }

    //==点击事件=============================
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // An exception from starting either activity is caught and printed, so a click never ends
        // the activity.
        try {
            if(id== R.id.fr_search){
                //搜索
                NewSearchActivity.start(this);
            }
            else if (id== R.id.fr_history){
                //历史记录
                startActivity(new Intent(this, HistoryActivity.class));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        // System.gc only asks for a collection; the VM may ignore it.
        System.gc();
        super.onResume();
    }



    //焦点监听
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.fr_search:
                vSearch.setBackgroundResource(hasFocus ? R.drawable.search_sel : R.drawable.search_nor);
                break;
            case R.id.fr_history:
                historyView.setBackgroundResource(hasFocus ? R.drawable.history_sel : R.drawable.history_nor);
                break;
            default:
                break;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch keeps onDestroy from failing.
        try {
            unregisterReceiver(msgReceiver);
            unregisterReceiver(actionReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Name of the title chosen in onItemSelected; it becomes the title passed to
     * FtvSecondActivity.
     */
    public String currentName;
    public final void fetchSecondList(int typeId) {
        AppConfig.log("step :getListFromSerer start");
        // The URL is AppConfig.second, a slash, the type id and ".txt"; type id 12 gives
        // ".../12.txt".
        String url = AppConfig.second+"/"+typeId+".txt";
        AppConfig.log( "step:second url " + url);

        // When the URL fails AppConfig.isHttpUrl, the loading view hides and no request is made,
        // so nothing opens.
        if (!AppConfig.isHttpUrl(url)) {
            loadingView.setVisibility(View.GONE);
            return;
        }
        HttpClient
                .get(url)
                .execute(new HttpResultCallBack<String>() {
                    @Override
                    public void onResult(String result) {
                        loadingView.setVisibility(View.GONE);
                        AppConfig.log("二级列表："+result);
                        Main_model model = new Main_model();
                        model.setSecondUrl(result);
                        // Caching under typeId lets the next selection of this title skip the
                        // network.
                        Main_model.Second_Info.put(typeId,model.getSecondUrl());
                        AppConfig.log("对于二级内容："+model.getSecondUrl());
                        if(kidsMode){
                            FtvSecondActivity.start(FtvHomeActivity.this, typeId,currentName);
                        }else {
                            FtvSecondActivity.start(FtvHomeActivity.this, typeId,currentName);
                        }
                    }

                    @Override
                    public void onError(Throwable error, String url) {
                        // Nothing is cached on failure, so selecting the title again sends a new
                        // request.
                        loadingView.setVisibility(View.GONE);
                        AppConfig.log("step :getListFromSerer:   "
                                + "onFailure" + " strMsg:" + error.toString());
                    }
                });
    }




    /**
     * 选中效果切换
      */
    public final void updateSelectedState(TextView tv,boolean selected){

        // Titles tagged "recommend", "4k" or "kids" switch only their selected state. Untagged
        // titles, and titles whose tag equals "null", get a font and a gradient instead. Any other
        // tag leaves the view unchanged.
        if(selected){
            if(tv.getTag()!=null&&!tv.getTag().equals("null")){
                switch (tv.getTag().toString()) {
                    case "recommend":
                    case "4k":
                    case "kids":
                        tv.setSelected(true);
                        break;
                }
            }else {
                // Selected titles use "sans-serif" and unselected ones "sans-serif-light". The
                // text color is white in both cases, and the shader set by applyGradient decides
                // the colors drawn.
                Typeface font = Typeface.create("sans-serif", Typeface.NORMAL);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                tv.setTypeface(font);
                applyGradient(tv,selected);
            }

        }else {
            if(tv.getTag()!=null&&!tv.getTag().equals("null")){
                switch (tv.getTag().toString()) {
                    case "recommend":
                    case "4k":
                    case "kids":
                        tv.setSelected(false);
                        break;
                }

            }else {
                Typeface font = Typeface.create("sans-serif-light", Typeface.NORMAL);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                tv.setTypeface(font);
                applyGradient(tv,selected);
            }
        }
    }




    /**
     * 处理渐变色
     * @param selected
     */
    public final void applyGradient(TextView tv, boolean selected){
        // The gradient spans an estimate of the text width, text size times character count: 30 px
        // text with 4 characters runs from x 0 to 120.
        int[] gradientColor={
                Color.parseColor("#A6FFB6"),
                Color.parseColor("#0DF036")};
        float[] gradientPos={0.0f, 1.0f};

        if(!selected){
            gradientColor=new int[]{Color.parseColor("#FFFFFF"),
                    Color.parseColor("#FFFFFF")};
            // Both stops are white and sit at 0, so CLAMP fills the whole text with plain white.
            gradientPos=new float[]{0.0f, 0.0f};
        }
        LinearGradient mLinearGradient = new LinearGradient(0, 0.5f,  tv.getPaint().getTextSize()*tv.getText().length(), 0,//渐变的位置
                gradientColor, gradientPos, Shader.TileMode.CLAMP); // 定义颜色
        // The shader stays on the paint until the next call replaces it, so the unselected branch
        // installs a plain white one.
        tv.getPaint().setShader(mLinearGradient); // 设置要操作textview
        tv.invalidate();
    }


    /**
     * Last selected title. populateTitles sets it from grid child 2 when that child exists, and
     * selectedListener sets it after that.
     */
    public TextView mainTitleView;
    /**
     * 处理标题背景颜色
     * @param menuTv
     */
    public final void setTitleBackground(TextView menuTv){
        int len= menuTv.getText().toString().length();
        // Titles of up to 10 characters get gradile_foucs, and longer ones get gradile_recom: 8
        // characters gives foucs and 12 gives recom.
        if(len<=7){
            menuTv.setBackgroundResource(R.drawable.gradile_foucs);
        } else if(len<=10){
            menuTv.setBackgroundResource(R.drawable.gradile_foucs);
        }else if(len<=15){
            menuTv.setBackgroundResource(R.drawable.gradile_recom);
        }else if(len<=20){
            menuTv.setBackgroundResource(R.drawable.gradile_recom);
        }else {
            menuTv.setBackgroundResource(R.drawable.gradile_recom);
        }
    }

    /**
     * 读取Intent中的导航数据
     */
    public final void loadIntentData(){
        try {
            String jsonStr=getIntent().getStringExtra("list_guide");
            guideMap=(Map)getIntent().getSerializableExtra("map_guide");

            // Titles load only when the JSON string is non-empty and the map is non-empty;
            // otherwise gridTypes stays empty, and neither titles nor pages appear.
            if(!StringUtil.isEmpty(jsonStr)&&guideMap!=null&&guideMap.size()>0){
                FirstTitleBean titleBean = new Gson().fromJson(jsonStr,new TypeToken<FirstTitleBean>(){}.getType());
                List<FirstTitleBean.DataBean> titles=titleBean.getData();
                for(int i=0;i<titles.size();i++){
                    int cid = titles.get(i).getId();
                    String name = titles.get(i).getName();
                    int ctype= titleBean.getData().get(i).getType();
                    // The last two constructor arguments are always 0 here.
                    gridTypes.add(new GridTypeBean(cid,name,ctype,0,0));
                }
            }

        }catch (Exception e){
            // A parse failure is caught, but any titles added before the failing one stay in
            // gridTypes.
            e.printStackTrace();
        }
    }

    public final void populateTitles(){
        titleAdapter.addAll(0,gridTypes);

        //获取mainTitleView
        View contentView = titleGrid.getChildAt(2);
        // Right after the items are added the grid may not have laid out its children, so
        // getChildAt(2) can return null; mainTitleView then stays null until the first selection.
        if(contentView!=null){
           mainTitleView = contentView.findViewById(R.id.tv_main_title);
        }
        // Initial focus goes to the title row, which lets the selection listener run for the first
        // title.
        titleGrid.requestFocus();
    }

    public final void registerReceivers(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(Actions.Broadcast.ACTION_MSG);
        msgReceiver = new MsgBroadcastReceiver(this);
        // The receiver is given the activity and listens for ACTION_MSG.
        registerReceiver(msgReceiver, filter);

        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Actions.Broadcast.ACTION_HOME);
        // ACTION_HOME broadcasts reach actionReceiver, which passes the install path on to
        // mHandler.
        registerReceiver(actionReceiver,iFilter);
        // The update check starts once its receiver listens.
        startService(new Intent(this, MsgService.class));
    }
    public void exit(){
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through exit, which finishes this activity.
        exit();
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 667;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The install starts only for the matching request code, when package installs are now
        // allowed and a path is stored.
        if (requestCode == ApkInstaller.REQUEST_INSTALL_PERMISSION && getPackageManager().canRequestPackageInstalls() && !TextUtils.isEmpty(apkUrl)) {
            ApkInstaller installer=new ApkInstaller(FtvHomeActivity.this,apkUrl);
            installer.install();
        }
    }

}
