/*
 * Builds the lists of alarm-type filter entries (DynamicType) for a device, each with a display
 * name, icon, alarmType, optional subAlarmType and an id taken from the constants below.
 * getDynamicList clears the class-wide dynamicTypes list, puts an "all" entry first, then appends
 * the entries chosen by the device type and returns that same shared list; getCardDynamicList
 * instead builds a fresh fixed four-entry list. getDynamicTypeByDev calls getDynamicList once per
 * device, copies each result into a second shared list and merges entries whose alarmType and
 * subAlarmType match through removeDuplicate. Because both lists are static, a later call changes
 * what an earlier caller received.
 */
package com.belvetro.camera.bean;

import com.belvetro.camera.BaseApplication;
import com.belvetro.camera.R;
import com.belvetro.camera.base.DevicesBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class DynamicTypeBean implements Serializable
{
    /**
     * Values stored with setId to tag an entry; they are separate from alarmType and subAlarmType,
     * which are the fields removeDuplicate compares.
     */
    public static final int Familay_ID = 1;
    public static final int Stronger_ID = 2;
    public static final int Motion_ID = 3;

    public static final int Call_ID = 4;//门铃事件
    public static final int HumanBody_ID = 5;//人体侦测报警事件
    public static final int Cry_ID = 6;//婴儿哭声报警事件

    public static final int Cabinet_ID = 7;//柜门事件
    public static final int Full_Video = 8;


    public static final int Attendance_alarm = 9;//上班签到考勤报警事件
    public static final int Attendance_Shelter = 10;//上班签到防拆报
    public static final int LowBattery_Alarm = 11;//门铃低电量报警
    public static final int Wake_Up_Alarm = 12;//门铃唤醒报警
    public static final int Infrared_Detection_Alarm = 13;  //门铃红外侦测报警


    private ConcurrentMap<String, Boolean> hadAlarmMap = new ConcurrentHashMap<>();

    private static final long serialVersionUID = -7478768348197280335L;

    /**
     * Shared by every instance and every static call: the constructor and getDynamicList both
     * clear and refill it, and getDynamicTypes returns it. Being static, it is not written out
     * when an instance is serialized.
     */
    private static List<DynamicType> dynamicTypes = new ArrayList<>();
    /**
     * Target of getDynamicTypeByDev; it is cleared at the start of each call and then returned, so
     * a previously returned result is emptied when that method runs again.
     */
    private static List<DynamicType> mDynamicTyps = new ArrayList<>();//实现去重的动态类型集合

    /**
     * Replaces the contents of the class-wide list with the given entries rather than giving this
     * instance its own list, so every instance and getDynamicList see the same data afterwards.
     */
    public DynamicTypeBean(List<DynamicType> dynamicTypes)
    {
        this.dynamicTypes.clear();
        this.dynamicTypes.addAll(dynamicTypes);
    }

    /**
     * Returns the shared list refilled for one device type: an "all" entry (alarmType -1, id 0,
     * selected), then the type's own entries. Example: type 2 yields all, call (alarmType 10) and
     * motion (alarmType 8).
     */
    public static List<DynamicType> getDynamicList(int type)
    {
        // Clearing first keeps entries from the previous device type out of the result; anything
        // still holding the earlier returned list sees it emptied too.
        dynamicTypes.clear();
        //所有的
        DynamicType dynamicType = new DynamicType();
        dynamicType.setName(BaseApplication.getInstance().getString(R.string.all_msg));
        dynamicType.setIcon(R.mipmap.playback_type_icon_all_pre);
        // alarmType -1 with no subAlarmType marks the catch-all entry, and it is the only entry in
        // this method created selected.
        dynamicType.setAlarmType(-1);
        dynamicType.setSelected(true);
        dynamicType.setId(0);
        dynamicTypes.add(dynamicType);

        // Types below 1 go to getTypeAllList, which adds nothing, so they end with only the "all"
        // entry, just like type 3.
        if (type < 1)
        {
            getTypeAllList();
        } else if (type == 1)
        {
            getType1List();
        } else if (type == 2)
        {
            getType2List();
        } else if (type == 3)
        {
            //type 3 只有"所有的"一项
        } else if (type == 4)
        {
            getType1List();
        } else if (type == 5 || type == 13)
        {
            getType5List();
        } else if (type == 6)
        {
            getType6List();
        } else if (type == 7)
        {
            getType1List();
        } else if (type == 8)
        {
            getType1List();
        } else if (type == 9)
        {
            getType9List();
        } else if (type == 10)
        {
            getType10List();
        } else if (type == 14)
        {
            getType14List();
        } else if (type == 16)
        {
            getType16List();
        } else if (type == 17)
        {
            getType17List();
        } else
        {
            // Any type not matched above, such as 11, 12, 15 or anything above 17, falls back to
            // the type 1 set, as types 4, 7 and 8 do explicitly.
            getType1List();
        }
        // This is the static list itself, not a copy.
        return dynamicTypes;
    }


    /**
     * Builds a new local list on each call, so unlike getDynamicList it shares nothing with other
     * callers; it always holds four entries: all, full video, then call or family, then motion.
     */
    public static List<DynamicType> getCardDynamicList(int deviceType)
    {
        List<DynamicTypeBean.DynamicType> dynamicTypes = new ArrayList<>();

        //所有的
        DynamicTypeBean.DynamicType type = new DynamicTypeBean.DynamicType();
        // Unlike the "all" entry in getDynamicList, this one is left unselected because
        // setSelected is never called on it.
        type.setName(BaseApplication.getContext().getString(R.string.alarm_tipall));
        type.setIcon(R.mipmap.playback_type_icon_all_pre);
        type.setAlarmType(-1);
        type.setId(0);
        dynamicTypes.add(type);

        DynamicTypeBean.DynamicType dynamicType2 = new DynamicTypeBean
                .DynamicType();
        dynamicType2.setName(BaseApplication.getContext().getString(R.string.full_video));
        dynamicType2.setIcon(R.mipmap.playback_type_icon_stranger);
        // alarmType 0 with subAlarmType "0" is paired with the Full_Video id.
        dynamicType2.setAlarmType(0);
        dynamicType2.setSubAlarmType("0");
        dynamicType2.setId(Full_Video);
        dynamicTypes.add(dynamicType2);

        DynamicTypeBean.DynamicType dynamicType3 = new DynamicTypeBean.DynamicType();
        // deviceType 2 gets the call entry (alarmType 10, no subAlarmType) in third place; every
        // other value gets the family entry (alarmType 3, subAlarmType "3").
        if (deviceType == 2)
        {
            dynamicType3.setName(BaseApplication.getContext().getString(R.string.call_the_police));
            dynamicType3.setIcon(R.mipmap.playback_type_icon_reject);
            dynamicType3.setAlarmType(10);
            dynamicType3.setId(Call_ID);
        } else
        {
            dynamicType3.setName(BaseApplication.getContext().getString(R.string.alarm_fa));
            dynamicType3.setIcon(R.mipmap.playback_type_icon_fam);
            dynamicType3.setAlarmType(3);
            dynamicType3.setSubAlarmType("3");
            dynamicType3.setId(Familay_ID);
        }
        dynamicTypes.add(dynamicType3);

        DynamicTypeBean.DynamicType dynamicType4 = new DynamicTypeBean.DynamicType();
        dynamicType4.setName(BaseApplication.getContext().getString(R.string.alarm_go));
        dynamicType4.setIcon(R.mipmap.playback_type_icon_move_pre);
        dynamicType4.setAlarmType(8);
        dynamicType4.setId(Motion_ID);
        dynamicTypes.add(dynamicType4);

        return dynamicTypes;
    }

    /**
     * Appends family (3/"3"), stranger (3/"4") and motion (8, no subtype); family and stranger
     * share alarmType 3 and differ only in subAlarmType, which is why removeDuplicate compares
     * both.
     */
    private static void getType1List()
    {
        DynamicType dynamicType = new DynamicType();
        dynamicType.setName(BaseApplication.getContext().getString(R.string.alarm_fa));
        dynamicType.setIcon(R.mipmap.playback_type_icon_fam);
        dynamicType.setAlarmType(3);
        dynamicType.setSubAlarmType("3");
        dynamicType.setSelected(false);
        dynamicType.setId(Familay_ID);
        dynamicTypes.add(dynamicType);

        DynamicType dynamicType2 = new DynamicType();
        dynamicType2.setName(BaseApplication.getContext().getString(R.string.alarm_stronger));
        dynamicType2.setIcon(R.mipmap.playback_type_icon_status);
        dynamicType2.setAlarmType(3);
        dynamicType2.setSubAlarmType("4");
        dynamicType2.setSelected(false);
        dynamicType2.setId(Stronger_ID);
        dynamicTypes.add(dynamicType2);

        DynamicType dynamicType3 = new DynamicType();
        dynamicType3.setName(BaseApplication.getContext().getString(R.string.alarm_go));
        dynamicType3.setIcon(R.mipmap.playback_type_icon_move);
        dynamicType3.setAlarmType(8);
        dynamicType3.setSelected(false);
        dynamicType3.setId(Motion_ID);
        dynamicTypes.add(dynamicType3);
    }

    /**
     * Appends call (10) and motion (8), neither with a subAlarmType.
     */
    private static void getType2List()
    {
        DynamicType dynamicType = new DynamicType();
        dynamicType.setName(BaseApplication.getContext().getString(R.string.door_callme));
        dynamicType.setIcon(R.mipmap.playback_type_icon_reject);
        dynamicType.setAlarmType(10);
        dynamicType.setSelected(false);
        dynamicType.setId(Call_ID);
        dynamicTypes.add(dynamicType);

        DynamicType dynamicType2 = new DynamicType();
        // Writing the fields directly has the same effect as the setters used elsewhere; the outer
        // class may reach the nested class's private fields.
        dynamicType2.name = BaseApplication.getContext().getString(R.string.alarm_go);
        dynamicType2.icon = R.mipmap.playback_type_icon_move;
        dynamicType2.alarmType = 8;
        dynamicType2.selected = false;
        dynamicType2.setId(Motion_ID);
        dynamicTypes.add(dynamicType2);
    }

    /**
     * Used for types 5 and 13: motion only.
     */
    private static void getType5List()
    {
        DynamicType dynamicType = new DynamicType();
        dynamicType.setName(BaseApplication.getContext().getString(R.string.alarm_go));
        dynamicType.setIcon(R.mipmap.playback_type_icon_move);
        dynamicType.setAlarmType(8);
        dynamicType.setSelected(false);
        dynamicType.setId(Motion_ID);
        dynamicTypes.add(dynamicType);
    }

    /**
     * Type 6 set: the type 1 entries, then human body (11, no subtype) and sound (12/"1") in that
     * order.
     */
    private static void getType6List()
    {
        DynamicType dynamicType = new DynamicType();
        dynamicType.setName(BaseApplication.getContext().getString(R.string.alarm_fa));
        dynamicType.setIcon(R.mipmap.playback_type_icon_fam);
        dynamicType.setAlarmType(3);
        dynamicType.setSubAlarmType("3");
        dynamicType.setSelected(false);
        dynamicType.setId(Familay_ID);
        dynamicTypes.add(dynamicType);

        DynamicType dynamicType2 = new DynamicType();
        dynamicType2.setName(BaseApplication.getContext().getString(R.string.alarm_stronger));
        dynamicType2.setIcon(R.mipmap.playback_type_icon_status);
        dynamicType2.setAlarmType(3);
        dynamicType2.setSubAlarmType("4");
        dynamicType2.setSelected(false);
        dynamicType2.setId(Stronger_ID);
        dynamicTypes.add(dynamicType2);

        DynamicType dynamicType3 = new DynamicType();
        dynamicType3.setName(BaseApplication.getContext().getString(R.string.alarm_go));
        dynamicType3.setIcon(R.mipmap.playback_type_icon_move);
        dynamicType3.setAlarmType(8);
        dynamicType3.setSelected(false);
        dynamicType3.setId(Motion_ID);
        dynamicTypes.add(dynamicType3);


        DynamicType dynamicType5 = new DynamicType();
        dynamicType5.setName(BaseApplication.getContext().getString(R.string.human_body_detection_notice_switch));
        dynamicType5.setIcon(R.mipmap.playback_type_icon_figure);
        dynamicType5.setAlarmType(11);
        dynamicType5.setSelected(false);
        dynamicType5.setId(HumanBody_ID);
        dynamicTypes.add(dynamicType5);

        DynamicType dynamicType4 = new DynamicType();
        dynamicType4.setName(BaseApplication.getContext().getString(R.string.sound_detection_notice_switch));
        dynamicType4.setIcon(R.mipmap.playback_type_icon_cry);
        dynamicType4.setAlarmType(12);
        dynamicType4.setSubAlarmType("1");
        dynamicType4.setSelected(false);
        dynamicType4.setId(Cry_ID);
        dynamicTypes.add(dynamicType4);
    }

    /**
     * Type 9 set: the type 1 entries plus the cabinet entry with alarmType 256.
     */
    private static void getType9List()
    {
        DynamicType dynamicType = new DynamicType();
        dynamicType.setName(BaseApplication.getContext().getString(R.string.alarm_fa));
        dynamicType.setIcon(R.mipmap.playback_type_icon_fam);
        dynamicType.setAlarmType(3);
        dynamicType.setSubAlarmType("3");
        dynamicType.setSelected(false);
        dynamicType.setId(Familay_ID);
        dynamicTypes.add(dynamicType);

        DynamicType dynamicType2 = new DynamicType();
        dynamicType2.setName(BaseApplication.getContext().getString(R.string.alarm_stronger));
        dynamicType2.setIcon(R.mipmap.playback_type_icon_status);
        dynamicType2.setAlarmType(3);
        dynamicType2.setSubAlarmType("4");
        dynamicType2.setSelected(false);
        dynamicType2.setId(Stronger_ID);
        dynamicTypes.add(dynamicType2);

        DynamicType dynamicType3 = new DynamicType();
        dynamicType3.setName(BaseApplication.getContext().getString(R.string.alarm_go));
        dynamicType3.setIcon(R.mipmap.playback_type_icon_move);
        dynamicType3.setAlarmType(8);
        dynamicType3.setSelected(false);
        dynamicType3.setId(Motion_ID);
        dynamicTypes.add(dynamicType3);

        DynamicType dynamicType4 = new DynamicType();
        dynamicType4.setName(BaseApplication.getContext().getString(R.string.cabinet_alarm));
        dynamicType4.setIcon(R.mipmap.playback_type_icon_open);
        dynamicType4.setAlarmType(256);
        dynamicType4.setSelected(false);
        dynamicType4.setId(Cabinet_ID);
        dynamicTypes.add(dynamicType4);
    }

    /**
     * Type 10 set: motion plus the shelter entry (13/"1").
     */
    private static void getType10List()
    {
        DynamicType dynamicType4 = new DynamicType();
        dynamicType4.setName(BaseApplication.getContext().getString(R.string.alarm_go));
        dynamicType4.setIcon(R.mipmap.playback_type_icon_move);
        dynamicType4.setAlarmType(8);
        dynamicType4.setSelected(false);
        dynamicType4.setId(Motion_ID);
        dynamicTypes.add(dynamicType4);

        DynamicType dynamicType5 = new DynamicType();
        dynamicType5.setName(BaseApplication.getContext().getString(R.string.dev_gun_shelter));
        dynamicType5.setIcon(R.mipmap.playback_type_icon_shield);
        dynamicType5.setAlarmType(13);
        dynamicType5.setSubAlarmType(String.valueOf(1));
        dynamicType5.setSelected(false);
        dynamicType5.setId(Attendance_Shelter);
        dynamicTypes.add(dynamicType5);
    }

    /**
     * Type 14 set: one attendance entry (3/"5"), which shares alarmType 3 with family and stranger
     * and is kept apart from them only by its subAlarmType. It is public, and calling it directly
     * appends to the shared list without the clear and "all" entry that getDynamicList adds.
     */
    public static void getType14List()
    {
        DynamicType dynamicType6 = new DynamicType();
        dynamicType6.setName(BaseApplication.getContext().getString(R.string.tv_attendance_alarm));
        dynamicType6.setIcon(R.mipmap.playback_type_icon_status);
        dynamicType6.setAlarmType(3);
        dynamicType6.setSubAlarmType("5");
        dynamicType6.setSelected(false);
        dynamicType6.setId(Attendance_alarm);
        dynamicTypes.add(dynamicType6);
    }

    /**
     * Type 16 set: motion, human body and shelter, in that order; also public, with the same
     * append-only effect when called directly.
     */
    public static void getType16List()
    {
        DynamicType dynamicType3 = new DynamicType();
        dynamicType3.setName(BaseApplication.getContext().getString(R.string.alarm_go));
        dynamicType3.setIcon(R.mipmap.playback_type_icon_move);
        dynamicType3.setAlarmType(8);
        dynamicType3.setSelected(false);
        dynamicType3.setId(Motion_ID);
        dynamicTypes.add(dynamicType3);



        DynamicType dynamicType5 = new DynamicType();
        dynamicType5.setName(BaseApplication.getContext().getString(R.string.human_body_detection_notice_switch));
        dynamicType5.setIcon(R.mipmap.playback_type_icon_figure);
        dynamicType5.setAlarmType(11);
        dynamicType5.setSelected(false);
        dynamicType5.setId(HumanBody_ID);
        dynamicTypes.add(dynamicType5);


        DynamicType dynamicType = new DynamicType();
        dynamicType.setName(BaseApplication.getContext().getString(R.string.dev_gun_shelter));
        dynamicType.setIcon(R.mipmap.playback_type_icon_shield);
        dynamicType.setAlarmType(13);
        dynamicType.setSubAlarmType(String.valueOf(1));
        dynamicType.setSelected(false);
        dynamicType.setId(Attendance_Shelter);
        dynamicTypes.add(dynamicType);
    }

    /**
     * Type 17 set: motion, infrared (14/"1"), shelter (13/"1") and wake-up (1/"1").
     */
    private static void getType17List()
    {
        DynamicType dynamicType3 = new DynamicType();
        dynamicType3.setName(BaseApplication.getContext().getString(R.string.alarm_go));
        dynamicType3.setIcon(R.mipmap.playback_type_icon_move);
        dynamicType3.setAlarmType(8);
        dynamicType3.setSelected(false);
        dynamicType3.setId(Motion_ID);
        dynamicTypes.add(dynamicType3);

        // Neither this entry nor the wake-up entry below calls setIcon, so both keep the int
        // default 0 as their icon.
        DynamicType dynamicType6 = new DynamicType();
        dynamicType6.setName(BaseApplication.getContext().getString(R.string.tv_infrared_detection_alarm));
        dynamicType6.setAlarmType(14);
        dynamicType6.setSubAlarmType("1");
        dynamicType6.setSelected(false);
        dynamicType6.setId(Infrared_Detection_Alarm);
        dynamicTypes.add(dynamicType6);


        DynamicType dynamicType4 = new DynamicType();
        dynamicType4.setName(BaseApplication.getContext().getString(R.string.dev_gun_shelter));
        dynamicType4.setIcon(R.mipmap.playback_type_icon_shield);
        dynamicType4.setAlarmType(13);
        dynamicType4.setSubAlarmType(String.valueOf(1));
        dynamicType4.setSelected(false);
        dynamicType4.setId(Attendance_Shelter);
        dynamicTypes.add(dynamicType4);

        DynamicType dynamicType7 = new DynamicType();
        dynamicType7.setName(BaseApplication.getContext().getString(R.string.tv_wake_up_alarm));
        dynamicType7.setAlarmType(1);
        dynamicType7.setSubAlarmType(String.valueOf(1));
        dynamicType7.setSelected(false);
        dynamicType7.setId(Wake_Up_Alarm);
        dynamicTypes.add(dynamicType7);
    }

    /**
     * Adds nothing, so types below 1 end with only the "all" entry.
     */
    private static void getTypeAllList()
    {

    }


    /**
     * Returns the class-wide list, which holds whatever the constructor or getDynamicList last put
     * there, not necessarily the list passed to this instance.
     */
    public List<DynamicType> getDynamicTypes()
    {
        return dynamicTypes;
    }

    /**
     * Merges the filter entries of every given device into one list without repeats. Example:
     * devices of type 1 and 2 give all, family, stranger, motion, all, call, motion, which
     * removeDuplicate turns into all, family, stranger, motion, call.
     */
    public static List<DynamicType> getDynamicTypeByDev(ArrayList<DevicesBean> devices)
    {
        mDynamicTyps.clear();
        //动态类型去重
        for (DevicesBean device : devices)
        {
            // Type 3 devices add nothing, not even an "all" entry, so an empty device list or one
            // with only type 3 devices returns an empty list.
            if (device.getType() == 3)
            {
                continue;
            }
            // getDynamicList reuses one static list, so its entries must be copied with addAll
            // before the next iteration clears it.
            List<DynamicType> mDynamicTypes = DynamicTypeBean.getDynamicList(device.getType());
            mDynamicTyps.addAll(mDynamicTypes);
        }
        // Deduplicates mDynamicTyps in place and returns that same static list.
        return removeDuplicate(mDynamicTyps);
    }

    /**
     * 去除集合中alarmType和subAlarmType都相同的重复元素
     *
     * @param list 要去重的集合
     * @return 去重后的集合
     */
    public static List removeDuplicate(List<DynamicType> list) {
        // Keeps the first occurrence of each alarmType/subAlarmType pair, so the earliest entry's
        // name, icon, id and selected flag win; the list passed in is changed in place and
        // returned.
        for (int i = 0; i < list.size() - 1; i++) {
            // j walks down from the end, so list.remove(j) shifts only elements already compared
            // and no index is skipped.
            for (int j = list.size() - 1; j > i; j--) {
                DynamicType oj = list.get(j), oi = list.get(i);
                if (oj.getAlarmType() == oi.getAlarmType()) {//如果alarmType一样,就判断subAlarmType
                    //subAlarmType都为空,直接删除
                    if (oj.getSubAlarmType() == null && oi.getSubAlarmType() == null) {
                        list.remove(j);
                    }else if(oj.getSubAlarmType() != null && oi.getSubAlarmType() != null){
                        if (oj.getSubAlarmType().equals(oi.getSubAlarmType()))//若子类型也相同，则删除
                            list.remove(j);
                    }
                }
            }
        }
        return list;
    }

    /**
     * One filter entry: alarmType plus subAlarmType identify the event kind for deduplication, id
     * holds one of the outer constants and icon an R.mipmap resource id.
     */
    public static class DynamicType implements Serializable
    {
        private static final long serialVersionUID = 1333851966405095897L;
        private String name;
        private int alarmType;//动态类型
        private int icon;//分类对应的图标

        private String subAlarmType;//子类型
        private boolean selected;//是否选中

        /**
         * One of the outer ID constants, or 0 for the "all" entry.
         */
        private int id;

        public void setName(String name)
        {
            this.name = name;
        }

        public String getName()
        {
            return name;
        }

        public void setAlarmType(int alarmType)
        {
            this.alarmType = alarmType;
        }

        public int getAlarmType()
        {
            return alarmType;
        }

        public void setIcon(int icon)
        {
            this.icon = icon;
        }

        public int getIcon()
        {
            return icon;
        }

        public String getSubAlarmType()
        {
            return subAlarmType;
        }

        public void setSubAlarmType(String subAlarmType)
        {
            this.subAlarmType = subAlarmType;
        }

        public void setSelected(boolean selected)
        {
            this.selected = selected;
        }

        public boolean isSelected()
        {
            return selected;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public int getId()
        {
            return id;
        }

    }
}
