// Stand-in for Tencent MSDK's WGPlatformObserver: the callbacks MSDK answers through.
package com.tencent.msdk.api;

import com.tencent.msdk.remote.api.RelationRet;

public interface WGPlatformObserver {
    void OnLoginNotify(LoginRet ret);

    void OnShareNotify(ShareRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(RelationRet ret);

    String OnCrashExtMessageNotify();

    void OnFeedbackNotify(int feedbackCode, String feedbackMessage);

    void OnLocationNotify(RelationRet ret);

    void OnLocationGotNotify(LocationRet ret);
}
