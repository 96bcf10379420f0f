/*
 * Brand picker. initData takes a list of brand groups from the intent extra "brand_row", flattens
 * every group's brands into GroupMemberBean rows sorted with PinyinComparator, and shows them in a
 * ListView with a letter SideBar and a pinned section header. Brands already marked selected seed
 * selectedList, whose size drives the summary text. Each item tap toggles the row in the adapter,
 * copies the new state back into the matching entries of brand_row, and updates selectedList and
 * the summary. The complete button returns the whole brand_row, with its updated flags, as result
 * data.
 */
package com.zq.qk.component.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.ScreeningBrandAdapter;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.GroupMemberBean;
import com.zq.qk.bean.goods.BrandGoodsList;
import com.zq.qk.mycustomview.SideBar;
import com.zq.qk.utils.CharacterParser;
import com.zq.qk.utils.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择品牌
 *
 */
public class ScreeningBrand extends BaseActivityWithNetWork {
    @ViewInject(R.id.screening_brand_list)
    private ListView screening_brand_list;
    @ViewInject(R.id.screening_brand_sidrbar)
    private SideBar screening_brand_sidrbar;
    @ViewInject(R.id.brand_letter_dialog)
    private TextView brandLetterDialog;
    @ViewInject(R.id.tv_selected_brand)
    private TextView tv_selected_brand;
    @ViewInject(R.id.btn_complete)
    private Button btn_complete;
    @ViewInject(R.id.title_layout_catalog)
    private TextView title;
    @ViewInject(R.id.title_layout)
    private LinearLayout titleLayout;

    /**
     * Set to this activity in initView and used to build the adapter.
     */
    private Context context;

    /**
     * Starts at -1, which no real position equals, so the first onScroll call always sets the
     * header text.
     */
    private int lastFirstVisibleItem = -1;

