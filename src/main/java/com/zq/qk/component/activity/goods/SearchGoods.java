/*
 * Runs a product search screen where a typed keyword, a tapped hot keyword or a tapped past search
 * opens GoodsList with the keyword in the "keyword" extra. Typed and hot keywords go through
 * setHistorical, which moves the keyword to the front of a comma-separated history string kept by
 * SearchHistoryConfig and caps it at five entries. onResume reloads that string into historyList
 * and a fresh adapter, so the list shows the new order after returning from the results screen.
 * Hot keywords come from a network call started in initData and are added as TextViews to a
 * FlowLayout. Dragging the scroll view far enough hides the soft keyboard.
 */
package com.zq.qk.component.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.SearchHistoryAdapter;
import com.zq.qk.adapter.SearchPromptAdapter;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.goods.HotKeyword;
import com.zq.qk.config.SearchHistoryConfig;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.FlowLayout;
import com.zq.qk.mycustomview.SquareListView;
import com.zq.qk.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述 :搜索页面
 */
public class SearchGoods extends BaseActivityWithNetWork{
    @ViewInject(R.id.search_back)
    private ImageView searchBack;
    @ViewInject(R.id.iv_search_remove)
    private ImageView searchRemove;
    @ViewInject(R.id.tv_search_determine)
    private TextView searchDetermine;
    @ViewInject(R.id.et_search)
    private EditText etSearch;
    @ViewInject(R.id.lin_search_history)
    private LinearLayout searchHistory;
    @ViewInject(R.id.search_history)
    private SquareListView searchHistoryList;
    @ViewInject(R.id.history_divider)
    private View historyDivider;
    @ViewInject(R.id.search_prompt)
    private ListView searchPrompt;
    @ViewInject(R.id.lin_search_recycling)
    private LinearLayout searchRecycling;
    @ViewInject(R.id.scroll)
    private ScrollView scroll;
    @ViewInject(R.id.hot_search)
    private FlowLayout hotSearch;
    private SearchHistoryAdapter historyAdapter;
    private SearchPromptAdapter promptAdapter;
    /**
     * Backing list shared with historyAdapter; initSearchHistory refills it from storage and the
     * clear-history click empties it in place before notifying the adapter.
     */
    private ArrayList<String> historyList = new ArrayList<String>();

