package com.ly.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ly.core.ui.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Runs the core as the native game does: the start (shell Application from the manifest, then
 * StartActivity), then the Jni* statics. What the native side heard is in NativeGame.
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
}
