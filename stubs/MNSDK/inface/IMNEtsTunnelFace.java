// Stand-in for the camera SDK's tunnel callback interface: a device's reply to a
// MNJni.RequestWithMsgTunnel request (JSON text), delivered on the SDK's tunnel thread.
package MNSDK.inface;

public interface IMNEtsTunnelFace {
    void OnEtsTunnel(String sn, String data, int size);
}
