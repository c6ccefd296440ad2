// Stand-in for the native game (liblygame): the record of every call into it and the game's
// config, kept by the Shadow* classes of this package, which stand in for its native methods.
package com.lywx.nativegame;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class NativeGame {

    private static final String CONFIG_ASSET = "lygame.properties";

    private static final List<Call> CALLS = Collections.synchronizedList(new ArrayList<Call>());
    private static final Map<String, String> PROPERTIES = Collections.synchronizedMap(new HashMap<String, String>());
    private static volatile Map<String, String> sDeviceInfo;

    public static class Call {
        public final String name;
        public final Object[] args;

        Call(String name, Object[] args) {
            this.name = name;
            this.args = args;
        }

        @Override
        public String toString() {
            return name + Arrays.toString(args);
        }
    }

    public static List<Call> calls() {
        synchronized (CALLS) {
            return new ArrayList<>(CALLS);
        }
    }

    public static List<Call> calls(String name) {
        List<Call> list = new ArrayList<>();
        for (Call call : calls()) {
            if (call.name.equals(name)) {
                list.add(call);
            }
        }
        return list;
    }

    public static Call last(String name) {
        List<Call> list = calls(name);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Whether native heard {@code name} with arguments that begin with {@code args}. */
    public static boolean heard(String name, Object... args) {
        for (Call call : calls(name)) {
            if (call.args.length >= args.length && Arrays.equals(Arrays.copyOf(call.args, args.length), args)) {
                return true;
            }
        }
        return false;
    }

    public static Map<String, String> properties() {
        return PROPERTIES;
    }

    public static Map<String, String> deviceInfo() {
        return sDeviceInfo;
    }

    public static void reset() {
        CALLS.clear();
    }

    static void record(String name, Object... args) {
        CALLS.add(new Call(name, args));
    }

    // what the game does in nativeInit: read its config from the app's assets, when there is one
    static void loadConfig() {
        Context context = (Context) invoke("com.ly.core.SdkManager", "getInstance", "getApplication");
        Properties props = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (FileNotFoundException e) {
            return;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + CONFIG_ASSET, e);
        }
        for (String key : props.stringPropertyNames()) {
            PROPERTIES.put(key, props.getProperty(key));
        }
    }

    // what the game does in nativeInitDeviceInfo: ask the Java side for the device facts and keep them
    @SuppressWarnings("unchecked")
    static void loadDeviceInfo() {
        sDeviceInfo = (Map<String, String>) invoke("com.ly.core.nativ.JniSysConfig", "initDeviceInfo", null);
    }

    // calls the static className.method(), then, if given, the instance method on its result
    private static Object invoke(String className, String method, String instanceMethod) {
        try {
            Object result = Class.forName(className).getMethod(method).invoke(null);
            return instanceMethod == null ? result : result.getClass().getMethod(instanceMethod).invoke(result);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot call " + className + "." + method, e);
        }
    }
}
