/*
 * Collects a feedback submission made of a type picked from a server-supplied grid, the message
 * text and a contact value. initData requests the type list from getSuggestTypeList. When the
 * status is "1", it creates the mygridview adapter, whose clickTemp index records the tapped type
 * and decides which cell is highlighted. Tapping the sure button validates the selection and both
 * text fields, then sendhttp_save sends the type id, content and contact to addSuggest and closes
 * the screen on success. Both requests add the stored session id as s_app_id whenever one exists.
 */
package com.zq.qk.component.activity.settings;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.base.OldBaseActivity;
import com.zq.qk.bean.Feedbackbean;
import com.zq.qk.bean.registerbean;
import com.zq.qk.config.Ipconstant;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.utils.GsonUtils;

import java.util.ArrayList;

/**
 * 意见反馈
 */
public class Feedback extends OldBaseActivity {

    @ViewInject(R.id.feedtype_gv)
    private SquareGridView mgv;
    /**
     * Type list from the last successful response. The adapter uses this same list, so a selected
     * grid position indexes into it directly.
     */
    private ArrayList<Feedbackbean.feedtype> infos;
    /**
     * Stays null until the type list loads; while it is null, tapping the sure button does
     * nothing.
     */
    private mygridview adapter;

    @ViewInject(R.id.feedback_content)
    private EditText mcontent_edt;

    @ViewInject(R.id.feedback_phone)
    private EditText mphone_edt;

    @ViewInject(R.id.sure_btn)
    private Button msure_btn;
    /**
     * Id of the chosen type, set just before sendhttp_save is called.
     */
    private String type;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_feed_back);
        // Keeps the keyboard hidden when the screen opens, even though the screen has text fields.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initTitleBar();
        ViewUtils.inject(this);
        this.titleTv.setText(getString(R.string.feedback_title));
    }

    @Override
    protected void initData() {
        sendhttp_getfeedback();
        // Grid items exist only after setAdapter, so adapter is non-null here. Calling
        // notifyDataSetChanged redraws every cell, which moves the highlight to the new selection.
        mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                adapter.setSeclection(position);
                adapter.notifyDataSetChanged();
            }
        });
        msure_btn.setOnClickListener(this);
    }

    private void sendhttp_getfeedback() {
        showLoadingView();
        RequestParams params = new RequestParams();
        String sessionId = SaveCurUserConfig.getSessionId(this);
        // When no session id is stored, the s_app_id parameter is left out and the request is sent
        // without it.
        if(sessionId!=null&&!"".equals(sessionId)) {
            params.addQueryStringParameter("s_app_id", sessionId);
        }
        loadData(HttpRequest.HttpMethod.GET, Ipconstant.Ipaddress.getSuggestTypeList, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissLoadingView();
                        showToast(ct.getString(R.string.feedback_type_fail));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        dismissLoadingView();
                        Feedbackbean Feedbackbeans = GsonUtils.parse_cus(
                                info.result, Feedbackbean.class);
                        if (Feedbackbeans != null) {
                            // Only status "1" counts as success. Any other status, or a body that
                            // fails to parse, shows the same failure toast.
                            if ("1".equals(Feedbackbeans.status)) {
                                infos = Feedbackbeans.data;
                                // Every successful load builds a fresh adapter, which also resets
                                // the selection to -1.
                                adapter = new mygridview(infos);
                                mgv.setAdapter(adapter);
                            } else {
                                showToast(ct.getString(R.string.feedback_type_fail));
                            }
                        } else {
                            showToast(ct.getString(R.string.feedback_type_fail));
                        }
                    }
                });
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {

            case R.id.sure_btn:
                // The checks run in order and stop at the first failure: a type is selected, the
                // content is non-blank after trimming, then the contact is non-blank after
                // trimming. For example, a contact of three spaces trims to empty and shows the
                // contact toast.
                if (adapter != null) {
                    if (adapter.getSeclection() == -1) {
                        showToast("问题类型不能为空");
                    } else {
                        if (TextUtils.isEmpty(mcontent_edt.getText()
                                .toString().trim())) {
                            showToast("亲，建议内容不能为空哦");
                        } else {
                            if (TextUtils.isEmpty(mphone_edt.getText()
                                    .toString().trim())) {
                                showToast("亲，联系方式不能为空哦");
                            } else {
                                // The selected grid position indexes infos, which is the list the
                                // adapter was built from.
                                type = infos.get(adapter.getSeclection()).id;
                                sendhttp_save(type, mcontent_edt.getText()
                                                .toString().trim(),
                                        mphone_edt.getText().toString().trim());
                            }
                        }

                    }

                }

                break;
            default:
                break;
        }
    }

    private class mygridview extends BaseAdapter {
        private ArrayList<Feedbackbean.feedtype> child;
        /**
         * Selected position, where -1 means none. getView compares each position against it.
         */
        private int clickTemp = -1;

        public mygridview(ArrayList<Feedbackbean.feedtype> child) {
            this.child = child;
        }

        @Override
        public int getCount() {
            return child.size();
        }

        @Override
        public Object getItem(int position) {
            return child.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call, replacing the convertView that was passed in.
            convertView = LayoutInflater.from(ct).inflate(R.layout.popwindows,
                    null);
            TextView tx = (TextView) convertView.findViewById(R.id.tx);
            tx.setText(child.get(position).name);
            // The selected cell gets white text on the selected background; every other cell gets
            // gray text on the default background.
            if (clickTemp == position) {
                tx.setTextColor(getResources().getColor(R.color.my_white_bg));
                tx.setBackgroundResource(R.drawable.view_btn_link_selected);
            } else {
                tx.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                tx.setBackgroundResource(R.drawable.view_btn_link_default);
            }
            return convertView;
        }

        public void setSeclection(int position) {
            clickTemp = position;
        }

        public int getSeclection() {
            return clickTemp;
        }
    }

    private void sendhttp_save(String feedbacktype, String content, String phone) {
        showProgressDialog(getString(R.string.app_wait));
        RequestParams params = new RequestParams();
        String sessionId = SaveCurUserConfig.getSessionId(this);
        if(sessionId!=null&&!"".equals(sessionId)) {
            params.addQueryStringParameter("s_app_id", sessionId);
        }
        // Every value, including the free-text content, goes as a query-string parameter of a GET
        // request.
        params.addQueryStringParameter("type", feedbacktype);
        params.addQueryStringParameter("content", content);
        params.addQueryStringParameter("contact", phone);

        loadData(HttpRequest.HttpMethod.GET, Ipconstant.Ipaddress.addSuggest, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        closeProgressDialog();
                        showToast(ct.getString(R.string.feedback_save_fail));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        closeProgressDialog();
                        registerbean registerbeans = GsonUtils.parse_cus(
                                info.result, registerbean.class);
                        if (registerbeans != null) {
                            // On success the screen closes. A status other than "1" shows the
                            // server's msg, and a null parse result shows a generic failure toast.
                            if ("1".equals(registerbeans.status)) {
                                showToast(ct.getString(R.string.feedback_save_success));
                                finish();
                            } else {
                                showToast(registerbeans.msg);
                            }
                        } else {
                            showToast(ct.getString(R.string.feedback_save_fail));
                        }
                    }
                });
    }

}
