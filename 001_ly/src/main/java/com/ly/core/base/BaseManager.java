/*
 * Finds plugin agent classes under a package built from the subclass's path, creates them and
 * sends application, activity, permission and background/foreground events to them. The order is
 * init(Context), which sets the package and base class, then applicationAttachBaseContext, which
 * finds and creates the agents, then applicationOnCreate. firstInit runs agents that need no
 * permissions and gathers the missing ones into a static set shared by all managers.
 * requestPermission asks for that set, and onRequestPermissionsResult/checkPermission later start
 * the agents that were waiting. Lifecycle events go only to agents whose init status is 2.
 */
package com.ly.core.base;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.ly.child.ActivityRequestCode;
import com.ly.child.BaseAgent;
import com.ly.core.SdkManager;
import com.ly.core.utils.AppUtils;
import com.ly.core.utils.ClassTool;
import com.ly.core.utils.SysConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseManager {
    /**
     * Time of the last requestPermission call. It stays 0 until then, which turns off the timeout
     * branch in checkPermission.
     */
    private static long sCheckPermissionTime = 0;
    /**
     * Missing permissions from every manager's agents, shared statically. It stays null until
     * firstInit finds a missing permission.
     */
    private static Set<String> sPermissionList;
    /**
     * OR-ed over all loaded agents, so a single agent that supports multiple processes makes this
     * true.
     */
    protected boolean mIsSupportMultipleProcess = false;
    protected String mPluginsPackagePath;
    protected Class mPluginBaseClass;
    protected List<String> mAgentClassNameList = new ArrayList<>();
    protected List<BaseAgent> mAgentList = new ArrayList<>();
    /**
     * Keeps initAgentList to a single run, even if mAgentClassNameList later grows.
     */
    protected boolean mIsAgentListInited = false;
    protected boolean mIsInitedAgent = false;
    /**
     * Set once a result for this SDK's permission request code comes back. Waiting agents may then
     * start even if optional permissions were refused.
     */
    protected boolean mIsRequestPermissions = false;


    /**
     * Records the request time used by both timeouts, then asks for every queued permission in a
     * single system request.
     */
    public static void requestPermission(Activity activity) {
        sCheckPermissionTime = System.currentTimeMillis();
        if (sPermissionList != null && sPermissionList.size() > 0) {
            // 电话状态权限放在请求列表最前面
            if (sPermissionList.contains(Manifest.permission.READ_PHONE_STATE)) {
                // A LinkedHashSet keeps the first insertion position, so adding the whole set
                // after READ_PHONE_STATE moves only that permission to the front. For example,
                // {CAMERA, READ_PHONE_STATE} becomes [READ_PHONE_STATE, CAMERA].
                Set<String> orderedPermissions = new LinkedHashSet<>();
                orderedPermissions.add(Manifest.permission.READ_PHONE_STATE);
                orderedPermissions.addAll(sPermissionList);
                sPermissionList = orderedPermissions;
            }
            String[] permissions = new String[sPermissionList.size()];
            sPermissionList.toArray(permissions);
            ActivityCompat.requestPermissions(activity, permissions, ActivityRequestCode.REQUEST_PERMISSIONS_CODE);
        }
    }

    public void init() {

    }

    public void init(Context applicationContext) {
        // Subclasses give the package suffix; initClassNameList and getAgent depend on these two
        // values.
        mPluginsPackagePath = "com.ly.plugins." + getPluginsPackagePath();
        mPluginBaseClass = getPluginBaseClass();
    }

    public boolean isSupportMultipleProcess() {
        return mIsSupportMultipleProcess;
    }

    protected abstract String getPluginsPackagePath();

    protected abstract Class getPluginBaseClass();

    /**
     * Rebuilds the class-name list from the class loader's package scan. It does nothing if
     * init(Context) has not set the package path.
     */
    protected final void initClassNameList(Context applicationContext) {
        if (TextUtils.isEmpty(mPluginsPackagePath)) {
            return;
        }
        mAgentClassNameList.clear();
        ClassLoader classLoader = SdkManager.getInstance().getClassLoader();
        Set<String> classNameList = ClassTool.findPackageClass(classLoader, mPluginsPackagePath);
        for (String className : classNameList) {
            // For example, "...FooAgent" is kept, while "...FooAgent$1" and "...Foo_Agent" are
            // skipped.
            if (className.contains("$") || className.contains("_")) {//匿名，内部类跳出
                continue;
            }
            if (className.contains("Agent")) {
                mAgentClassNameList.add(className);
            }
        }
    }

    /**
     * Loads each listed class and keeps the ones getAgent can instantiate. A class that fails to
     * load or build is skipped without notice.
     */
    protected void initAgentList() {
        if (mIsAgentListInited) {
            return;
        }
        mIsAgentListInited = true;
        if (mAgentClassNameList == null || mAgentClassNameList.size() == 0) {
            return;
        }
        ClassLoader classLoader = SdkManager.getInstance().getClassLoader();
        for (String className : mAgentClassNameList) {
            try {
                Class agentClass = classLoader.loadClass(className);
                BaseAgent agent = getAgent(agentClass);
                if (agent != null) {
                    addAgent(agent);
                    mIsSupportMultipleProcess |= agent.isSupportMultipleProcess();
                }
            } catch (Exception e) {
            }
        }
    }

    public void addAgentClassName(String plgName) {
        mAgentClassNameList.add(plgName);
    }

    public void addAgent(BaseAgent agent) {
        mAgentList.add(agent);
    }

    /**
     * Returns null when the class does not extend mPluginBaseClass or cannot be created. A public
     * static getInstance() is tried first so singletons are reused; if that fails, a no-arg
     * constructor is used.
     */
    public BaseAgent getAgent(Class pluginClass) {
        BaseAgent plg = null;
        if (mPluginBaseClass.isAssignableFrom(pluginClass)) {
            try {
                Method method = pluginClass.getMethod("getInstance");
                //如果找到 getInstance 方法以单例实例化
                plg = (BaseAgent) method.invoke(null);
            } catch (Exception e) {
                //如果没有找到 getInstance 方法，实例化一个新的插件实例
                try {
                    plg = (BaseAgent) pluginClass.newInstance();
                } catch (Exception ex) {
                }
            }
        }
        return plg;
    }

    /**
     * Case-insensitive match on the agent name that returns the first hit, or null. The lock on
     * this only helps callers that also synchronize on the manager.
     */
    public BaseAgent getAgentByName(String alias) {
        synchronized (this) {
            try {
                Iterator<BaseAgent> iter = mAgentList.iterator();
                while (iter.hasNext()) {
                    BaseAgent agent = iter.next();
                    if (alias.equalsIgnoreCase(agent.getAgentName())) {
                        return agent;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Agent discovery and creation happen here, so every later lifecycle method works only on the
     * agents found at this point.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        initClassNameList(application);
        initAgentList();

        for (BaseAgent agent : mAgentList) {
            agent.applicationAttachBaseContext(application, context);
        }
    }

    public void applicationOnCreate(Application application) {
        for (BaseAgent agent : mAgentList) {
            agent.applicationOnCreate(application);
        }

        // Outside the main process the list is emptied after onCreate, so from then on every
        // activity, permission and background event there reaches no agent.
        boolean isMainProcess = AppUtils.isMainProcess();
        if (!isMainProcess) {
            mAgentList.clear();
        }
    }

    /**
     * Runs once per manager, and only on API 23 and above. Each agent with init status 0 has its
     * necessary and optional permissions checked. If all are granted it starts at once; otherwise
     * the missing ones go into the shared set for requestPermission.
     */
    public void firstInit(Activity activity) {
        if (!mIsInitedAgent) {
            mIsInitedAgent = true;
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        List<String> necessaryPermissions = new ArrayList<>();
                        if (agent.getNecessaryPermissionList() != null && agent.getNecessaryPermissionList().size() > 0) {
                            for (String permission : agent.getNecessaryPermissionList()) {
                                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                                    necessaryPermissions.add(permission);
                                }
                            }
                        }

                        List<String> optionalPermissions = new ArrayList<>();
                        if (agent.getOptionalPermissionList() != null && agent.getOptionalPermissionList().size() > 0) {
                            for (String permission : agent.getOptionalPermissionList()) {
                                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                                    optionalPermissions.add(permission);
                                }
                            }
                        }

                        if (necessaryPermissions.isEmpty() && optionalPermissions.isEmpty()) {
                            agent.loadInit(activity, null);
                        } else if (!necessaryPermissions.isEmpty() || !optionalPermissions.isEmpty()) {
                            if (sPermissionList == null) {
                                sPermissionList = new LinkedHashSet<>();
                            }
                            sPermissionList.addAll(necessaryPermissions);
                            sPermissionList.addAll(optionalPermissions);
                        }
                    }
                }
            }
        }
    }

    /**
     * True when MDID info is already present, or when the agent's first non-null permission list
     * lacks READ_PHONE_STATE. If neither list exists, it waits 3000 ms per queued permission after
     * the request; with 2 queued, that is 6000 ms.
     */
    public boolean checkMDID(BaseAgent item) {
        if (SysConfig.getMDIDInfo() != null) {
            return true;
        } else if (item.getNecessaryPermissionList() != null) {
            return !item.getNecessaryPermissionList().contains(Manifest.permission.READ_PHONE_STATE);
        } else if (item.getOptionalPermissionList() != null) {
            return !item.getOptionalPermissionList().contains(Manifest.permission.READ_PHONE_STATE);
        } else {
            return System.currentTimeMillis() - sCheckPermissionTime > sPermissionList.size() * 3000;
        }
    }

    /**
     * Starts each agent whose init status is 0, whose necessary permissions are granted and that
     * passes checkMDID. It also needs one of three things: optional permissions are granted, a
     * permission result has arrived, or 5000 ms per queued permission has passed since the request
     * (10000 ms for 2).
     */
    public void checkPermission(Activity activity) {
        for (BaseAgent item : mAgentList) {
            //如果这次的必选权限已经获取，并且没有初始化，并且mdid已经获取
            if (item.getInitStatus() == 0 && item.checkNecessaryPermission() && checkMDID(item)) {
                //如果可选权限已允许，或已请求过权限，或请求权限已超时，直接init
                if (item.checkOptionalPermission() || mIsRequestPermissions || (sCheckPermissionTime != 0 && System.currentTimeMillis() - sCheckPermissionTime > sPermissionList.size() * 5000)
                ) {
                    item.loadInit(activity, null);
                }
            }
        }
    }

    /**
     * Only agents with init status 2 receive lifecycle events; the others miss them until their
     * status changes.
     */
    public void activityOnCreate(Activity activity) {
        for (BaseAgent agent : mAgentList) {
            if (agent.getInitStatus() == 2) {
                agent.onCreate(activity);
            }
        }
    }

    /**
     * A Throwable from any agent stops dispatch to the agents after it and is discarded. The same
     * applies to the lifecycle methods below.
     */
    public void activityOnResume(Activity activity) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2) {
                    agent.onResume(activity);
                }
            }
        } catch (Throwable e) {
        }
    }

    public void activityOnPause(Activity activity) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2) {
                    agent.onPause(activity);
                }
            }
        } catch (Throwable e) {
        }
    }

    public void activityOnDestroy(Activity activity) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2) {
                    agent.onDestroy(activity);
                }
            }
        } catch (Throwable e) {
        }
    }

    public void activityOnStart(Activity activity) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2) {
                    agent.onStart(activity);
                }
            }
        } catch (Throwable e) {
        }
    }

    public void activityOnRestart(Activity activity) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2) {
                    agent.onRestart(activity);
                }
            }
        } catch (Throwable e) {
        }
    }

    public void activityOnStop(Activity activity) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2) {
                    agent.onStop(activity);
                }
            }
        } catch (Throwable e) {
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2) {
                    agent.onNewIntent(activity, intent);
                }
            }
        } catch (Throwable e) {
        }
    }

    public void activityOnBackPressed(Activity activity) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2) {
                    agent.onBackPressed(activity);
                }
            }
        } catch (Throwable e) {
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2) {
                    agent.onActivityResult(activity, requestCode, resultCode, data);
                }
            }
        } catch (Throwable e) {
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration configuration) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2) {
                    agent.onConfigurationChanged(activity, configuration);
                }
            }
        } catch (Throwable e) {
        }
    }

    public void activityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2) {
                    agent.onRestoreInstanceState(activity, savedInstanceState);
                }
            }
        } catch (Throwable e) {
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2) {
                    agent.onSaveInstanceState(activity, outState);
                }
            }
        } catch (Throwable e) {
        }
    }

    public void onBecameBackground() {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2) {
                    agent.onBecameBackground();
                }
            }
        } catch (Throwable e) {
        }
    }

    public void onBecameForeground() {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2) {
                    agent.onBecameForeground();
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Only this SDK's request code sets the flag, but every result, whatever its code, triggers a
     * new check of the waiting agents.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == ActivityRequestCode.REQUEST_PERMISSIONS_CODE) {
            mIsRequestPermissions = true;
        }
        checkPermission(activity);
    }
}
