/*
 * Keeps a process-wide map from string keys to weakly held objects. A value passed to setData can
 * be fetched by key until it is garbage collected. After that, or for an unknown key, getData
 * returns null.
 */
package com.belvetro.camera.adapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CloudDateHolder {
    private static volatile CloudDateHolder instance = null;
    private Map dataList = new HashMap();

    public static CloudDateHolder getInstance(){
        if (instance == null){
            synchronized (CloudDateHolder.class){
                if (instance == null){
                    instance = new CloudDateHolder();
                }
            }
        }
        return instance;
    }

    public void setData(String key, Object obj){
        WeakReference<Object> wr = new WeakReference<>(obj);
        dataList.put(key,wr);
    }

    public Object getData(String key){
        WeakReference<Object> wr = (WeakReference<Object>) dataList.get(key);
        if (wr != null){
            return wr.get();
        }
        return null;
    }


}
