/*
 * Starts the game through com.ly.plugins.Game and checks that the manifest's ShellApplication is
 * the running Application. It also checks that SdkManager holds that application and the started
 * StartActivity, and that nativeInit and nativeFirstActivityInit were each heard exactly once. It
 * then prints the package, application and activity classes, each manager in
 * ApplicationLoader.mManagerList with its agents' names and init status, and every native call, as
 * a readable record of what the start did.
 */
package com.ly.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.ly.child.BaseAgent;
import com.ly.core.base.BaseManager;
import com.ly.core.ui.StartActivity;
import com.ly.plugins.Game;
import com.lywx.nativegame.NativeGame;
import com.lywx.shell.ShellApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The start: the shell Application from the manifest, then the launcher StartActivity, whose
 * permission request the player grants; prints what started.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        StartActivity activity = Game.start();

        Application app = RuntimeEnvironment.getApplication();
        assertEquals(ShellApplication.class, app.getClass());
        assertSame(app, SdkManager.getInstance().getApplication());
        assertSame(activity, SdkManager.getInstance().getActivity());
        assertEquals(1, NativeGame.calls("nativeInit").size());
        assertEquals(1, NativeGame.calls("nativeFirstActivityInit").size());

        System.out.println("started: " + app.getPackageName() + " (" + app.getClass().getName() + ") / "
                + activity.getClass().getName());
        // mAgentList is private to BaseManager, so it is read by reflection; the cast below
        // assumes it holds BaseAgent entries.
        Field agents = BaseManager.class.getDeclaredField("mAgentList");
        agents.setAccessible(true);
        for (BaseManager manager : ApplicationLoader.mManagerList) {
            StringBuilder line = new StringBuilder("manager: " + manager.getClass().getSimpleName() + ", agents:");
            for (BaseAgent agent : (List<BaseAgent>) agents.get(manager)) {
                line.append(' ').append(agent.getAgentName()).append("(init ").append(agent.getInitStatus()).append(')');
            }
            System.out.println(line);
        }
        System.out.println("native calls: " + NativeGame.calls());
    }
}
