package com.vr9.cv62.tvl.feature.api;

import android.net.Uri;

import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.common.profile.HttpProfile;
import com.tencentcloudapi.ft.v20200304.FtClient;
import com.tencentcloudapi.ft.v20200304.models.AgeInfo;
import com.tencentcloudapi.ft.v20200304.models.ChangeAgePicRequest;
import com.tencentcloudapi.ft.v20200304.models.ChangeAgePicResponse;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.utils.ApiSettings;

/**
 * The age change of Tencent Cloud's face transformation (action ChangeAgePic), through its SDK.
 * Blocking: call it off the main thread.
 */
public class AgeApi {

    /**
     * The photo (Base64) changed to look the age; the answer's JSON (ResultImage: the changed photo,
     * Base64), or null when the service cannot be reached or refuses.
     */
    public static String changeAge(String base64, int age) {
        AgeInfo ageInfo = new AgeInfo();
        ageInfo.setAge((long) age);
        ChangeAgePicRequest request = new ChangeAgePicRequest();
        request.setAgeInfos(new AgeInfo[]{ageInfo});
        request.setImage(base64);
        request.setRspImgType("base64");
        try {
            return ChangeAgePicResponse.toJsonString(client().ChangeAgePic(request));
        } catch (TencentCloudSDKException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The client of the face transformation at the app's API address (ApiSettings). */
    static FtClient client() {
        Uri base = Uri.parse(ApiSettings.baseUrl());
        HttpProfile http = new HttpProfile();
        http.setProtocol(base.getScheme() + "://");
        http.setEndpoint(base.getEncodedAuthority());
        ClientProfile profile = new ClientProfile();
        profile.setHttpProfile(http);
        Credential credential = new Credential(App.instance.getString(R.string.tencent_secret_id),
                App.instance.getString(R.string.tencent_secret_key));
        return new FtClient(credential, App.instance.getString(R.string.tencent_region), profile);
    }
}
