// Part of the stand-in for the camera SDK's dispatchers (MNEtsTtunelProcessor, MNJPG2MP4Processor,
// MNRingProcessor): the callbacks registered with one of them, each once.
package MNSDK;

import java.util.concurrent.CopyOnWriteArrayList;

class FaceRegistry<F> {
    final CopyOnWriteArrayList<F> faces = new CopyOnWriteArrayList<>();

    public void register(F face) {
        faces.addIfAbsent(face);
    }

    public void unregister(F face) {
        faces.remove(face);
    }
}
