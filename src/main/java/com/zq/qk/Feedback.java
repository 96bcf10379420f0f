/*
 * Lets the user send feedback. bindListeners fetches the feedback types through
 * FeedTypeListCallback, and the grid's item clicks mark one type as selected in FeedTypeAdapter.
 * Tapping submit checks that a type is chosen and that the content and contact fields are not
 * blank. submitFeedback then sends the type id with the trimmed texts and hands the reply to
 * FeedbackSubmitCallback. The selection lives only in the adapter as an index and is turned into
 * an id through the activity's feedTypes list.
 */
package com.zq.qk;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.core.Injector;
import com.framework.core.http.HttpParams;
import com.framework.core.http.client.HttpRequest;
import com.framework.core.view.annotation.ViewInject;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.bean.Feedbackbean;
import com.zq.qk.util.PreferenceUtil;
import com.zq.qk.view.SquareGridView;

import java.util.ArrayList;

/**
 * 反馈类
 *
 */
public class Feedback extends BaseActivity {

    @ViewInject(R.id.feedtype_gv)
    SquareGridView typeGrid;//方格控件，显示反馈的类型
    @ViewInject(R.id.feedback_content)
    private EditText contentInput;//文本编辑框，反馈内容的填写
    @ViewInject(R.id.feedback_phone)
    private EditText phoneInput;//文本编辑框，联系方式的填写
    @ViewInject(R.id.sure_btn)
    private Button submitButton;//提交反馈按钮

    private String selectedTypeId;//选择的标签ID是一个文本数据对象
    FeedTypeAdapter typeAdapter;//反馈标签的数据适配器对象
    //反馈标签的一个集合，遍历出来的数据
    ArrayList<Feedbackbean.feedtype> feedTypes;

    /**
     * 定义内容
     */
    @Override
    protected void initContent() {
        setContentView(R.layout.feedback);
        // The soft keyboard starts hidden, so it does not pop up for the first EditText when the
        // screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initTitle();
        Injector.inject(this);
        titleText.setText(getString(R.string.feedback_title));
    }

    /**
     * 绑定方法
     */
    @Override
    protected void bindListeners() {
        loadFeedTypes();
        typeGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Storing the new index replaces any earlier choice, so only one type is selected
                // at a time. Tapping the same type again keeps it selected, and
                // notifyDataSetChanged redraws the grid with the new highlight.
                typeAdapter.setSelectedIndex(position);
                typeAdapter.notifyDataSetChanged();
            }
        });

        submitButton.setOnClickListener(this);
    }

    /**
     * 加载反馈类型
     */
    private void loadFeedTypes() {
        showLoadingView();
        HttpParams params = new HttpParams();
        if (!"".equals(PreferenceUtil.getString(context,
                "s_app_id", ""))) {
            params.addParam("s_app_id", PreferenceUtil.getString(context,
                    "s_app_id", ""));
        }

        sendRequest(HttpRequest.Method.GET,
                "http://www.store.example/app.php?a=app&f=getSuggestTypeList&m=home",
                params, new FeedTypeListCallback(Feedback.this));
    }

    /**
     * 按钮的点击方法
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.sure_btn:
                // While typeAdapter is null, a tap on submit does nothing and shows no message.
                if (typeAdapter != null) {
                    // The checks run in order: type, then content, then contact. Only the first
                    // failing check shows its toast, and a field that holds only spaces counts as
                    // empty.
                    if (typeAdapter.getSelectedIndex() == -1) {
                        showToast("问题类型不能为空");
                    } else if (TextUtils.isEmpty(contentInput.getText()
                            .toString().trim())) {
                        showToast("亲，建议内容不能为空哦");
                    } else if (TextUtils.isEmpty(phoneInput.getText()
                            .toString().trim())) {
                        showToast("亲，联系方式不能为空哦");
                    } else {
                        // The adapter's index is looked up in the activity's own feedTypes, so
                        // that list must hold the same items, in the same order, as the list given
                        // to FeedTypeAdapter.
                        selectedTypeId = feedTypes.get(
                                typeAdapter.getSelectedIndex()).id;
                        submitFeedback(selectedTypeId, contentInput.getText()
                                .toString().trim(), phoneInput.getText()
                                .toString().trim());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交反馈内容
     */
    private void submitFeedback(String type, String content, String contact) {
        // The wait dialog is shown first. All three values then travel as query parameters of a
        // GET request, next to the optional s_app_id.
        showProgressDialog(getString(R.string.app_wait));
        HttpParams params = new HttpParams();

        if (!"".equals(PreferenceUtil.getString(context,
                "s_app_id", ""))) {
            params.addParam("s_app_id", PreferenceUtil.getString(context,
                    "s_app_id", ""));
        }
        params.addParam("type", type);
        params.addParam("content", content);
        params.addParam("contact", contact);

        sendRequest(HttpRequest.Method.GET,
                "http://www.store.example/app.php?a=app&f=addSuggest&m=home",
                params, new FeedbackSubmitCallback(Feedback.this));
    }

    /**
     * 反馈标签的数据适配器
     *
     */
    class FeedTypeAdapter extends BaseAdapter {

        private ArrayList<Feedbackbean.feedtype> feedTypes;//标签的集合，是一个集合
        /**
         * -1 means no type is chosen; onViewClick checks for it before reading feedTypes, so it is
         * never used as an index.
         */
        private int selectedIndex = -1;//赋初始值，-1表示未选择

        //构造函数
        public FeedTypeAdapter(ArrayList<Feedbackbean.feedtype> feedTypes) {
            this.feedTypes = feedTypes;
        }

        @Override
        public int getCount() {
            return feedTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return feedTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position also serves as the item id.
            return position;
        }

        //数据适配
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A new popwindows view is inflated on every call and convertView is ignored, so each
            // cell's text colour and background are set from selectedIndex alone.
            View view = LayoutInflater.from(Feedback.this.context)
                    .inflate(
                            R.layout.popwindows,
                            null);
            TextView tx = (TextView) view.findViewById(R.id.tx);//文本对象控件
            tx.setText(feedTypes.get(position).name);

            //UI修改
            if (selectedIndex == position) {
                tx.setTextColor(getResources()
                        .getColor(R.color.my_white_bg));
                tx.setBackgroundResource(R.drawable.view_btn_link_selected);
            } else {
                tx.setTextColor(getResources().getColor(
                        R.color.my_gray_bottom_tx));
                tx.setBackgroundResource(R.drawable.view_btn_link_default);
            }
            return view;
        }

        //设置选中项
        public void setSelectedIndex(int index) {
            selectedIndex = index;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }
    }

}
