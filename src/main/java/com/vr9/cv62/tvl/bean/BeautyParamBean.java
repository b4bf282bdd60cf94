package com.vr9.cv62.tvl.bean;

/**
 * One beauty setting of the ID-photo camera (smoothing, whitening ...): its name (title) and
 * whether it is the one the slider sets (select), as the camera's filters hold theirs.
 */
public class BeautyParamBean extends BackgroundBean {
}
