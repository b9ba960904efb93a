/*
 * An Android TV search screen: a six-column on-screen grid of letters and digits fills an
 * EditText, and clicking the search bar starts a paged keyword search. resetSearch clears the
 * paging state and posts message 1000 to mHandler. requestSearch sends an OkGo GET request whose
 * reply goes to a SearchCallback. parseSearchResponse adds each page to allPrograms, regroups
 * everything by sort id into programMap, keeps only the categories that have programs, and shows
 * the selected category in the result grid. The fields mIndex, hasMore, loading, categoryIndex and
 * pageOffset hold the paging state, and the listener, handler and callback classes share them
 * through the static accessors.
 */
package com.calvemex.android.newhome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bx.soltv.R;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.model.SearchResModel_Speech;
import com.calvemex.android.model.Second_list_Model;
import com.calvemex.android.newhome.widget.TvGridView;

import com.base.core.config.AppConfig;
import app.support.util.device.policy.ContentPolicy;
import app.ui.search.listener.CategoryFocusChangeListener;
import app.ui.search.listener.InputTextWatcher;
import app.ui.search.listener.KeyboardFocusChangeListener;
import app.ui.search.listener.KeyboardItemClickListener;
import app.ui.search.listener.KeyboardItemSelectedListener;
import app.ui.search.listener.ResultFocusChangeListener;
import app.ui.search.listener.SearchCallback;
import app.ui.search.listener.SearchHandler;
import app.ui.search.listener.SearchItemClickListener;
import app.ui.search.listener.SearchItemSelectedListener;
import app.ui.search.listener.SearchResultTypeToken;
import app.view.adapter.list.search.CategoryAdapter;
import app.view.adapter.list.search.KeyboardAdapter;
import app.view.adapter.list.search.SearchResultAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Handles click and focus events for its own search-bar and edit buttons. Through CustomAdapt,
 * AutoSize scales the layout against a 667dp basis, and because isBaseOnWidth returns false that
 * basis is the height.
 */
public class NewSearchActivity extends Activity implements View.OnFocusChangeListener,View.OnClickListener,CustomAdapt{


	public ListView categoryList;//语音一级菜单类别列表
	public TvGridView speechGrid;//语音结果列表
	public EditText inputEdit;
	public ImageView deleteButton;
	public ImageView clearButton;
	public ImageView spaceButton;
	public LinearLayout vSearch;
	public TextView pageText;//页数位置
	public TextView speechText;//搜索结果提示

	public String keyword = null; //单次搜索关键字
	/**
	 * Insertion order fixes the order of the category rows, and the keys are the ids that each
	 * program's sort id is parsed and matched against.
	 */
	public Map<Integer, String> categoryNames = new LinkedHashMap<>();//搜索类别ID和类型列表
	/**
	 * resetResultMap rebuilds this map with one empty list per category key. A program whose sort
	 * id is not a key is dropped during regrouping.
	 */
	public Map<Integer, List<SearchResModel_Speech.ResProgram>> programMap = new LinkedHashMap<>();//按类别ID分组的搜索结果
	/**
	 * initData fills this with all four categories. After each successful response it holds only
	 * the categories that have programs, and categoryIndex indexes into it.
	 */
	public List<Second_list_Model> categories = new ArrayList<>();//一级菜单
	/**
	 * After a response this field is reassigned to one of programMap's lists, so it aliases that
	 * list rather than holding a copy.
	 */
	public List<SearchResModel_Speech.ResProgram> resultList = new ArrayList<>();//搜索结果列表
	public int resultCount = 0;
	public Context mContext;

	public KeyboardAdapter keyboardAdapter;
	public CategoryAdapter categoryAdapter;//一级菜单类别列表适配器
	public SearchResultAdapter resultAdapter;//结果列表适配器

	public GridView keyboardGrid;
	public int columnCount = 3;//结果列表列数

	public LinearLayout emptyLayout;//无结果提示layout
	public LinearLayout resultLayout;//结果layout
	public LinearLayout loadingLayout;//加载提示layout
	public int categoryId;

