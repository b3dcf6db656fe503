// Stand-in for the camera SDK's tunnel dispatcher: hands every device reply to each registered
// IMNEtsTunnelFace (they filter by serial number and request id themselves).
package MNSDK;

import MNSDK.inface.IMNEtsTunnelFace;

import java.util.concurrent.CopyOnWriteArrayList;

public class MNEtsTtunelProcessor {
    private static final MNEtsTtunelProcessor INSTANCE = new MNEtsTtunelProcessor();
    private final CopyOnWriteArrayList<IMNEtsTunnelFace> faces = new CopyOnWriteArrayList<>();

    public static MNEtsTtunelProcessor getInstance() {
        return INSTANCE;
    }

    public void register(IMNEtsTunnelFace face) {
        faces.addIfAbsent(face);
    }

    public void unregister(IMNEtsTunnelFace face) {
        faces.remove(face);
    }

    void dispatch(String sn, String data) {
        for (IMNEtsTunnelFace face : faces) {
            face.OnEtsTunnel(sn, data, data.length());
        }
    }
}
