package com.belvetro.camera.bean;

import com.belvetro.camera.BaseApplication;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * The account's devices in the user's order.
 */
public class DevListSortBean extends BaseBean {
    private List<DevicesBean> devices;

    /**
     * Keeps the list in the app's files (last list the server sent), for screens that need the devices
     * without asking the server.
     */
    public static void writeSerializableObject(DevListSortBean bean) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(listFile()))) {
            out.writeObject(bean);
        } catch (Exception e) {
            LogUtil.i("DevListSortBean", "write failed " + e.getMessage());
        }
    }

    /**
     * The list last kept by writeSerializableObject, or null when none was kept or it can't be read.
     */
    public static DevListSortBean readSerializableObject() {
        File file = listFile();
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (DevListSortBean) in.readObject();
        } catch (Exception e) {
            LogUtil.i("DevListSortBean", "read failed " + e.getMessage());
            return null;
        }
    }

    private static File listFile() {
        return new File(BaseApplication.getContext().getFilesDir(), "DevListSortBean");
    }

    public List<DevicesBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }
}
