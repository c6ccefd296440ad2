package com.ly.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ly.core.ui.StartActivity;
import com.lywx.nativegame.NativeGame;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

/**
 * Runs the core as the native game does: the start (shell Application from the manifest, then
 * StartActivity), then the Jni* statics; and reads what the native side heard.
 */
public final class Game {

    private Game() {
    }

    /** The start: StartActivity created, started and resumed, the main looper idled. */
    public static ActivityController<StartActivity> start() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Whether native heard {@code name} with arguments that begin with {@code args}. */
    public static boolean heard(String name, Object... args) {
        for (NativeGame.Call call : NativeGame.calls(name)) {
            if (call.args.length >= args.length && Arrays.equals(Arrays.copyOf(call.args, args.length), args)) {
                return true;
            }
        }
        return false;
    }
}
