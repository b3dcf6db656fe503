// Stand-in for the camera SDK's doorbell callback interface: a ring call from a doorbell, and a
// sleeping device that came online after a wake-up (JSON text holding "online").
package MNSDK.inface;

public interface IMNRingFace {
    void OnRingCall(String jsStr, int code);

    void OnDevOnline(String jsStr, int code);
}
