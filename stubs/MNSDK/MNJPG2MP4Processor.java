// Stand-in for the camera SDK's JPEG-to-MP4 progress dispatcher: hands MNJni.JPEG2MP4 progress
// to each registered IMNJPG2MP4Face.
package MNSDK;

import MNSDK.inface.IMNJPG2MP4Face;

import java.util.concurrent.CopyOnWriteArrayList;

public class MNJPG2MP4Processor {
    private static final MNJPG2MP4Processor INSTANCE = new MNJPG2MP4Processor();
    private final CopyOnWriteArrayList<IMNJPG2MP4Face> faces = new CopyOnWriteArrayList<>();

    public static MNJPG2MP4Processor getInstance() {
        return INSTANCE;
    }

    public void register(IMNJPG2MP4Face face) {
        faces.addIfAbsent(face);
    }

    public void unregister(IMNJPG2MP4Face face) {
        faces.remove(face);
    }

    void dispatch(String taskId, float progress) {
        for (IMNJPG2MP4Face face : faces) {
            face.OnJPG2MP4Progress(taskId, progress);
        }
    }
}
