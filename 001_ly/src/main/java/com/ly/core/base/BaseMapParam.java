/*
 * A string-keyed map of loosely typed values with lookups that tolerate mixed types. Every read
 * and write locks on the backing map, and the typed getters convert between strings, integers and
 * booleans or fall back to the caller's default.
 */
package com.ly.core.base;

import java.util.HashMap;

/**
 * 参数传递基类
 */
public class BaseMapParam {
    private HashMap<String, Object> param = null;

    public BaseMapParam() {
        this.param = new HashMap<String, Object>();
    }

    /**
     * A non-null map is used as given rather than copied, so the caller and this object share
     * later changes.
     */
    public BaseMapParam(HashMap<String, Object> params) {
        if (params != null) {
            this.param = params;
        }
        else {
            this.param = new HashMap<String, Object>();
        }
    }

    public boolean hasKey(String key) {
        // Locking on the map object itself means that code holding the map passed to the
        // constructor can use the same lock.
        synchronized (param) {
            return param.containsKey(key);
        }
    }

    public void removeKey(String key) {
        if (key == null) {
            return;
        }
        synchronized (param) {
            param.remove(key);
        }
    }

    public Object getObject(String key) {
        synchronized (param) {
            return param.get(key);
        }
    }

    public void putObject(String key, Object value) {
        synchronized (param) {
            param.put(key, value);
        }
    }

    /**
     * Absent or null values come back as "", and any other value comes back as its toString().
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defRlt) {
        Object obj = getObject(key);
        if (obj != null) {
            return obj.toString();
        }
        return defRlt;
    }

    public void setString(String key, String value) {
        putObject(key, value);
    }

    /**
     * Integers are returned as they are, strings are parsed, booleans become 1 or 0, and anything
     * else gives the default. For example, "12" gives 12, "abc" gives defRlt, true gives 1 and 3.5
     * gives defRlt.
     */
    public int getInt(String key, int defRlt) {
        int ret = defRlt;
        Object obj = getObject(key);
        if (obj != null) {
            if (int.class.isAssignableFrom(obj.getClass()) || Integer.class.isAssignableFrom(obj.getClass())) {
                ret = (Integer) obj;
            }
            else if (String.class.isAssignableFrom(obj.getClass())) {
                try {
                    ret = Integer.parseInt((String) obj);
                } catch (Throwable e) {
                }
            }
            else if (boolean.class.isAssignableFrom(obj.getClass()) || Boolean.class.isAssignableFrom(obj.getClass())) {
                ret = (Boolean) obj ? 1 : 0;
            }
        }
        return ret;
    }

    public void setInt(String key, int value) {
        putObject(key, value);
    }

    /**
     * Strings go through Boolean.parseBoolean, so "TRUE" gives true but "yes" gives false rather
     * than the default. Integers are true when non-zero, for example 5 gives true and 0 gives
     * false, and other types give defRlt.
     */
    public boolean getBoolean(String key, boolean defRlt) {
        boolean ret = defRlt;
        Object obj = getObject(key);
        if (obj != null) {
            if (boolean.class.isAssignableFrom(obj.getClass()) || Boolean.class.isAssignableFrom(obj.getClass())) {
                ret = (Boolean) obj;
            }
            else if (String.class.isAssignableFrom(obj.getClass())) {
                try {
                    ret = Boolean.parseBoolean((String) obj);
                } catch (Throwable e) {
                }
            }
            else if (int.class.isAssignableFrom(obj.getClass()) || Integer.class.isAssignableFrom(obj.getClass())) {
                ret = ((Integer) obj != 0);
            }
        }
        return ret;
    }

    public void setBoolean(String key, boolean value) {
        putObject(key, value);
    }
}