    @Override
    protected int getTitleBarStyle() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
    }

    @Override
    protected void initView() {
        // Binds every @ViewInject field; those fields stay null until this runs, and the listeners
        // set in initData depend on them.
        ViewUtils.inject(this);
    }

    @Override
    protected void onResume() {
        // Reloading here rather than only once means a keyword stored by setHistorical shows at
        // the top when the user comes back from GoodsList.
        super.onResume();
        //更新搜索历史记录
        initSearchHistory();
    }

    @Override
    protected void initData() {
        getHotkeyword();
        // These four views all report to this activity's onClick, which switches on the view id.
        searchDetermine.setOnClickListener(this);
        searchRecycling.setOnClickListener(this);
        searchRemove.setOnClickListener(this);
        searchBack.setOnClickListener(this);
        editTextListener();//输入框文本监听事件
        scrollViewEvent();
        //历史搜索条目点击事件
        searchHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A past-search tap opens results directly and does not call setHistorical, so the
                // stored order is not changed by this path.
                String strHistory = (String) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.setClass(SearchGoods.this, GoodsList.class);
                intent.putExtra("keyword", strHistory);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void retry() {

    }

    /**
     * 添加热搜关键字条目
     * @param data
     */
    private void setHotSearchViews(ArrayList<String> data){
        // Sizes are given in dp and converted to pixels so the keyword chips keep the same
        // physical size across screen densities.
        int leftMargin = CommonUtil.dip2px(this,6);
        int rightMargin = CommonUtil.dip2px(this,6);
        int bottomMargin = CommonUtil.dip2px(this,10);
        int ltftRightPadding = CommonUtil.dip2px(this,5);
        int topButtomPadding = CommonUtil.dip2px(this,5);

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = leftMargin;
        lp.rightMargin = rightMargin;
        lp.bottomMargin = bottomMargin;
        if(data!=null){
            if(data.size()>0){
                for(int i=0;i<data.size();i++){
                    String keyword = data.get(i);
                    TextView view = new TextView(this);
                    view.setText(keyword);
                    view.setPadding(ltftRightPadding,topButtomPadding,ltftRightPadding,topButtomPadding);
                    view.setTextColor(getResources().getColor(R.color.c3));
                    view.setTextSize(12);
                    view.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.drawable.hot_search_text_bg);
                    hotSearch.addView(view, lp);
                }
                // A separate pass attaches click listeners to every current child of hotSearch,
                // not only to the views added in the loop above.
                for (int i=0;i<hotSearch.getChildCount();i++){
                    final TextView view = (TextView) hotSearch.getChildAt(i);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the chip's own text, so the keyword searched is exactly the
                            // label shown; setHistorical both stores it and opens the results.
                            CharSequence searchContent = view.getText();
                            setHistorical(searchContent.toString());
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.search_back://返回键
                finish();
                break;
            case R.id.iv_search_remove://删除搜索文本
                // Emptying the text fires the TextWatcher, which hides this remove button again.
                etSearch.setText("");
                break;
            case R.id.tv_search_determine://确定
                // Trimmed so that input made only of spaces counts as empty and gets the toast in
                // setHistorical instead of a search.
                String searchContent = etSearch.getText().toString().trim();
                setHistorical(searchContent);
                break;
            case R.id.lin_search_recycling://回收历史记录
                // Clears storage and the in-memory list, then hides the whole history block.
                SearchHistoryConfig.removeSearchHistory(this);
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
                searchHistory.setVisibility(View.GONE);
                break;
        }
    }

    private void setHistorical(String searchContent) {
        if(searchContent!=null&&!"".equals(searchContent)){
            // The stored value is read and then removed; every branch below writes a new value
            // back.
            String history = SearchHistoryConfig.getSearchHistory(this);
            SearchHistoryConfig.removeSearchHistory(this);
            if(history!=null&&!"".equals(history)){//不是第一次使用（记录存在）
                // Wrapping both sides in commas matches whole entries only, so with history "ab,c"
                // a search for "a" tests ",ab,c," for ",a," and finds nothing.
                if((","+history+",").indexOf(","+searchContent+",")==-1){//如果已存在的纪录中没有该条记录（说明这是一个没有点击过的条目）
                    history = searchContent+","+history;
                }else{//如果已存在的纪录中有该条记录（说明这是一个点击过的条目，需要将该条目移到初始）
                    // History "a,b,c" with search "b": ",a,b,c," becomes ",a,c,", then "b,,a,c,"
                    // after prefixing, which leaves empty entries to be dropped below.
                    history = (","+history+",").replace(","+searchContent+",",",");//删除历史记录中的该条记录
                    history = searchContent+","+history;
                }
                // split drops trailing empty strings and the loop skips empty inner ones, so
                // "b,,a,c," rebuilds as "b,a,c".
                String historys[] = history.split(",");
                String resultStr = historys[0];
                for(int i=1;i<historys.length;i++){
                    if(!"".equals(historys[i])){
                        resultStr = resultStr+","+historys[i];
                    }
                }
                //判断搜索历史记录条数,只允许存放5条
                String[] strings = resultStr.split(",");
                String str = strings[0];//截取后重新存放搜索历史记录的字符串，重新存储
                // Keeps at most the first five entries; "e,d,c,b,a" plus a new "f" gives six parts
                // and stores "f,e,d,c,b".
                if(strings.length>=5){
                    for(int i=1;i<strings.length;i++){
                        if(i<5){
                            str = str+","+strings[i];
                        }
                    }
                    SearchHistoryConfig.removeSearchHistory(this);

                    SearchHistoryConfig.setSearchHistory(this,str);
                }else{
                    SearchHistoryConfig.setSearchHistory(this, resultStr);
                }
            }else{//历史记录的第一条
                // No stored history yet, so the keyword alone becomes the whole string.
                SearchHistoryConfig.setSearchHistory(this, searchContent);
            }
            //跳转到搜索结果界面
            Intent intent = new Intent();
            intent.setClass(SearchGoods.this, GoodsList.class);
            intent.putExtra("keyword", searchContent);
            startActivity(intent);
        }else {
            CommonUtil.showToastCenter(this, "请输入搜索关键字",false);
        }
    }

    /**
     * 监听输入框关键词
     */
    private void editTextListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the box holds at least one character.
                if(s.length()>0){
                    searchRemove.setVisibility(View.VISIBLE);
                }else{
                    searchRemove.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 提示词
     */
    private void completionHint(){
        List<String> list = new ArrayList<>();
        list.add("牙膏");
        list.add("牙刷");
        list.add("牙刷 软毛");
        list.add("牙刷架");
        list.add("牙签");
        list.add("牙胶");
        list.add("牙线");
        list.add("牙套");
        list.add("牙粉");
        list.add("牙牙");
        list.add("牙齿");
        list.add("牙线");
        list.add("牙套");
        list.add("牙粉");
        list.add("牙牙");
        list.add("牙齿");
        list.add("牙线");
        list.add("牙套");
        list.add("牙粉");
        list.add("牙牙");
        list.add("牙齿");
        list.add("牙线");
        list.add("口罩");
        list.add("口红");
        list.add("口杯");
        list.add("口香糖");
        list.add("口琴");
        list.add("口罩防尘");
        list.add("口罩儿童");
        List<String> shixiao = new ArrayList<>();
    }

    /**
     * 初始化搜索历史
     */
    private void initSearchHistory(){
        // Clearing first stops entries from the last load from being repeated when onResume runs
        // again.
        if(historyList!=null){
            historyList.clear();
        }
        String history = SearchHistoryConfig.getSearchHistory(this);
        if(history!=null&&!"".equals(history)){
            searchHistory.setVisibility(View.VISIBLE);
            historyDivider.setVisibility(View.VISIBLE);
            String[] historys = history.split(",");
            for(int i=0;i<historys.length;i++){
                historyList.add(historys[i]);
            }
            // A new adapter is made on every reload that finds history; the clear-history click
            // uses whichever adapter was set last.
            historyAdapter = new SearchHistoryAdapter(this, historyList);
            searchHistoryList.setAdapter(historyAdapter);
        }else{
            searchHistory.setVisibility(View.GONE);
            // With no stored history both the history block and its divider are hidden.
            historyDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索提示是使用listview监听拖动事件来收起键盘
     */
    private void listViewScrollEvent() {
        searchPrompt.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Hides the keyboard once the first visible row is beyond index 1, that is after
                // the list has scrolled past its first two rows.
                if (firstVisibleItem > 1) {//开始移动的时候，关闭输入法
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * 搜索页面使用scrollview监听拖动事件来收起键盘
     */
    private void scrollViewEvent() {
        scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //通过拖动时状态获得拖动数值的变化，造成键盘收起
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Compares the scroll offset in pixels, so small drags near the top leave the
                    // keyboard open.
                    if (scroll.getScrollY() >= 100) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    }
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });
    }

    /**
     * 功能描述 : 获取热搜关键字
     */
    private void getHotkeyword() {
        // The result is parsed as HotKeyword; on failure only the exception message is shown in a
        // toast and no chips are added.
        GoodsProvider.getHotKeywords(this, getRootNetWorkView(), HotKeyword.class, new WebCallBack<HotKeyword>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onError(HttpException e) {
                CommonUtil.showToast(SearchGoods.this,e.getMessage(),false);
            }

            @Override
            public void onSuccess(HotKeyword response) {
                // The keyword list from the response becomes the chips; a null or empty list adds
                // nothing.
                setHotSearchViews(response.data);
            }
        });
    }

    @Override
    protected void onBack() {
        super.onBack();
    }
}
