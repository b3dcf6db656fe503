/*
 * Saves and reloads the order of up to four devices on a multi-screen view, stored in shared
 * preferences under the current user's ID. setSortDevList wraps each non-null device in a
 * SortlistBean tagged with its slot number, serializes the wrapper with Gson and writes it;
 * getSortDevBean reads the same key back and rebuilds it with fastjson. Both methods reload
 * Constants.USER_ID from the login store first, so they agree on the key.
 */
package com.belvetro.camera.bean;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.SharedPreferUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiScreenSortDevBean {




    private List<SortlistBean> sortlist;

    public List<SortlistBean> getSortlist() {
        return sortlist;
    }

    public void setSortlist(List<SortlistBean> sortlist) {
        this.sortlist = sortlist;
    }


    //设置多屏排序摄像机数据
    public static void setSortDevList(DevicesBean devicesBean0,DevicesBean devicesBean1,DevicesBean devicesBean2,DevicesBean devicesBean3){
        // Slots follow parameter position, devicesBean0 getting id 1 through devicesBean3 getting
        // id 4; a null device is skipped without shifting the others, e.g. only devicesBean1 set
        // gives one entry with id 2.
        List<SortlistBean> list = new ArrayList<>();
        if(devicesBean0!=null){
            SortlistBean sortlistBean = new SortlistBean();
            sortlistBean.setId(1);
            sortlistBean.setDeviceBean(devicesBean0);
            list.add(sortlistBean);
        }
        if(devicesBean1!=null){
            SortlistBean sortlistBean = new SortlistBean();
            sortlistBean.setId(2);
            sortlistBean.setDeviceBean(devicesBean1);
            list.add(sortlistBean);
        }
        if(devicesBean2!=null){
            SortlistBean sortlistBean = new SortlistBean();
            sortlistBean.setId(3);
            sortlistBean.setDeviceBean(devicesBean2);
            list.add(sortlistBean);
        }
        if(devicesBean3!=null){
            SortlistBean sortlistBean = new SortlistBean();
            sortlistBean.setId(4);
            sortlistBean.setDeviceBean(devicesBean3);
            list.add(sortlistBean);
        }

        MultiScreenSortDevBean multiScreenSortDevBean =new MultiScreenSortDevBean();
        multiScreenSortDevBean.setSortlist(list);
        Gson gson =new Gson();
        String multiScreen = gson.toJson(multiScreenSortDevBean);
        // Refreshing USER_ID first keys the saved order per user and overwrites only that user's
        // earlier value.
        Constants.USER_ID = SharedPreferUtils.read("Info_Login", "USER_ID","");
        SharedPreferUtils.write("MultiScreenSortDevBean",Constants.USER_ID,multiScreen);
    }


    //获取多屏排序摄像机数据
    public static MultiScreenSortDevBean getSortDevBean(){
        Constants.USER_ID = SharedPreferUtils.read("Info_Login", "USER_ID","");
        String multiScreen = SharedPreferUtils.read("MultiScreenSortDevBean",Constants.USER_ID,"");
        // The empty-string default means nothing has been saved for this user, so the caller gets
        // null.
        if(multiScreen.equals("")){
            return null;
        }else {
            // Written with Gson but read with fastjson, so the stored keys follow the field names
            // sortlist, id and deviceBean, which the setters here must keep matching.
            JSON json =(JSON) JSON.parse(multiScreen);
            return JSON.toJavaObject(json,MultiScreenSortDevBean.class);
        }
    }


    /**
     * One saved slot: id is the 1-based screen position set in setSortDevList.
     */
    public static class SortlistBean {

        private int id;
        private DevicesBean deviceBean;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public DevicesBean getDeviceBean() {
            return deviceBean;
        }

        public void setDeviceBean(DevicesBean deviceBean) {
            this.deviceBean = deviceBean;
        }


    }
}
