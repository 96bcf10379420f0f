/*
 * Builds and starts address-book and ID-card requests through one shared instance: listing
 * addresses, adding or changing one, deleting one or setting the default, uploading ID photos and
 * fetching ID data. Each method fills a MyRequestParams with a URL from WebUrlConfig.Settings and
 * its parameters, and chooses how loading is shown. It then hands these to a new HttpExcutor with
 * the response bean class and the callback. addAddress and delAddress choose their URL from a
 * string argument.
 */
package com.zq.qk.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.http.client.HttpRequest;
import com.zq.qk.bean.settings.Address;
import com.zq.qk.bean.settings.AddressResponse;
import com.zq.qk.bean.settings.AdressList;
import com.zq.qk.bean.settings.DelAddressResponse;
import com.zq.qk.bean.settings.IDInfoResponse;
import com.zq.qk.bean.settings.UploadIDResponse;
import com.zq.qk.config.WebUrlConfig;

import java.io.File;

public class AddressProvider {

    /**
     * Created when the class loads, so getInstance always returns this one object; the private
     * constructor stops any other instance from being made.
     */
    private static AddressProvider instance = new AddressProvider();

    private AddressProvider() {
    }

    public static AddressProvider getInstance() {
        return instance;
    }

    //获取地址列表
    public void getAddressList(Context context,View viewNetWork, WebCallBack<AdressList> callBack) {
        // Shows a loading view inside viewNetWork instead of a progress bar. The overload below
        // shows a progress bar and sets no root view.
        MyRequestParams params = new MyRequestParams(context, true);
        params.setRequestUrl(WebUrlConfig.Settings.GET_ADDRESS_LIST);
        params.setShowLoadingView(true);
        params.setRootView(viewNetWork);
        new HttpExcutor(context).start(params, AdressList.class, callBack);
    }

    public void getAddressList(Context context, WebCallBack<AdressList> callBack) {
        MyRequestParams params = new MyRequestParams(context, true);
        params.setRequestUrl(WebUrlConfig.Settings.GET_ADDRESS_LIST);
        params.setShowProgressbar(true);
        new HttpExcutor(context).start(params, AdressList.class, callBack);
    }

    //添加或修改地址
    public void addAddress(Context context, WebCallBack<AddressResponse> callBack, Address address, String info) {

        MyRequestParams params = new MyRequestParams(context, true);
        // info must not be null, since equals is called on it. "add" picks the add URL; "modify"
        // picks the modify URL and also sends the address id. Any other value sets no URL in this
        // method.
        if (info.equals("add")) {
            params.setRequestUrl(WebUrlConfig.Settings.ADD_ADDRESS);
        } else if (info.equals("modify")) {
            params.setRequestUrl(WebUrlConfig.Settings.MODIFY_ADDRESS);
            params.addQueryStringParameter("id", address.getId()+"");
        }

        params.setShowProgressbar(true);
        params.addQueryStringParameter("consignee", address.getConsignee());
        params.addQueryStringParameter("mobile", address.getMobile());
        // Each ID card field is sent only when it is non-empty, so an address with blank ID data
        // sends none of those keys.
        if (!TextUtils.isEmpty(address.idcard)) {
            params.addQueryStringParameter("idcard", address.getIdcard());
        }
        if (!TextUtils.isEmpty(address.idcard1)) {
            params.addQueryStringParameter("idcard1", address.getIdcard1());
        }
        if (!TextUtils.isEmpty(address.idcard2)) {
            params.addQueryStringParameter("idcard2", address.getIdcard2());
        }
        params.addQueryStringParameter("zipcode", address.getZipcode());
        params.addQueryStringParameter("province", address.getProvince());
        params.addQueryStringParameter("address", address.getAddress());

        // 仅在设为默认地址时传 isDefault
        if(address.isDefault()){
            params.addQueryStringParameter("isDefault", "" + address.isDefault());
        }
        new HttpExcutor(context).start(params, AddressResponse.class, callBack);
    }

    //上传ID
    public void uploadID(Context context, WebCallBack<UploadIDResponse> callBack, File frontFile, File backFile) {
        MyRequestParams params = new MyRequestParams(context, true);
        // Sends a POST with body parameters input set to "[]" and is_mark set to "1". Each photo
        // is attached only when its File is non-null, so either side can be uploaded alone.
        params.setHttpMethod(HttpRequest.HttpMethod.POST);
        params.setRequestUrl(WebUrlConfig.Settings.UPLOAD_ID);
        params.getRequestParams().addBodyParameter("input", "[]");
        params.getRequestParams().addBodyParameter("is_mark", "1");
        if (frontFile != null)
            params.addFile("img1", frontFile);
        if (backFile != null)
            params.addFile("img2", backFile);
        Log.i("address","HttpMethod"+params.getHttpMethod());
        params.setShowProgressbar(true);
        new HttpExcutor(context).start(params, UploadIDResponse.class, callBack);
    }

    public void delAddress(Context context, WebCallBack<DelAddressResponse> callBack, String addressId, String action) {
        MyRequestParams params = new MyRequestParams(context, true);
        // action must not be null. "delete" and "setDefault" choose the URL, and both send the
        // same addressId parameter.
        if (action.equals("delete")) {
            params.setRequestUrl(WebUrlConfig.Settings.DEL_ADDRESS);
        } else if (action.equals("setDefault")) {
            params.setRequestUrl(WebUrlConfig.Settings.SET_DAULT_ADDRESS);
        }
        params.addQueryStringParameter("addressId", addressId);
        params.setShowProgressbar(true);
        new HttpExcutor(context).start(params, DelAddressResponse.class, callBack);
    }

    public void getIDs(Context context, WebCallBack<IDInfoResponse> callBack) {
        MyRequestParams params = new MyRequestParams(context, true);
        params.setRequestUrl(WebUrlConfig.Settings.GET_IDS);
        // Shows a loading view but sets no root view, unlike the first getAddressList overload.
        params.setShowLoadingView(true);
        new HttpExcutor(context).start(params, IDInfoResponse.class, callBack);
    }

}
