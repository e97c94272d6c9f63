/*
 * Wraps a Volley RequestQueue owned by one Activity, plus an optional spinner ProgressDialog.
 * postRequest sends tagged POSTs through ParamsRequest, and requestWithDialog shows the spinner
 * first. The success and error callbacks are passed through unchanged, so the spinner stays up
 * until the caller dismisses it or cancels requests. release cancels everything, stops the queue
 * and nulls it; after that, getRequest and postRequest throw NullPointerException.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mellavel.myapplication2.R;

import java.util.HashMap;

public class NetworkRequestHelper{
    private final String tag = NetworkRequestHelper.class.getSimpleName();

    private Activity activity;
    private String message;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;

    public NetworkRequestHelper(Activity activity){
        this.activity = activity;
        // Each helper gets its own queue, whose worker threads keep running until release stops
        // them.
        requestQueue = Volley.newRequestQueue(activity);
    }

    public NetworkRequestHelper(Activity activity, String message){
        this.activity = activity;
        this.message = message;
        requestQueue = Volley.newRequestQueue(activity);
    }

    /**
     * 显示进度对话框
     */
    private void showProgressDialog(){
        // The dialog is built once and reused. Back can cancel it, but touches outside cannot.
        if (progressDialog == null){
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        // A null or empty message falls back to the data_loading string resource.
        if (message == null || message.length() == 0){
            progressDialog.setMessage(activity.getString(R.string.data_loading));
        } else{
            progressDialog.setMessage(message);
        }
        // Prevents a second show when requestWithDialog is called again before dismissal.
        if (!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    /**
     * 获取该请求助手所依附的活动
     * @return
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * 通过标签取消请求
     * @param tag
     */
    public void cancelRequests(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
        dismissProgressDialog();
    }

    /**
     * 请求数据，并在请求过程中显示进度
     * @param tags 请求标签
     * @param url 请求的URL
     * @param editons  请求成功后的回调
     * @param errorListener  请求失败后的回调
     * @param params 请求参数
     */
    public void requestWithDialog(Object tags, String url, Response.Listener editons, Response.ErrorListener errorListener, final HashMap params) {
        showProgressDialog();
        postRequest(tags,url, editons, errorListener, params);
    }

    /**
     * 动态修改进度提示信息
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(message);
        }
    }

    /**
     * 发送GET请求
     * @param url
     * @param editons 请求成功后的回调
     * @param errorListener 请求失败后的回调
     */
    public void getRequest(String url, Response.Listener editons, Response.ErrorListener errorListener) {
        // 0: GET
        StringRequest stringRequest = new StringRequest(0, url, editons, errorListener);
        // No tag is set, so cancelRequests(tag) cannot reach GET requests; only cancelAllRequests
        // can.
        requestQueue.add(stringRequest);
    }

    /**
     * 取消所有请求
     */
    public void cancelAllRequests() {
        if (requestQueue != null) {
            // A filter that accepts everything cancels every pending request, whatever its tag,
            // including untagged GETs.
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
        dismissProgressDialog();
    }


    /**
     * 请求数据
     * @param tags 请求标签
     * @param url 请求的URL
     * @param editons 请求成功后的回调
     * @param errorListener  请求失败后的回调
     * @param params 请求参数
     */
    public void postRequest(Object tags, String url, Response.Listener editons, Response.ErrorListener errorListener, final HashMap params) {
        // 1: POST
        StringRequest stringRequest = new ParamsRequest(this, 1, url, editons, errorListener, params);
        // The tag lets cancelRequests cancel this request later.
        stringRequest.setTag(tags);
        requestQueue.add(stringRequest);
    }

    /**
     * 释放请求助手的资源
     */
    public void release(){
        // Repeat calls are harmless: once requestQueue is null, only the dismiss runs.
        dismissProgressDialog();
        if (requestQueue != null){
            cancelAllRequests();
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * 关闭进度对话框
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog.cancel();
            // Clearing the field makes showProgressDialog build a fresh dialog next time.
            progressDialog = null;
        }
    }
}
