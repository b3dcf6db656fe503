// Stand-in for the camera SDK's native interface (MNJni of the maker's SDK, a native library that
// can't be had here). Behind it stands a simulated camera per serial number (MNSimCamera):
// - RequestWithMsgTunnel(sn, json) answers the JSON-RPC request on the SDK's tunnel thread through
//   every callback registered with MNEtsTtunelProcessor: OnEtsTunnel(sn, replyJson, length).
//   Replies: {"id":<request id>,"result":true,"params":...}; configManager.getConfig gives
//   "params":{"table":<value>}, magicBox.getProductDefinition gives "params":{"definition":<value>},
//   system.multicall gives "params":[<each inner reply as a JSON string>], faceBoard.getPowerState
//   gives "params":{"State":{"Battery":[{"Percent":80,"Charging":false}]}}; a failure has
//   "result":false and "error":{"code","message"}.
// - GetDeviceBaseInfo(sn, 10) gives the link quality {"result":true,"params":{"WifiSignal":90,"LinkMode":1}};
//   GetDeviceBaseInfo(sn, 11) gives the battery {"result":true,"params":[{"Percent":80,"Charging":false}]}.
// - JPEG2MP4 really encodes the folder's JPEG frames (by file name order) into an H.264 MP4 with
//   jcodec, reporting progress 0..1 through MNJPG2MP4Processor; 0 on success.
// Tests: MNJni.simulatedConfig(sn) is the camera's live configuration (fastjson JSONObject, keyed
// by the configManager names, e.g. getJSONArray("VideoInOptions").getJSONObject(0).getBoolean("Flip"));
// MNJni.simulatedDefinitions(sn) its product definitions (e.g. put("WhiteLight", true));
// MNJni.resetSimulation() puts every camera back to the factory configuration.
package MNSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvetro.camera.utils.LogUtil;

import org.jcodec.api.awt.AWTSequenceEncoder;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class MNJni {
    private static final String TAG = "MNJni";

    /** The SDK answers tunnel requests on its own thread, in the order they were sent. */
    private static final ExecutorService TUNNEL = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "MNSDK-tunnel");
        t.setDaemon(true);
        return t;
    });

    /** Task states of a play task; LivePlayActivity compares getTaskStatus() with their ordinals. */
    public static class MNTaskStatusCode {
        public enum MNTASK_STATUS_CODE_t {
            MNTS_UNKNOWN, MNTS_CONNECTING, MNTS_RUNNING, MNTS_PAUSED, MNTS_STOPPED, MNTS_DEVICE_OFFLINE
        }
    }

    /** Link details of a device; P2pType is how the link reached it (0 direct, 1 relayed). */
    public static class MNServerInfo {
        public int P2pType;
    }

    /** Set by Init; the simulated link needs no other start-up. */
    public static boolean initialized;
    /** The folder the SDK writes its logs to, as last handed over. */
    public static String logPath;

    public static void Init() {
        initialized = true;
    }

    public static void SdkSetLogPath(String path) {
        logPath = path;
        LogUtil.i(TAG, "SDK log path " + path);
    }

    /** The simulated cameras answer any account. */
    public static void Login(String userId, String token, String domain, String countryCode) {
    }

    public static void Logout() {
    }

    /** Tells the SDK which protocol generation the device speaks; the simulated cameras speak both. */
    public static void SetDeviceVersionType(String sn, boolean isNewVersion) {
    }

    /** Sends one JSON-RPC request to the device; the reply arrives later through OnEtsTunnel. */
    public static int RequestWithMsgTunnel(final String sn, final String json) {
        if (sn == null || json == null) return -1;
        TUNNEL.execute(() -> {
            String reply;
            try {
                reply = MNSimCamera.of(sn).answer(json);
            } catch (Exception e) {
                LogUtil.i(TAG, "bad tunnel request " + json + " : " + e);
                return;
            }
            MNEtsTtunelProcessor.getInstance().dispatch(sn, reply);
        });
        return 0;
    }

    /** Basic device information as JSON: type 10 the link quality, type 11 the battery. */
    public static String GetDeviceBaseInfo(String sn, int type) {
        MNSimCamera cam = MNSimCamera.of(sn);
        JSONObject reply = new JSONObject(true);
        reply.put("result", true);
        if (type == 10) {
            JSONObject params = new JSONObject(true);
            params.put("WifiSignal", cam.get("WifiSignal"));
            params.put("LinkMode", cam.get("LinkMode"));
            reply.put("params", params);
        } else if (type == 11) {
            reply.put("params", cam.get("PowerState.Battery"));
        } else {
            reply.put("result", false);
        }
        return JSON.toJSONString(reply);
    }

    public static MNServerInfo GetDeviceServerInfo(String sn, MNServerInfo info) {
        Object mode = MNSimCamera.of(sn).get("LinkMode");
        info.P2pType = Integer.valueOf(2).equals(mode) ? 0 : 1;
        return info;
    }

    /**
     * Encodes every .jpg of imageDir, in file name order, at frameRate frames per second into the
     * MP4 file mp4Path. Frames that can't be read are skipped. 0 on success, -1 when no frame
     * could be read or the file could not be written.
     */
    public static int JPEG2MP4(int frameRate, String imageDir, String mp4Path, String taskId) {
        File[] files = new File(imageDir).listFiles((d, name) -> name.toLowerCase().endsWith(".jpg"));
        if (files == null || files.length == 0) return -1;
        Arrays.sort(files);
        File out = new File(mp4Path);
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        int done = 0;
        try {
            List<BufferedImage> frames = new ArrayList<>();
            int width = 0, height = 0;
            for (File f : files) {
                BufferedImage img = ImageIO.read(f);
                if (img == null) continue;
                if (width == 0) {
                    width = img.getWidth() & ~1;
                    height = img.getHeight() & ~1;
                }
                frames.add(img);
            }
            if (frames.isEmpty() || width == 0 || height == 0) return -1;
            AWTSequenceEncoder encoder = AWTSequenceEncoder.createSequenceEncoder(out, Math.max(1, frameRate));
            for (BufferedImage img : frames) {
                BufferedImage frame = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
                Graphics2D g = frame.createGraphics();
                g.drawImage(img, 0, 0, width, height, null);
                g.dispose();
                encoder.encodeImage(frame);
                done++;
                MNJPG2MP4Processor.getInstance().dispatch(taskId, (float) done / frames.size());
            }
            encoder.finish();
            return 0;
        } catch (Exception e) {
            LogUtil.i(TAG, "JPEG2MP4 failed: " + e);
            out.delete();
            return -1;
        }
    }

    // ---- test access to the simulated cameras ----

    /** The live configuration of the simulated camera with this serial number. */
    public static JSONObject simulatedConfig(String sn) {
        return MNSimCamera.of(sn).config;
    }

    /** The product definitions (magicBox.getProductDefinition) of that camera. */
    public static JSONObject simulatedDefinitions(String sn) {
        return MNSimCamera.of(sn).definitions;
    }

    public static void resetSimulation() {
        MNSimCamera.resetAll();
    }
}
