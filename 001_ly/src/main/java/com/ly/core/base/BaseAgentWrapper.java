/*
 * Base of every plugin agent. It tracks an init status, hands the init result to a listener that
 * fires once, checks declared permissions against the application context, and gives empty
 * defaults for application and activity lifecycle hooks. Calls must come in order: loadInit marks
 * the agent as initializing and stores the listener, then the subclass's init must end in
 * onInitSuccess or onInitFail. AccountManager and AnalyticsManager accept only status 2.
 */
package com.ly.core.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.ly.core.SdkManager;

import java.util.List;

/**
 * 插件代理基类：初始化状态、权限检查、生命周期默认实现
 */
public abstract class BaseAgentWrapper {

    private int mInitStatus = 0; // 初始化状态：0未初始化，1初始化中，2初始化成功，3初始化失败

    private InitListener mInitListener; // 本次初始化监听，可为null

    /**
     * 获取代理名
     */
    public abstract String getAgentName();

    /**
     * 初始化，完成后需回调 onInitSuccess 或 onInitFail
     *
     * @param activity 当前Activity
     */
    public abstract void init(Activity activity);

    /**
     * 初始化状态：0未初始化，1初始化中，2初始化成功，3初始化失败
     */
    public final int getInitStatus() {
        return mInitStatus;
    }

    public final void loadInit(Activity activity, InitListener initListener) {
        // Status is set before init runs, so an agent that reports from inside init moves straight
        // from 1 to 2 or 3 and is not overwritten.
        mInitStatus = 1;
        mInitListener = initListener;
        init(activity);
    }

    /**
     * 通知 - 初始化成功
     */
    protected final void onInitSuccess() {
        mInitStatus = 2;
        // The listener is read and cleared before it is called, so it fires at most once, and a
        // loadInit called from inside the callback keeps its new listener.
        InitListener initListener = mInitListener;
        mInitListener = null;
        if (initListener != null) {
            initListener.onInitSuccess();
        }
    }

    /**
     * 通知 - 初始化失败
     */
    protected final void onInitFail() {
        mInitStatus = 3;
        InitListener initListener = mInitListener;
        mInitListener = null;
        if (initListener != null) {
            initListener.onInitFail();
        }
    }

    public boolean isSupportMultipleProcess() {
        return false;
    }

    /**
     * 必选权限列表
     */
    public List<String> getNecessaryPermissionList() {
        // Null means no requirement; checkPermission treats null as all granted.
        return null;
    }

    /**
     * 可选权限列表
     */
    public List<String> getOptionalPermissionList() {
        return null;
    }

    public boolean checkNecessaryPermission() {
        return checkPermission(getNecessaryPermissionList());
    }

    public boolean checkOptionalPermission() {
        return checkPermission(getOptionalPermissionList());
    }

    /**
     * Returns false at the first permission not granted, and true for a null or empty list. For
     * example, with CAMERA granted and RECORD_AUDIO denied it returns false after two checks.
     */
    private boolean checkPermission(List<String> permissionList) {
        if (permissionList != null) {
            Context context = SdkManager.getInstance().getApplicationContext();
            for (String permission : permissionList) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void applicationAttachBaseContext(Application application, Context context) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    /**
     * Returns false by default; it is the only lifecycle hook here with a return value.
     */
    public boolean onBackPressed(Activity activity) {
        return false;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onBecameBackground() {
    }

    public void onBecameForeground() {
    }

    public interface InitListener {
        void onInitSuccess();

        void onInitFail();
    }
}
