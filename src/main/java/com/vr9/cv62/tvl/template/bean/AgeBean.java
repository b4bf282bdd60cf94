package com.vr9.cv62.tvl.template.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The face transformation's answer (age change, cartoon face): the changed photo, Base64.
 */
public class AgeBean {
    @SerializedName("ResultImage")
    private String resultImage;

    public String getResultImage() {
        return resultImage;
    }
}
