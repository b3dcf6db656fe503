// Stand-in for the camera SDK's tunnel dispatcher: hands every device reply to each registered
// IMNEtsTunnelFace (they filter by serial number and request id themselves).
package MNSDK;

import MNSDK.inface.IMNEtsTunnelFace;

public class MNEtsTtunelProcessor extends FaceRegistry<IMNEtsTunnelFace> {
    private static final MNEtsTtunelProcessor INSTANCE = new MNEtsTtunelProcessor();

    public static MNEtsTtunelProcessor getInstance() {
        return INSTANCE;
    }

    void dispatch(String sn, String data) {
        for (IMNEtsTunnelFace face : faces) {
            face.OnEtsTunnel(sn, data, data.length());
        }
    }
}
