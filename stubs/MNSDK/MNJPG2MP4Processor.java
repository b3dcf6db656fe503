// Stand-in for the camera SDK's JPEG-to-MP4 progress dispatcher: hands MNJni.JPEG2MP4 progress
// to each registered IMNJPG2MP4Face.
package MNSDK;

import MNSDK.inface.IMNJPG2MP4Face;

public class MNJPG2MP4Processor extends FaceRegistry<IMNJPG2MP4Face> {
    private static final MNJPG2MP4Processor INSTANCE = new MNJPG2MP4Processor();

    public static MNJPG2MP4Processor getInstance() {
        return INSTANCE;
    }

    void dispatch(String taskId, float progress) {
        for (IMNJPG2MP4Face face : faces) {
            face.OnJPG2MP4Progress(taskId, progress);
        }
    }
}
