// Stand-in for the cameras behind the camera SDK's link (no camera can be reached here): one
// simulated device per serial number, with its configuration tree (the configManager names such as
// "VideoInOptions[0].Flip" address it), its product definitions (magicBox.getProductDefinition) and
// its link state. MNJni's message tunnel and the com.dev.config managers read and write the same
// device, so whatever one screen sets, any other reads back. Tests reach it through
// MNJni.simulatedConfig(sn) and MNJni.simulatedDefinitions(sn).
package MNSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MNSimCamera {

    /**
     * The configuration a camera leaves the factory with. "PowerState", "WifiSignal" and
     * "LinkMode" are the device's measured state (battery, signal 0..100, link 1 WiFi, 2 wired,
     * 3/4 mobile) kept beside its configuration.
     */
    private static final String DEFAULT_CONFIG = "{"
            + "\"VideoInOptions\":[{\"DayNightColor\":1,\"Mirror\":false,\"Flip\":false}],"
            + "\"MotionDetect\":[{\"Enable\":true}],"
            + "\"MotionPushLevel\":{\"Enable\":true,\"Sensitivity\":50},"
            + "\"MNAlarmCloudRecord\":[{\"Enable\":false,\"RecordTime\":10}],"
            + "\"MNAlarmCloudPic\":[{\"Enable\":true}],"
            + "\"FaceDetect\":[{\"Enable\":false}],"
            + "\"HumanoidDetect\":[{\"Enable\":false}],"
            + "\"BlindDetect\":[{\"Enable\":false}],"
            + "\"PIRAlarm\":[{\"Enable\":false}],"
            + "\"ExternAlarm\":[{\"Enable\":false}],"
            + "\"LightCompensation\":[{\"Enable\":false,\"Sensitivity\":50}],"
            + "\"HumenShapeBox\":[{\"Enable\":false}],"
            + "\"AlertLight\":{\"LightType\":0},"
            + "\"AcoustoopticMode\":{\"Mode\":0,\"Scene\":\"scheduling\",\"AlertLink\":{\"WhiteLightFlash\":0,\"RedLightFlash\":0,\"Alarm\":0,\"Voice\":0}},"
            + "\"Sound\":{\"SilentMode\":false},"
            + "\"AudioOutputVolume\":[80],"
            + "\"WirelessStatus\":{\"CannotConnectAP\":{\"EventHandler\":{\"VoiceEnable\":true}}},"
            + "\"WLan\":{\"SSID\":\"Home-WiFi\",\"Enable\":true},"
            + "\"Network\":{\"DefaultInterface\":\"eth2\",\"eth2\":{\"IPAddress\":\"0.0.0.0\"}},"
            + "\"NetLight\":{\"Enable\":true},"
            + "\"NTP\":{\"Enable\":true,\"TimeZone\":0},"
            + "\"Locales\":{\"DSTEnable\":false},"
            + "\"Language\":\"English\","
            + "\"VideoStandard\":\"PAL\","
            + "\"MNWakeAlarm\":{\"Enable\":true},"
            + "\"WorkMode\":{\"Mode\":\"NormalMode\"},"
            + "\"Record\":[{\"Enable\":true}],"
            + "\"TFCard\":{\"State\":\"Normal\",\"TotalBytes\":31914983424,\"UsedBytes\":0},"
            + "\"PowerState\":{\"Battery\":[{\"Percent\":80,\"Charging\":false}]},"
            + "\"WifiSignal\":90,"
            + "\"LinkMode\":1"
            + "}";

    private static final String DEFAULT_DEFINITIONS = "{"
            + "\"WhiteLight\":false,\"SupportPlateMode\":false,\"SupportAlertMode\":true,"
            + "\"SupportPoliceLight\":true,\"IsLocalStore\":true,\"MaxExtraStream\":1,\"SDcardInit\":false"
            + "}";

    private static final Map<String, MNSimCamera> CAMERAS = new ConcurrentHashMap<>();

    final JSONObject config = JSON.parseObject(DEFAULT_CONFIG);
    final JSONObject definitions = JSON.parseObject(DEFAULT_DEFINITIONS);
    private MNSimCamera() {
    }

    public static MNSimCamera of(String sn) {
        return CAMERAS.computeIfAbsent(sn == null ? "" : sn, key -> new MNSimCamera());
    }

    /** Forgets every simulated camera, so each starts again from the factory configuration. */
    static void resetAll() {
        CAMERAS.clear();
    }

    /** The value under a configManager name (a copy), or null when the camera has no such entry. */
    public synchronized Object get(String name) {
        Object cur = config;
        for (String seg : name.split("\\.")) {
            int idx = -1;
            int b = seg.indexOf('[');
            if (b >= 0) {
                idx = Integer.parseInt(seg.substring(b + 1, seg.indexOf(']')));
                seg = seg.substring(0, b);
            }
            if (!(cur instanceof JSONObject)) return null;
            cur = ((JSONObject) cur).get(seg);
            if (idx >= 0) {
                if (!(cur instanceof JSONArray) || ((JSONArray) cur).size() <= idx) return null;
                cur = ((JSONArray) cur).get(idx);
            }
        }
        return cur == null ? null : JSON.parse(JSON.toJSONString(cur));
    }

    /** Writes a value under a configManager name, making the objects and list slots on the way. */
    public synchronized void set(String name, Object value) {
        Object copy = value == null ? null : JSON.parse(JSON.toJSONString(value));
        String[] segs = name.split("\\.");
        JSONObject cur = config;
        for (int i = 0; i < segs.length; i++) {
            String seg = segs[i];
            int idx = -1;
            int b = seg.indexOf('[');
            if (b >= 0) {
                idx = Integer.parseInt(seg.substring(b + 1, seg.indexOf(']')));
                seg = seg.substring(0, b);
            }
            boolean last = i == segs.length - 1;
            if (idx < 0) {
                if (last) {
                    cur.put(seg, copy);
                    return;
                }
                Object next = cur.get(seg);
                if (!(next instanceof JSONObject)) {
                    next = new JSONObject();
                    cur.put(seg, next);
                }
                cur = (JSONObject) next;
            } else {
                Object list = cur.get(seg);
                if (!(list instanceof JSONArray)) {
                    list = new JSONArray();
                    cur.put(seg, list);
                }
                JSONArray arr = (JSONArray) list;
                while (arr.size() <= idx) arr.add(new JSONObject());
                if (last) {
                    arr.set(idx, copy);
                    return;
                }
                if (!(arr.get(idx) instanceof JSONObject)) arr.set(idx, new JSONObject());
                cur = arr.getJSONObject(idx);
            }
        }
    }

    /** configManager.restore: the named top-level entries ("/" means all) go back to the defaults. */
    synchronized void restore(JSONArray names) {
        JSONObject defaults = JSON.parseObject(DEFAULT_CONFIG);
        for (int i = 0; names != null && i < names.size(); i++) {
            String name = names.getString(i);
            if ("/".equals(name)) {
                config.clear();
                config.putAll(defaults);
            } else if (defaults.containsKey(name)) {
                config.put(name, defaults.get(name));
            } else {
                config.remove(name);
            }
        }
    }

    /** Answers one JSON-RPC request the way the camera does, as the JSON text of its reply. */
    String answer(String request) {
        JSONObject req = JSON.parseObject(request);
        JSONObject reply = new JSONObject(true);
        reply.put("id", req.get("id"));
        String method = req.getString("method");
        Object params = req.get("params");
        JSONObject p = params instanceof JSONObject ? (JSONObject) params : new JSONObject();
        boolean ok = true;
        Object out = null;
        if ("system.multicall".equals(method)) {
            // Each inner reply keeps its own id and goes back as one JSON string of the list.
            JSONArray replies = new JSONArray();
            if (params instanceof JSONArray) {
                for (Object one : (JSONArray) params) {
                    replies.add(answer(JSON.toJSONString(one)));
                }
            }
            out = replies;
        } else if ("configManager.getConfig".equals(method)) {
            Object table = get(p.getString("name"));
            ok = table != null;
            if (ok) {
                JSONObject t = new JSONObject(true);
                t.put("table", table);
                out = t;
            }
        } else if ("configManager.setConfig".equals(method)) {
            set(p.getString("name"), p.get("table"));
        } else if ("configManager.restore".equals(method)) {
            restore(p.getJSONArray("names"));
        } else if ("magicBox.getProductDefinition".equals(method)) {
            Object definition;
            synchronized (this) {
                definition = definitions.get(p.getString("name"));
            }
            ok = definition != null;
            if (ok) {
                JSONObject d = new JSONObject(true);
                d.put("definition", definition);
                out = d;
            }
        } else if ("magicBox.keepalive".equals(method) || "magicBox.reboot".equals(method)) {
            out = null;
        } else if ("faceBoard.getPowerState".equals(method)) {
            JSONObject s = new JSONObject(true);
            s.put("State", get("PowerState"));
            out = s;
        } else if ("WorkMode.Mode".equals(method)) {
            set("WorkMode", p);
        } else if ("storage.getDeviceNames".equals(method)) {
            JSONArray names = new JSONArray();
            if (Boolean.TRUE.equals(definitions.getBoolean("IsLocalStore"))) names.add("/dev/mmc0");
            out = names;
        } else {
            ok = false;
        }
        reply.put("result", ok);
        if (ok) {
            reply.put("params", out);
        } else {
            JSONObject err = new JSONObject(true);
            err.put("code", 268959743);
            err.put("message", "unsupported: " + method + " " + p.getString("name"));
            reply.put("error", err);
        }
        return JSON.toJSONString(reply);
    }
}
