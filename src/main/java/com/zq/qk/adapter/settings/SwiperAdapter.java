/*
 * Abstract base for a swipeable list of addresses in which a row can be picked, made default or
 * deleted. Subclasses choose each row's layout, map row positions to data indices and draw the
 * row, while this class handles the address actions. getCount, getItem and fillValues each ask the
 * data source for the whole list again, so the source must return the current list every time.
 * generateView inflates a row and tags it with a ViewHolder. fillValues reads that holder, lets
 * the subclass draw, then wires the controls against AddressListActivity.addressId.
 */
package com.zq.qk.adapter.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.base.MyApplication;
import com.zq.qk.bean.settings.Address;
import com.zq.qk.bean.settings.DelAddressResponse;
import com.zq.qk.component.activity.settings.AddressListActivity;
import com.zq.qk.http.AddressProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.GsonUtils;
import com.zq.qk.utils.SharePrefUtil;
import com.zq.qk.utils.StringUtils;

import java.util.List;

public abstract class SwiperAdapter extends BaseSwipeAdapter {

    /**
     * loadData receives the asking adapter and returns the items, or null when there are none.
     */
    public interface SwiperDataSource {
        public List<?> loadData(SwiperAdapter adapter);
    }
    /**
     * Set by the constructor and cleared by destroy. It is cast to BaseActivity to return results,
     * and its application must be a MyApplication.
     */
    protected Activity context;
    private AddressDataSource dataSource;

    public SwiperAdapter(Activity context){
        this.context = context;
    }



    /**
     * fillValues uses setDefaultBtn and deleteBtn on every row, so the layout returned here must
     * contain those ids. It also needs R.id.swipe for the swipe layout.
     */
    abstract public int getLayoutResId(int postion);

    /**
     * data is the list item at getDataIndex(position), or null when that index is negative.
     */
    abstract public void refreshConvertViewWithData(int position, View convertView, Object data);

    /**
     * Returning -1 marks a row with no datum: getItem then returns null and fillValues passes
     * null.
     */
    abstract public int getDataIndex(int position);



    class ViewHolder{
        CheckBox checkBox;
        TextView setDefaultBtn;
        TextView deleteBtn;
        LinearLayout deleteLayout;
        LinearLayout layout_sw;
	}


    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    protected int getDataTag(int position){
        return position;
    }

    @Override
    public int getCount() {
        int count = 0;
        // A missing source or a null list counts as zero rows.
        if(dataSource != null){
            List<?> data = dataSource.loadData(this);
            if(data != null){
                count = data.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object datum = null;
        // Needs a data source to be set. Any index other than -1 goes straight to List.get, so
        // getDataIndex must stay inside the loaded list.
        List<?> data = dataSource.loadData(this);
        if(data != null){
            int index = getDataIndex(position);
            if(index != -1) {
                datum = data.get(index);
            }
        }
        return datum;
    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Each row uses the same id for its swipe layout.
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The row is inflated without a parent, and its holder is stored as the tag that
        // fillValues casts back.
        View convertView = layoutInflater.inflate(getLayoutResId(position) , null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
        viewHolder.setDefaultBtn = (TextView) convertView.findViewById(R.id.setDefaultBtn);
        viewHolder.deleteBtn = (TextView) convertView.findViewById(R.id.deleteBtn);
        viewHolder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.delete_layout);
        viewHolder.layout_sw = (LinearLayout) convertView.findViewById(R.id.layout_sw);
        convertView.setTag(viewHolder);
        return convertView;
    }

    @Override
    public void fillValues(int position, View convertView) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        Object data = null;
        List<?> dataList = dataSource.loadData(this);
        int index = getDataIndex(position);
        // Any negative index is treated as a row without data here, not only -1.
        if(index >= 0){
            data = dataList.get(index);
            refreshConvertViewWithData(position, convertView, data);
        }else{
            refreshConvertViewWithData(position, convertView, null);
        }

        // The buttons are tagged with their position, but the listeners below keep the Address
        // directly rather than reading these tags.
        viewHolder.setDefaultBtn.setTag(position);
        viewHolder.deleteBtn.setTag(position);


        if(data != null){
            // A non-null datum is cast to Address, so the loaded list must hold Address objects.
            final Address address = (Address)data;

            // The address whose id equals AddressListActivity.addressId is shown as the current
            // one: its box is checked and not clickable, and its delete button is hidden.
            if (AddressListActivity.addressId == address.getId()){
                viewHolder.checkBox.setClickable(false);
                viewHolder.checkBox.setChecked(true);
                viewHolder.deleteBtn.setVisibility(View.GONE);
                viewHolder.setDefaultBtn.setClickable(false);
            }else {
                viewHolder.checkBox.setChecked(false);
                viewHolder.deleteBtn.setVisibility(View.VISIBLE);
                // Tapping another row's box returns that address as JSON under "address" with
                // result code 564 and closes the activity.
                viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("address", GsonUtils.toString(address));
                            intent.putExtras(bundle);
                            ((BaseActivity)context).setResult(564, intent);
                            ((BaseActivity)context).finish();
                            }
                        });
            }