    /**
     * Flattened, sorted rows shown by the list. It stays null when no brand groups arrive, and the
     * sidebar is then hidden.
     */
    private List<GroupMemberBean> SourceDateList;
    private ScreeningBrandAdapter listAdapter;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Groups received from the intent. Item taps change their isSelected flags in place, and this
     * same list is returned as the result.
     */
    private ArrayList<BrandGoodsList.BrandFilter> brand_row;
    /**
     * Brands currently selected; its size picks the summary text.
     */
    private List<GroupMemberBean> selectedList = new ArrayList<GroupMemberBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screening_brand);
    }

    @Override
    protected void initView() {
        ViewUtils.inject(this);
        context = this;
        // The side bar shows the touched letter in brandLetterDialog.
        screening_brand_sidrbar.setTextView(brandLetterDialog);
        setTitle(getResources().getString(R.string.selected_brand));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The caller puts a Serializable ArrayList of BrandFilter under "brand_row". If the key is
        // absent the value is null, and the list building below is skipped.
        ArrayList<BrandGoodsList.BrandFilter> brand = (ArrayList<BrandGoodsList.BrandFilter>) bundle.getSerializable("brand_row");
        brand_row = brand;
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        screening_brand_sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Maps the touched letter to the first adapter row of that section. A result of -1
                // means no brand starts with that letter, so the list stays where it is.
                int position = listAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    screening_brand_list.setSelection(position);
                }

            }
        });
        if (brand != null) {
            String[] letters = new String[brand.size()];
            // letterLists collects every brand of every group in order, selected or not. Only
            // brands flagged selected also become beans in selectedList, tagged with their group's
            // letter.
            List<BrandGoodsList.ScreenData> letterLists = new ArrayList<>();
            for (int i = 0; i < brand.size(); i++) {
                String letterName = brand.get(i).firstName;
                letters[i] = letterName;
                BrandGoodsList.BrandFilter row = brand.get(i);
                if (row != null) {
                    List<BrandGoodsList.ScreenData> letterList = row.brandList;
                    for (int j = 0; j < letterList.size(); j++) {
                        BrandGoodsList.ScreenData data = letterList.get(j);
                        if (false != data.isSelected) {
                            GroupMemberBean bean = new GroupMemberBean();
                            bean.setId(data.id);
                            bean.setName(data.name);
                            bean.setSortLetters(letterName);
                            bean.setIsSBoolean(data.isSelected);
                            selectedList.add(bean);
                        }

                        letterLists.add(letterList.get(j));
                    }
                }
            }
            SideBar sideBar = new SideBar(context);
            SourceDateList = filledData(letterLists);
        }

        // Summary rule: one selected brand shows its name, none shows 全部品牌, and more shows the
        // count, for example 3 selected gives 3个品牌.
        int size = selectedList.size();
        if (size == 1) {
            tv_selected_brand.setText(selectedList.get(0).getName());
        } else if (size < 1) {
            tv_selected_brand.setText("全部品牌");
        } else {
            tv_selected_brand.setText(size + "个品牌");
        }
        if (null != SourceDateList) {
            // Sorting before the adapter is built keeps each letter's rows together, which
            // getPositionForSection and the pinned header depend on.
            Collections.sort(SourceDateList, pinyinComparator);
            listAdapter = new ScreeningBrandAdapter(context, SourceDateList);
            screening_brand_list.setAdapter(listAdapter);
            listViewScrollListener();
        } else {
            screening_brand_sidrbar.setVisibility(View.GONE);
        }

        screening_brand_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // changeState toggles the tapped row and returns its new state. The loop below
                // copies that state to every brand_row entry with the same id, so the returned
                // data matches what the list shows.
                Boolean state = listAdapter.changeState(position);
                GroupMemberBean bean = listAdapter.getItem(position);
                // 同步原始品牌数据的选中状态
                for (int i = 0; i < brand_row.size(); i++) {
                    BrandGoodsList.BrandFilter temp = brand_row.get(i);
                    ArrayList<BrandGoodsList.ScreenData> brList = temp.brandList;
                    for (int j = 0; j < brList.size(); j++) {
                        BrandGoodsList.ScreenData screenData = brList.get(j);
                        if (screenData.id == bean.getId()) {
                            screenData.isSelected = state;
                        }
                    }
                }
                // When the list is non-empty, selecting appends the bean and deselecting drops
                // entries with the same id. Ids are compared with equals because the adapter's
                // bean is a different object from the beans built in initData. When the list is
                // empty, only an add has any effect.
                if (selectedList != null && selectedList.size() > 0) {
                    if (state) {
                        selectedList.add(bean);
                    } else {
                        for (int i = 0; i < selectedList.size(); i++) {
                            GroupMemberBean stateSelect = selectedList.get(i);
                            if (stateSelect.getId().equals(bean.getId())) {
                                selectedList.remove(i);
                            }
                        }
                    }
                } else {
                    if (!state) {
                        selectedList.remove(bean);
                    } else {
                        selectedList.add(bean);
                    }
                }
                // Same summary rule as in initData, recomputed after each toggle.
                int size = selectedList.size();
                if (size == 1) {
                    tv_selected_brand.setText(selectedList.get(0).getName());
                } else if (size < 1) {
                    tv_selected_brand.setText("全部品牌");
                } else {
                    tv_selected_brand.setText(size + "个品牌");
                }
            }
        });

        btn_complete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_complete:
                Intent intent = new Intent();
                // Returns the full group list with updated isSelected flags under "selectedBrand",
                // not just selectedList. Result code 0 equals Activity.RESULT_CANCELED, the code a
                // back press also gives, so the caller can only tell the two apart by the non-null
                // data intent.
                intent.putExtra("selectedBrand", brand_row);
                setResult(0, intent);
                finish();
                break;
        }
    }

    //滑动时更新悬浮的分组标题
    private void listViewScrollListener() {
        // titleLayout sits over the list as a pinned header. Each scroll sets its text to the
        // letter of the first visible row and, when the next row opens a new section, shifts the
        // header up so the next section seems to push it away.
        screening_brand_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Positions past the data, such as footer rows, have no letter, so nothing
                // changes.
                if (firstVisibleItem >= SourceDateList.size()) {
                    return;
                }
                int section = getSectionForPosition(firstVisibleItem);
                // firstVisibleItem + 1 is only read when it is a valid index; otherwise there is
                // no next section.
                int nextSection = firstVisibleItem + 1 < SourceDateList.size() ? getSectionForPosition(firstVisibleItem + 1) : -1;
                int nextSecPosition = getPositionForSection(+nextSection);
                // Text and margin are reset only when the first visible row changes, not on every
                // pixel of scrolling.
                if (firstVisibleItem != lastFirstVisibleItem) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                    params.topMargin = 0;
                    titleLayout.setLayoutParams(params);
                    title.setText(SourceDateList.get(getPositionForSection(section)).getSortLetters());
                }
                // True only when the row after the first visible one is the first of its letter,
                // meaning the first visible row ends its section.
                if (nextSecPosition == firstVisibleItem + 1) {
                    View childView = view.getChildAt(0);
                    if (null != childView) {
                        int titleHeight = titleLayout.getHeight();
                        int bottom = childView.getBottom();
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                        // Example: with a 40 px header over a first row whose bottom is at 25 px,
                        // topMargin becomes 25 - 40 = -15 and the header slides up 15 px. Once the
                        // bottom reaches 40 or more, the margin returns to 0.
                        if (bottom < titleHeight) {
                            float pushedDistance = bottom - titleHeight;
                            mlp.topMargin = (int) pushedDistance;
                            titleLayout.setLayoutParams(mlp);
                        } else {
                            if (mlp.topMargin != 0) {
                                mlp.topMargin = 0;
                                titleLayout.setLayoutParams(mlp);
                            }
                        }
                    }
                }
                lastFirstVisibleItem = firstVisibleItem;

            }
        });
    }

    @Override
    protected int getTitleBarStyle() {
        return COMMON_TITLE_BAR_WITH_BACK;
    }

    @Override
    protected void retry() {

    }

    @Override
    protected void onBack() {
        super.onBack();
    }

    /**
     * Turns each brand into a bean whose sort letter is the brand's own firstName in upper case,
     * so sidebar letters and section lookups compare upper-case characters.
     */
    private List<GroupMemberBean> filledData(List<BrandGoodsList.ScreenData> letterLists) {
        List<GroupMemberBean> mSortList = new ArrayList<GroupMemberBean>();
        for (int i = 0; i < letterLists.size(); i++) {
            GroupMemberBean sortModel = new GroupMemberBean();
            sortModel.setName(letterLists.get(i).name);
            sortModel.setId(letterLists.get(i).id);
            sortModel.setSortLetters(letterLists.get(i).firstName.toUpperCase());
            sortModel.setIsSBoolean(letterLists.get(i).isSelected);
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * Linear scan for the first row whose upper-cased sort letter equals the given character code;
     * for example 'B' (66) yields the first B row, and -1 is returned when none matches. It is
     * O(n) per call, and onScroll calls it up to three times per event.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < SourceDateList.size(); i++) {
            String sortStr = SourceDateList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the row's first sort character as an int code without upper-casing. This agrees with
     * getPositionForSection because filledData already upper-cased the letters.
     */
    public int getSectionForPosition(int position) {
        return SourceDateList.get(position).getSortLetters().charAt(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without setResult, so no data intent reaches the caller; super.onKeyDown
        // still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
