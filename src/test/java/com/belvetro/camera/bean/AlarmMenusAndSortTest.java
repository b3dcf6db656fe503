/*
 * Checks, under Robolectric, the alarm-filter menus DynamicTypeBean builds for each device type
 * and the multi-screen order MultiScreenSortDevBean stores for each user. The first test walks a
 * table of device types against their expected menu ids, then checks a menu merged over several
 * devices and the card menus. The second test writes a user id before saving an order, then
 * switches to another user to show that the saved order is not shared.
 */
package com.belvetro.camera.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.utils.SharedPreferUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * H2: the alarm-filter menus each device type offers, merged over several devices, and the
 * multi-screen order saved for the logged-in user and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmMenusAndSortTest {

    /**
     * Keeps only the ids, in menu order, so whole menus can be compared as plain integer lists.
     */
    private static List<Integer> ids(List<DynamicTypeBean.DynamicType> types) {
        List<Integer> ids = new ArrayList<>();
        for (DynamicTypeBean.DynamicType t : types) ids.add(t.getId());
        return ids;
    }

    private static DevicesBean dev(String sn, int type) {
        DevicesBean d = new DevicesBean();
        d.setSn(sn);
        d.setType(type);
        return d;
    }

    @Test
    public void menusPerDeviceTypeAndMergedOverDevices() {
        // Each row pairs a device type with its expected ids joined by commas; type 99 is expected
        // to give the same ids as types 1 and 4.
        Object[][] table = {
                {0, "0"}, {1, "0,1,2,3"}, {2, "0,4,3"}, {3, "0"}, {4, "0,1,2,3"}, {5, "0,3"}, {13, "0,3"},
                {6, "0,1,2,3,5,6"}, {9, "0,1,2,3,7"}, {10, "0,3,10"}, {14, "0,9"}, {16, "0,3,5,10"},
                {17, "0,3,13,10,12"}, {99, "0,1,2,3"}};
        for (Object[] row : table) {
            List<DynamicTypeBean.DynamicType> menu = DynamicTypeBean.getDynamicList((Integer) row[0]);
            // A list's toString gives "[0, 1, 2, 3]"; stripping brackets and spaces leaves
            // "0,1,2,3", which matches the row's text.
            assertEquals("type " + row[0], row[1], ids(menu).toString().replaceAll("[\\[\\] ]", ""));
            assertEquals("All", menu.get(0).getName());
        }
        assertEquals("Doorbell calls", DynamicTypeBean.getDynamicList(2).get(1).getName());
        // a type-3 device adds nothing; the doubles of "all" and motion go
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), ids(DynamicTypeBean.getDynamicTypeByDev(
                new ArrayList<>(Arrays.asList(dev("a", 1), dev("b", 3), dev("c", 2))))));
        // Card menus put id 8 right after "all": type 2 gives 0,8,4,3 and type 1 gives 0,8,1,3.
        assertEquals(Arrays.asList(0, 8, 4, 3), ids(DynamicTypeBean.getCardDynamicList(2)));
        assertEquals(Arrays.asList(0, 8, 1, 3), ids(DynamicTypeBean.getCardDynamicList(1)));
    }

    @Test
    public void multiScreenOrderIsSavedPerUser() {
        // The order is saved under the user id read from "Info_Login"/"USER_ID", so that id must
        // be written before saving.
        SharedPreferUtils.write("Info_Login", "USER_ID", "user-1");
        // The null slot is dropped, which leaves three entries; SN3 was the third argument and
        // gets id 3, so ids follow argument position counted from 1.
        MultiScreenSortDevBean.setSortDevList(dev("SN1", 1), null, dev("SN3", 2), dev("SN4", 5));
        List<MultiScreenSortDevBean.SortlistBean> list = MultiScreenSortDevBean.getSortDevBean().getSortlist();
        assertEquals(3, list.size());
        assertEquals(3, list.get(1).getId());
        assertEquals("SN3", list.get(1).getDeviceBean().getSn());
        assertEquals(5, list.get(2).getDeviceBean().getType());

        SharedPreferUtils.write("Info_Login", "USER_ID", "user-2");
        // A different user gets null rather than an empty list.
        assertNull(MultiScreenSortDevBean.getSortDevBean());
    }
}