            viewHolder.setDefaultBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Every open swipe row is closed before acting on the address.
                    SwiperAdapter.this.closeAllItems();
                    setDefault(address);
                }
            });
            viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SwiperAdapter.this.closeAllItems();
                    delAddress(address);
                }
            });

        }
    }

    /**
     * Passes the id with the action "setDefault" to AddressProvider.delAddress. Only a true
     * response.data fires "RefreshAddress"; a null item sends nothing.
     */
    private void setDefault(final Address item) {
        if(item != null){
        AddressProvider.getInstance().delAddress(context, new WebCallBack<DelAddressResponse>() {

            @Override
            public void onPre() {

            }

            @Override
            public void onError(com.lidroid.xutils.exception.HttpException error) {

            }

            @Override
            public void onSuccess(DelAddressResponse response) {
                if(response.data){
                    MyApplication application = (MyApplication) SwiperAdapter.this.context.getApplication();
                    application.getKVO().fire("RefreshAddress","");
                }
            }
        }, item.id+"","setDefault");
        }
        }

    /**
     * Follows the same confirm-then-delete flow as PerAddressAdapter.delAddress, except that a
     * failed request shows the error message as a toast.
     */
    private void delAddress(final Address item) {
        if(item != null){
            String delText = context.getString(R.string.confirm_del);
            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            // The dialog must be shown before its window gets the custom layout; otherwise the
            // dialog's own content would replace it when it first shows.
            alertDialog.show();
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // 设置显示位置
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            // 设置对话框布局
            window.setContentView(R.layout.msg_delete_view);
            TextView tvHintText=(TextView) window.findViewById(R.id.tv_hint_text);// 设置对话框内容
            tvHintText.setText(delText);
            TextView tvCloseDialog=(TextView) window.findViewById(R.id.cancel_msg_empty);
            TextView callDialog=(TextView) window.findViewById(R.id.confirm_msg_empty);

            ImageView ivCloseDialog=(ImageView) window.findViewById(R.id.iv_close_dialog);
            tvCloseDialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                }
            });
            ivCloseDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
            callDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();

                    AddressProvider.getInstance().delAddress(SwiperAdapter.this.context, new WebCallBack<DelAddressResponse>() {

                        @Override
                        public void onPre() {

                        }

                        @Override
                        public void onError(com.lidroid.xutils.exception.HttpException error) {
                            CommonUtil.showToast(SwiperAdapter.this.context, error.getMessage(), false);
                        }

                        @Override
                        public void onSuccess(DelAddressResponse response) {
                            if(response.data){
                                MyApplication application = (MyApplication) SwiperAdapter.this.context.getApplication();
                                application.getKVO().fire("RefreshAddress","");
                                // The "address_new" preference is cleared only when it holds the
                                // address that was just deleted.
                                String addrJson = SharePrefUtil.getString(context, "address_new", "");
                                if(!StringUtils.isEmpty(addrJson)){
                                    Address address = GsonUtils.classFromJsonStr(addrJson, Address.class);
                                    if(address.getId() == item.getId()){
                                        SharePrefUtil.remove(context, "address_new");
                                    }
                                }
                            }
                        }
                    }, item.id+"","delete");

                }
            });
        }
    }


    @Override
    public void closeAllItems() {
        // Delegates to BaseSwipeAdapter without change.
        super.closeAllItems();
    }

    public Drawable getDrawable(int drawableResId) {
        return context.getResources().getDrawable(drawableResId);
    }

    public void setDataSource(AddressDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public Context getContext(){
        return context;
    }

    /**
     * Drops the activity and the data source. After this getCount returns 0, and the methods that
     * use context or dataSource can no longer be called.
     */
    public void destroy(){
        this.context = null;
        this.dataSource = null;
    }
}