	/**
	 * Holds the items the keyboard adapter shows. initViews copies letterList into it.
	 */
	public ArrayList<String> keywordList = new ArrayList<>();
	public ArrayList<String> letterList = new ArrayList<>();
	/**
	 * The 26 letters come first, then the ten digits. That makes 36 keys, which the 6-column grid
	 * lays out as 6 rows.
	 */
	public String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };

	public InputMethodManager inputMethodManager;
	public ImageView loadingImage;
	public int mPosition = -1;
	/**
	 * Set to true right after a request is dispatched. It goes back to false when a response is
	 * parsed, is empty on a later page, or throws.
	 */
	public boolean loading;//正在加载标志位


	// ----------语音搜索分页数据--------------
	public int categoryIndex = 0; //当前一级菜单索引
	/**
	 * True only when the last page returned exactly pageSize items before filtering. For example,
	 * 100 items gives true and 87 gives false.
	 */
	public boolean hasMore = true; //搜索结果是否还有下一页
	public int pageSize = 100; //每页搜索数据量
	/**
	 * The next page to request. It is incremented only after a non-empty successful page, and it
	 * decides whether an empty reply shows "not found" (page 1) or a toast.
	 */
	public int mIndex = 1; //加载更多时请求的页号
	/**
	 * Zero-based: updatePageIndicator shows it as offset + 1.
	 */
	public int pageOffset = 0; //列表显示的当前item位置
	/**
	 * Collects filtered programs from every loaded page, so each regrouping covers all pages and
	 * not just the latest one.
	 */
	public List<SearchResModel_Speech.ResProgram> allPrograms = new ArrayList<>(); //存储已搜索结果的全部数据
	public int pendingIndex;
	public int retryCount = 7;
	public int initialPage = 1;
	
	/**
	 * Built with a reference to this activity. showState and resetSearch drive it with numbered
	 * messages.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new SearchHandler(this);

	/**
	 * 按状态通知handler更新界面
	 * @param type ==1:结果列表；==2:加载中；==3、==4:没有找到；==5:加载失败
	 */
	public final void showState(int type){
		// Types 3 and 4 post the same message 3. Type 5 queues message 3 and then message 6, in
		// that order. Any other type posts nothing.
		switch (type)
		{
			case 1:
				mHandler.sendEmptyMessage(1);
				break;
			case 2:
				mHandler.sendEmptyMessage(2);
				break;
			case 3:
				mHandler.sendEmptyMessage(3);
				break;
			case 4:
				mHandler.sendEmptyMessage(3);
				break;
			case 5:
				mHandler.sendEmptyMessage(3);
				mHandler.sendEmptyMessage(6);
				break;
			default:
				break;
		}
	}

	/** 输入的关键字重置数据进行搜索 */
	public final void resetSearch() {
		/** --------显示输入的查询关键字-------- */
		SpannableString speech = new SpannableString(
				"'" + keyword + "'  " + getResources().getString(R.string.speech_txt));
		// The span runs from 0 to keyword length + 2, so it covers the keyword and both quote
		// marks. For "abc" the text starts "'abc'" and the span covers characters 0 to 5. keyword
		// must be non-null here.
		speech.setSpan(new ForegroundColorSpan(Color.parseColor("#019443")), 0, keyword.length() + 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		speech.setSpan(new AbsoluteSizeSpan(25, true), 0, keyword.length() + 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		speech.setSpan(new StyleSpan(Typeface.BOLD), 0, keyword.length() + 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		speechText.setText(speech);

		/** ------------重置分页数据-------------- */
		categoryIndex = 0;
		pageOffset = 0;
		mIndex = 1;
		hasMore = true;
		loading = false;
		allPrograms.clear();
		/** ------------重置分页数据-------------- */

		mHandler.sendEmptyMessage(1000); //搜索语音结果
	}

	/**
	 * Gives every category a new empty list. parseSearchResponse calls it before regrouping
	 * allPrograms, because without it programs from earlier pages would be added a second time.
	 */
	public final void resetResultMap() {
		for (Map.Entry<Integer, String> entry : categoryNames.entrySet()) {
			programMap.put(entry.getKey(), new ArrayList<SearchResModel_Speech.ResProgram>());
		}
	}

	/**
	 * Must run before initData, which sets adapters on categoryList and speechGrid. It needs
	 * mContext to be already set to get the input method service.
	 */
	public final void initViews() {
		inputMethodManager =(InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

		vSearch = findViewById(R.id.ll_search);
		vSearch.setOnClickListener(this);
		vSearch.setOnFocusChangeListener(this);
		inputEdit = findViewById(R.id.et_input);
		inputEdit.setOnFocusChangeListener(this);
		inputEdit.addTextChangedListener(textWatcher);
		deleteButton = findViewById(R.id.iv_del);
		deleteButton.setOnClickListener(this);
		clearButton = findViewById(R.id.iv_clear);
		clearButton.setOnClickListener(this);
		spaceButton = findViewById(R.id.iv_space);
		spaceButton.setOnClickListener(this);

		keyboardGrid = findViewById(R.id.gr_keyword);
		keyboardGrid.setNumColumns(6);
		keyboardGrid.setOnItemClickListener(new KeyboardItemClickListener(this));
		keyboardGrid.setOnItemSelectedListener(new KeyboardItemSelectedListener(this));
		keyboardGrid.setOnFocusChangeListener(new KeyboardFocusChangeListener(this));

		for (int i = 0; i < letters.length; i++) {
			letterList.add(letters[i]);
		}

		// The keyboard adapter gets keywordList, which is filled from letterList, and not the
		// letters array itself.
		keywordList.addAll(letterList);
		keyboardAdapter = new KeyboardAdapter(NewSearchActivity.this,keywordList);
		keyboardGrid.setAdapter(keyboardAdapter);
		pageText = findViewById(R.id.speech_page);
		speechText=findViewById(R.id.speech_txt);

		categoryList=findViewById(R.id.speech_list);
		// The category list and the result grid share the same click and selection listener
		// instances.
		categoryList.setOnItemClickListener(itemClickListener);
		categoryList.setOnItemSelectedListener(categorySelectListener);
		categoryList.setOnFocusChangeListener(new CategoryFocusChangeListener(this));
		speechGrid=findViewById(R.id.speech_grid);
		speechGrid.setNumColumns(columnCount);
		speechGrid.setOnItemClickListener(itemClickListener);
		speechGrid.setOnItemSelectedListener(categorySelectListener);
		speechGrid.setOnFocusChangeListener(new ResultFocusChangeListener(this));


		emptyLayout=findViewById(R.id.speech_nullres);
		resultLayout=findViewById(R.id.speech_layres);
		loadingLayout = findViewById(R.id.speech_loading_online);
		loadingImage = findViewById(R.id.speech_anmi_loading);
		loadingImage.setImageResource(R.drawable.load_animation);
		// The cast needs load_animation to be an animation-list drawable; any other drawable type
		// throws ClassCastException here.
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
		animationDrawable.start();

		// ------------键盘start----------------
		keyboardGrid.requestFocus();
		keyboardGrid.setSelection(0);
		// ------------键盘end----------------
	}
	
	/**
	 * [一级菜单及结果列表单击事件]
	 */
	public AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);

	/**
	 * [一级菜单及结果列表选中事件]
	 */
	public AdapterView.OnItemSelectedListener categorySelectListener = new SearchItemSelectedListener(this);

	/**
	 * When showing, it uses the focused view if there is one and otherwise forces a toggle. When
	 * hiding, it hides from the focused view's window, or else toggles with SHOW_IMPLICIT. It does
	 * nothing when inputMethodManager is null.
	 */
	public void toggleKeyboard(boolean show) {
		View view = getCurrentFocus();
		if (inputMethodManager == null) return;

		if (show) {
			if (view != null) {
				inputMethodManager.showSoftInput(view, 0);
			} else {
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			}
		} else {
			if (view != null) {
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.SHOW_FORCED);
			} else {
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			}
		}
	}

	/**
	 * Registers categories 1, 2, 39 and 40 in that order, builds one empty program list and one
	 * category row for each, and then attaches the category and result adapters.
	 */
	public final void initData() {
		categoryNames.put(1, getResources().getString(R.string.search_online_dy));
		categoryNames.put(2, getResources().getString(R.string.search_online_dsj));
		categoryNames.put(39, getResources().getString(R.string.search_online_dm));
		categoryNames.put(40, "KIDS");
		resetResultMap();
		for (Map.Entry<Integer, String> entry : categoryNames.entrySet()) {
			categories.add(new Second_list_Model(entry.getKey(), entry.getValue()));
		}
		categoryAdapter = new CategoryAdapter(mContext, categories);
		categoryList.setAdapter(categoryAdapter);
		resultAdapter=new SearchResultAdapter(mContext, resultList);
		speechGrid.setAdapter(resultAdapter);
		categoryId = getIntent().getIntExtra("id", 0);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_del:
				// The empty check keeps substring from being called on an empty string with an end
				// index of -1. Every setText here also fires textWatcher.
				if (TextUtils.isEmpty(inputEdit.getText()))
					return;
				String text = inputEdit.getText().toString();
				inputEdit.setText(text.substring(0, text.length() - 1));
				break;
			case R.id.iv_clear:
				inputEdit.setText("");
				break;
			case R.id.iv_space:
				inputEdit.setText(inputEdit.getText().toString() + " ");
				break;

			case R.id.ll_search:
				// The keyword is read when the search is clicked. A trailing ideographic full stop
				// is removed, so "cats。" becomes "cats".
				keyword = inputEdit.getText().toString();
				if(TextUtils.isEmpty(keyword)) {
					Toast.makeText(this, getResources().getString(R.string.search_input_content), Toast.LENGTH_SHORT).show();
					return;
				}
				if(keyword.endsWith("。")) {
					keyword = keyword.substring(0, keyword.length() - 1);
				}
				resetSearch();
				break;

			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_new);
		MyApplication.getInstance().addActivity(this);
		mContext = this;
		initViews();
		initData();
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		int id = view.getId();
		if (hasFocus) {
			switch (id) {
				case R.id.ll_search:
					// When the search bar gains focus, the soft keyboard is hidden.
					toggleKeyboard(false);
					break;
				case R.id.et_input:
					inputEdit.setFocusable(true);
					break;
				default:
					break;
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key goes straight to the default handling.
		if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			return super.onKeyDown(keyCode, event);
		}
		// Removes the last character, and the key is consumed even when the field is already
		// empty.
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			if (inputEdit != null) {
				String editText = inputEdit.getText().toString();
				if(editText != null && editText.length() > 0) {
					inputEdit.setText(editText.substring(0, editText.length() - 1));
				}
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			if (speechGrid.hasFocus()) {
				categoryList.requestFocus();
				categoryList.setSelection(categoryIndex);
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	// KeyEvent.ACTION_UP 松开按键动作,用于键盘焦点样式的控制
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// The keyboard highlight is cleared (set to -1) when up is released with the search bar
		// focused, or down is released with the delete, clear or space button focused.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (keyCode ==KeyEvent.KEYCODE_DPAD_UP) {
				if (vSearch.hasFocus()) {
					keyboardAdapter.setSelectedIndex(-1);
				}
			}else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				if(deleteButton.hasFocus() || clearButton.hasFocus() || spaceButton.hasFocus()) {
					keyboardAdapter.setSelectedIndex(-1);
				}
			}  
		}

		return super.onKeyUp(keyCode, event);
	}

	public TextWatcher textWatcher = new InputTextWatcher(this);

	/**
	 * These static accessors let the listener, handler and callback classes read and write this
	 * activity's fields. Each setter returns the value it stored.
	 */
	public static void showState(NewSearchActivity activity, int type){
		activity.showState(type);
	}
	public static Handler getHandler(NewSearchActivity activity){
		return activity.mHandler;
	}
	public static boolean isLoading(NewSearchActivity activity){
		return activity.loading;
	}
	public static EditText getInputEdit(NewSearchActivity activity){return activity.inputEdit;}
	public static ArrayList getKeywordList(NewSearchActivity activity){return activity.keywordList;}
	public static int getPosition(NewSearchActivity activity){return activity.mPosition;}
	public static int setPosition(NewSearchActivity activity, int p){
		activity.mPosition = p;
		return p;
	}
	public static KeyboardAdapter getKeyboardAdapter(NewSearchActivity activity){return activity.keyboardAdapter;}
	public static CategoryAdapter getCategoryAdapter(NewSearchActivity activity){return activity.categoryAdapter;}
	public static TvGridView getSpeechGrid(NewSearchActivity activity){return activity.speechGrid;}
	public static SearchResultAdapter getResultAdapter(NewSearchActivity activity){return activity.resultAdapter;}
	public static ListView getCategoryList(NewSearchActivity activity){return activity.categoryList;}
	public static LinearLayout getLoadingLayout(NewSearchActivity activity){return activity.loadingLayout;}
	public static int getResultCount(NewSearchActivity activity){return activity.resultCount;}
	public static int setResultCount(NewSearchActivity activity, int p){
		activity.resultCount = p;
		return p;
	}
	public static int setPageOffset(NewSearchActivity activity, int p){
		activity.pageOffset = p;
		return p;
	}
	public static boolean hasMore(NewSearchActivity activity){return activity.hasMore;}
	public static List getResultList(NewSearchActivity activity){return activity.resultList;}
	/**
	 * Replaces only the reference; the result adapter's data is not updated here.
	 */
	public static List setResultList(NewSearchActivity activity, List list){
		activity.resultList = list;
		return list;
	}
	public static List getCategories(NewSearchActivity activity){return activity.categories;}
	public static Map getProgramMap(NewSearchActivity activity){return activity.programMap;}
	public static int getPendingIndex(NewSearchActivity activity){return activity.pendingIndex;}
	public static int setPendingIndex(NewSearchActivity activity, int p){
		activity.pendingIndex = p;
		return p;
	}
	public static TextWatcher getTextWatcher(NewSearchActivity activity){return activity.textWatcher;}
	public static LinearLayout getResultLayout(NewSearchActivity activity){return activity.resultLayout;}
	public static LinearLayout getEmptyLayout(NewSearchActivity activity){return activity.emptyLayout;}
	public static String getKeyword(NewSearchActivity activity){return activity.keyword;}
	public static int getPageIndex(NewSearchActivity activity){return activity.mIndex;}
	public static int getPageSize(NewSearchActivity activity){return activity.pageSize;}
	public static int setCategoryIndex(NewSearchActivity activity, int p){
		activity.categoryIndex = p;
		return p;
	}
	public static boolean setLoading(NewSearchActivity activity, boolean loading){
		activity.loading = loading;
		return loading;
	}
	public static void updatePageIndicator(NewSearchActivity activity, int offset, int total){
		activity.updatePageIndicator(offset, total);
	}
	public static void parseSearchResponse(NewSearchActivity activity, String json){
		activity.parseSearchResponse(json);
	}

	/**
	 * Starts the screen without an "id" extra, so categoryId reads as 0.
	 */
	public static void start(Context context) {
		Intent starter = new Intent(context, NewSearchActivity.class);
		context.startActivity(starter);
	}
	/**
	 * SDK低于24或ContentPolicy.isRestricted成立时，过滤掉q为"2"、"3"的节目
	 */
	public final List<SearchResModel_Speech.ResProgram> filterProgramList(List<SearchResModel_Speech.ResProgram> data) {
		List<SearchResModel_Speech.ResProgram> result;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !ContentPolicy.isRestricted(getBaseContext())) {
			result = data;
		} else {
			result = new ArrayList<>();
			for (SearchResModel_Speech.ResProgram i : data) {
				if(!"3".equals(i.getQ()) && !"2".equals(i.getQ())) {
					result.add(i);
				}
			}
		}
		return result;
	}
	/**
	 * 发起搜索请求，index为1时显示加载中状态，否则只显示加载提示layout
	 * @param keyword 关键字
	 * @param index 页号
	 */
	public final void requestSearch(final String keyword, final int index, final int type) {
		// Page 1 shows the full loading state. Later pages only show loadingLayout over the
		// results already on screen.
		if(index == 1) {
			showState(2);
		} else {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		// Built as the search base + the encoded keyword + "&page=" + index. For example, "star
		// wars" on page 2 ends with "star%20wars&page=2".
		final String url = AppConfig.search + Uri.encode(keyword) + "&page=" + index;
		AppConfig.log("step:search url " + url);
		// If the URL is not http(s), it returns after the loading state has been shown, without
		// sending and without setting loading.
		if (!AppConfig.isHttpUrl(url)) {
			return;
		}
		Uri uri = Uri.parse(url);

		GetRequest builder = OkGo.get(url);
		// The Host header is taken from the parsed URL.
		builder.headers("host", uri.getHost());
		builder.headers("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3");
		builder.headers("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
		builder.headers("Content-Type", "application/json;charset=UTF-8");
		// SearchCallback handles the response asynchronously. loading becomes true as soon as the
		// request is dispatched.
		builder.execute(new SearchCallback(this));
		loading = true;
		return;
	}

	public static void search(NewSearchActivity activity, String keyword, int index, int type) {
		activity.requestSearch(keyword, index, type);
	}
	public final void parseSearchResponse(String json) {
		try {
			Gson gson = new Gson();
			// The target type comes from SearchResultTypeToken.
			SearchResModel_Speech response = gson.fromJson(json, new SearchResultTypeToken(this).getType());

			// An empty or error response on page 1 shows "not found". On a later page it shows a
			// short toast and hides the loading layout, and the results already
			// shown are kept.
			if (response == null || response.getCode() != 0 || response.getData() == null || response.getData().size() <= 0) {
				if (mIndex == 1) {
					showState(3); // 没有找到相关内容
				} else {
					Toast.makeText(this,"No More",Toast.LENGTH_SHORT).show();
					loadingLayout.setVisibility(View.GONE);
					loading = false;
				}
				return;
			}
			loading = false;
			// hasMore is judged on the unfiltered page size, before filterProgramList removes
			// anything.
			if(response.getData().size() == pageSize) {
				hasMore = true;
			} else {
				hasMore = false;
			}

			// Filtering happens before accumulation, so allPrograms holds only programs that can
			// be shown.
			List<SearchResModel_Speech.ResProgram> dataFiltered = filterProgramList(response.getData());
			allPrograms.addAll(dataFiltered);
			resetResultMap();
			// Integer.parseInt throws on a non-numeric sort id, and the catch below turns that
			// into state 5.
			for (SearchResModel_Speech.ResProgram program : allPrograms) {
				if (programMap.get(Integer.parseInt(program.getSortId())) != null) {
					programMap.get(Integer.parseInt(program.getSortId())).add(program);
				}
			}
			// The categories are rebuilt in categoryNames order, keeping only ids that have at
			// least one program.
			categories.clear();
			for (Map.Entry<Integer, List<SearchResModel_Speech.ResProgram>> entry : programMap.entrySet()) {
				if (entry.getValue() != null && entry.getValue().size() > 0) {
					categories.add(new Second_list_Model(entry.getKey(), categoryNames.get(entry.getKey())));
				}
			}

			resultList.clear();
			showState(1);
			// On page 1, focus moves to the category list and the first category is shown. If no
			// program matched a category, categories.get(0) throws and the catch shows state 5.
			if(mIndex == 1) {
				categoryList.requestFocus();
				resultList = programMap.get(categories.get(0).getCid());
				resultAdapter.setData(resultList);
				resultAdapter.notifyDataSetChanged();
				categoryList.setSelection(0);
			} else {
				// On later pages the selector is made transparent and the category at
				// categoryIndex stays shown.
				categoryAdapter.setSelectorColor("#00000000");
				resultList = programMap.get(categories.get(categoryIndex).getCid());
				resultAdapter.setData(resultList);
				resultAdapter.notifyDataSetChanged();
			}

			categoryAdapter.setData(categories);
			categoryAdapter.setSelectedPosition(categoryIndex);
			// The page number advances only here, after a successful page. The indicator then uses
			// the current adapter count as its total.
			mIndex += 1;
			resultCount = resultAdapter.getCount();
			updatePageIndicator(pageOffset, resultCount);
		} catch (Exception e) {
			showState(5);
			e.printStackTrace();
			loading = false;
		}

		return;

	}
	public final void updatePageIndicator(int offset, int total) {
		// For example, offset 0 and total 42 display "1/42".
		pageText.setText((offset + 1) + "/" + total);
	}


	@Override
	public boolean isBaseOnWidth() {
		return false;
	}

	@Override
	public float getSizeInDp() {
		// The 667dp design basis that AutoSize scales the layout against.
		return 667;
	}
}
