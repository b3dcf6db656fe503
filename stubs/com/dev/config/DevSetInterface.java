// Stand-in for the camera SDK's device-configuration callbacks (com.dev.config of the maker's
// SDK): each manager of this package answers its get and set calls through one of these, on the
// main thread.
package com.dev.config;

import com.dev.config.bean.AlarmCloudRecordBean;
import com.dev.config.bean.AlarmCloudRecordNvrBean;
import com.dev.config.bean.AlartBean;
import com.dev.config.bean.BlineDetectBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.ExternAlarmBean;
import com.dev.config.bean.FaceDetectBean;
import com.dev.config.bean.FaceDetectNvrBean;
import com.dev.config.bean.HumenShapeBoxBean;
import com.dev.config.bean.LightCompensationBean;
import com.dev.config.bean.MotionDetectBean;
import com.dev.config.bean.MotionDetectNvrBean;
import com.dev.config.bean.PIRAlarmBean;
import com.dev.config.bean.TFStateBean;
import com.dev.config.bean.TFStateConfigBean;
import com.dev.config.bean.VideoOptionsBean;
import com.dev.config.bean.VideoOptionsNvrBean;

public interface DevSetInterface {

    interface AlarmCloudRecordCallBack {
        void onAlarmCloudRecordBack(AlarmCloudRecordBean bean);

        void onAlarmCloudRecordBackErr();

        void onSetAlarmCloudRecordBack(DevSetBaseBean bean);

        void onSetAlarmCloudRecordBackErr();

        void onNvrAlarmCloudRecordBack(AlarmCloudRecordNvrBean bean);

        void onNvrAlarmCloudRecordBackErr();

        void onSetNvrAlarmCloudRecordBack(DevSetMoreBaseBean bean);

        void onSetNvrAlarmCloudRecordBackErr();
    }

    interface MotionDetectCallBack {
        void onMotionDetectBack(MotionDetectBean bean);

        void onMotionDetectBackErr();

        void onNvrMotionDetectBack(MotionDetectNvrBean bean);

        void onNvrMotionDetectBackErr();

        void onSetMotionDetectBack(DevSetBaseBean bean);

        void onSetMotionDetectBackErr();

        void onSetNvrMotionDetectBack(DevSetMoreBaseBean bean);

        void onSetNvrMotionDetectBackErr();
    }

    interface FaceDetectCallBack {
        void onFaceDetectBack(FaceDetectBean bean);

        void onFaceDetectBackErr();

        void onNvrFaceDetectBack(FaceDetectNvrBean bean);

        void onNvrFaceDetectBackErr();

        void onSetFaceDetectBack(DevSetBaseBean bean);

        void onSetFaceDetectBackErr();

        void onSetNvrFaceDetectBack(DevSetMoreBaseBean bean);

        void onSetNvrFaceDetectBackErr();
    }

    interface BlindDetectDataCallBack {
        void onGetBlindDetectData(BlineDetectBean bean);
    }

    interface ExternAlarmConfigCallBack {
        void getExternAlarmConfig(ExternAlarmBean bean);

        void setExternAlarmConfig(DevSetBaseBean bean);
    }

    interface PIRAlarmConfigCallBack {
        void getPIRAlarmConfig(PIRAlarmBean bean);

        void setPIRAlarmConfig(DevSetBaseBean bean);
    }

    interface HumenShapeBoxConfigCallBack {
        void onHumenShapeBoxConfigCallBack(HumenShapeBoxBean bean);

        void onHumenShapeBoxConfigBackErr();
    }

    interface LightCompensationConfigCallBack {
        void onLightCompensationConConfigCallBack(LightCompensationBean bean);

        void onLightCompensationConfigBackErr();
    }

    interface AlartConfigCallBack {
        void onAlartConfigCallBack(AlartBean bean);

        void onAlartConfigBackErr();
    }

    interface TFStorageCallBack {
        void onGetTFStateConfigCallBack(TFStateConfigBean bean);

        void onGetTFStateCallBack(TFStateBean bean);
    }

    interface VideoInOptionsCallBack {
        void onVideoOptionsBack(VideoOptionsBean bean);

        void onVideoOptionsBackErr();

        void onNvrVideoOptionsBack(VideoOptionsNvrBean bean);

        void onNvrVideoOptionsBackErr();

        void onSetVideoOptionsBack(DevSetBaseBean bean);

        void onSetVideoOptionsBackErr();

        void onSetNvrVideoOptionsBack(DevSetMoreBaseBean bean);

        void onSetNvrVideoOptionsBackErr();
    }
}
