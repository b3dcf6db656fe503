package com.belvetro.camera.tools;

/**
 * Holds the TF card state callback. The live view implements it and feeds it the state that
 * TFCardUtils reads from the TF storage replies ("NULL", "Reinsert", "Normal", "AutoFormat",
 * "NeedFormat").
 */
public class GetTFCardManager {

    public interface OnTfCardInfoListener {
        void onTfCardInfoBack(String state);
    }
}
