/*
 * Runs the welcome screen: it shows the layout, calls DbUtil.DelJsonTxt, then sends an
 * asynchronous external-IP request whose result goes to IpCallback. loadHomeData fills categoryMap
 * from cached home JSON through parseHomeJson. When a cache exists, it opens the home screen at
 * once, and in every case it also requests fresh home data through HomeDataCallback. openHome
 * hands the category list JSON and categoryMap to FtvHomeActivity and finishes this screen.
 * mHandler is an IndexHandler built around this activity.
 */
package com.calvemex.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import cn.dolit.utils.common.DbUtil;

import com.bx.soltv.R;
import com.nornenix.activity.FtvHomeActivity;
import com.veldavia.http.model.HomeJson;
import com.calvemex.android.iptv.arb.film.MyApplication;

import com.base.core.config.AppConfig;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import app.prefs.data.util.PrefUtil;
import app.ui.page.support.IndexHandler;
import app.ui.page.support.HomeDataCallback;
import app.ui.page.support.HomeListToken;
import app.ui.page.support.IpCallback;
import app.ui.page.util.ViewHelper;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 描述：启动欢迎页面并进行初始化
 */
@SuppressLint("HandlerLeak")
public class IndexActivity extends Activity implements OnClickListener, CustomAdapt {

    /**
     * Root view found in initView and passed to ViewHelper.bind.
     */
    public View layout;

    /**
     * 初始化
     */
    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        // Registers this screen in the application's activity list.
        MyApplication.getInstance().addActivity(this);
        initView();

        // Runs on every launch, before the IP request is sent.
        new DbUtil(this).DelJsonTxt();


        getIp();
    }


    /**
     * Keyed by category id (1, 2, 39, 40, 100), with each value that category's JSON. HashMap is
     * Serializable, so the cast in openHome holds.
     */
    public Map<Integer, String> categoryMap; // 首页分类id与分类数据的映射关系

    /**
     * 处理返回监听
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 加载页面控件
     */
    public final void initView() {
        layout = this.findViewById(R.id.layout);
        ViewHelper.bind(this, layout);

    }


    /**
     * 获取外网IP地址
     */
    public final void getIp() {

        AppConfig.log("step2:开始获取外网IP");
        // The call returns at once, and IpCallback holds this activity to handle the reply.
        OkGo.get(AppConfig.ipQuery)
                .execute(new IpCallback(this));

    }



    public final void loadHomeData (){
        // A fresh map on each call, so entries from an earlier call never leak into this one;
        // parseHomeJson needs it to exist.
        categoryMap = new HashMap<>();
        String url = AppConfig.home_type_content;
        AppConfig.log("step:home data start " + url);
        // PrefUtil returns Object, so the "" default is cast to String; an empty value means no
        // cache.
        String homeCachedData = (String) PrefUtil.get(this, "home_data", "");
        // 有缓存先展示缓存数据
        if (!TextUtils.isEmpty(homeCachedData)) {
            parseHomeJson(homeCachedData);
            AppConfig.log("step:home data cache ");
            // Opens home with a fixed category list (ids 100, 1, 2, 39, 40) and the cached map,
            // and openHome calls finish.
            openHome("{\"code\":0,\"data\":[{\"name\":\"Recomendação\",\"id\":100,\"isclass\":0},{\"name\":\"FILMES\",\"id\":1,\"isclass\":1},{\"name\":\"SÉRIES\",\"id\":2,\"isclass\":1},{\"name\":\"ANIME\",\"id\":39,\"isclass\":1},{\"name\":\"KIDS\",\"id\":40,\"isclass\":1}],\"msg\":\"success\"}", categoryMap);
        }


        // Sent even after the cached open; the callback gets the cached string and the same fixed
        // list.
        OkGo.get(url).execute(new HomeDataCallback(this, homeCachedData,"{\"code\":0,\"data\":[{\"name\":\"Recomendação\",\"id\":100,\"isclass\":0},{\"name\":\"FILMES\",\"id\":1,\"isclass\":1},{\"name\":\"SÉRIES\",\"id\":2,\"isclass\":1},{\"name\":\"ANIME\",\"id\":39,\"isclass\":1},{\"name\":\"KIDS\",\"id\":40,\"isclass\":1}],\"msg\":\"success\"}"));
    }

    public final void parseHomeJson(String homeString) {
        try {
            Gson jsons = new Gson();
            // List泛型解析需要如下写法
            List<HomeJson> homes = jsons.fromJson(homeString, new HomeListToken(this).getType());
            // List positions map to fixed ids: 0→1, 1→2, 2→39, 3→40, 4→100. A list of only three
            // elements fills ids 1, 2 and 39, then get(3) throws, and the catch below leaves those
            // entries in place.
            categoryMap.put(1, jsons.toJson(homes.get(0).getMain1()));
            categoryMap.put(2, jsons.toJson(homes.get(1).getMain2()));
            categoryMap.put(39, jsons.toJson(homes.get(2).getMain39()));
            categoryMap.put(40, jsons.toJson(homes.get(3).getMain40()));
            categoryMap.put(100, jsons.toJson(homes.get(4).getMain100()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openHome(String result, Map<Integer, String> categoryMap) {
        Intent intent = new Intent(IndexActivity.this, FtvHomeActivity.class);
        intent.putExtra("list_guide", result);
        intent.putExtra("map_guide", (Serializable) categoryMap);
        startActivity(intent);
        // finish takes the welcome screen off the back stack, so Back from home does not return
        // here.
        finish();
    }

    public final Handler mHandler = new IndexHandler(this);

    @Override
    public  boolean deleteFile( String fileName ) {
        File target = new File(fileName);
        if (target.isFile() && target.exists()) {
            return target.delete();
        }
        return false;
    }


    /**
     * 基准高度(dp)
     *
     * @return 基准高度
     */
    @Override
    public float getSizeInDp() {
        // AutoSize design height; with isBaseOnWidth false, layouts scale to 667dp of screen
        // height.
        return 667f;
    }

    /**
     * @return true以宽度为基准, false以高度为基准
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
