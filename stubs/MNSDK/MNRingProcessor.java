// Stand-in for the camera SDK's doorbell dispatcher: hands doorbell events to each registered
// IMNRingFace.
package MNSDK;

import MNSDK.inface.IMNRingFace;

import java.util.concurrent.CopyOnWriteArrayList;

public class MNRingProcessor {
    private static final MNRingProcessor INSTANCE = new MNRingProcessor();
    private final CopyOnWriteArrayList<IMNRingFace> faces = new CopyOnWriteArrayList<>();

    public static MNRingProcessor getInstance() {
        return INSTANCE;
    }

    public void register(IMNRingFace face) {
        faces.addIfAbsent(face);
    }

    public void unregister(IMNRingFace face) {
        faces.remove(face);
    }

    /** A sleeping device has come online after a wake-up. */
    public void dispatchDevOnline(String sn) {
        String js = "{\"sn\":\"" + sn + "\",\"state\":\"online\"}";
        for (IMNRingFace face : faces) {
            face.OnDevOnline(js, 0);
        }
    }
}
