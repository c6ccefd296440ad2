package com.ly.plugins.crash;

import android.app.Activity;

import com.ly.child.BaseCrashAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * A crash agent for the core's tests: CrashManager finds it by scanning com.ly.plugins.crash, as
 * it finds a real plug-in; it inits at once and keeps what it is given.
 */
public class TestCrashAgent extends BaseCrashAgent {

    public static final List<String> HEARD = new ArrayList<>();

    @Override
    public String getAgentName() {
        return "TestCrash";
    }

    @Override
    public void init(Activity activity) {
        onInitSuccess();
    }

    @Override
    public void setUserSceneTag(Activity activity, int userSceneTag) {
        HEARD.add("scene " + userSceneTag);
    }

    @Override
    public void reportException(Activity activity, int category, String exceptionType, String message, String traceback) {
        HEARD.add(category + " " + exceptionType + " " + message + " " + traceback);
    }
}
