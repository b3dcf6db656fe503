// Stand-in for the camera SDK's doorbell dispatcher: hands doorbell events to each registered
// IMNRingFace.
package MNSDK;

import MNSDK.inface.IMNRingFace;

public class MNRingProcessor extends FaceRegistry<IMNRingFace> {
    private static final MNRingProcessor INSTANCE = new MNRingProcessor();

    public static MNRingProcessor getInstance() {
        return INSTANCE;
    }

    /** A sleeping device has come online after a wake-up. */
    public void dispatchDevOnline(String sn) {
        String js = "{\"sn\":\"" + sn + "\",\"state\":\"online\"}";
        for (IMNRingFace face : faces) {
            face.OnDevOnline(js, 0);
        }
    }
}
