package com.vr9.cv62.tvl.feature.api;

import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.ft.v20200304.models.FaceCartoonPicRequest;
import com.tencentcloudapi.ft.v20200304.models.FaceCartoonPicResponse;

/**
 * The cartoon face of Tencent Cloud's face transformation (action FaceCartoonPic), through its SDK.
 * Blocking: call it off the main thread.
 */
public class FaceApi {

    /**
     * The photo (Base64) drawn as a cartoon; the answer's JSON (ResultImage: the cartoon, Base64),
     * or null when the service cannot be reached or refuses.
     */
    public static String request(String base64) {
        FaceCartoonPicRequest request = new FaceCartoonPicRequest();
        request.setImage(base64);
        request.setRspImgType("base64");
        try {
            return FaceCartoonPicResponse.toJsonString(AgeApi.client().FaceCartoonPic(request));
        } catch (TencentCloudSDKException e) {
            e.printStackTrace();
            return null;
        }
    }
}
