// Stand-in for the camera SDK's JPEG-to-MP4 progress callback: progress 0..1 of MNJni.JPEG2MP4.
package MNSDK.inface;

public interface IMNJPG2MP4Face {
    void OnJPG2MP4Progress(String taskId, float progress);
}
