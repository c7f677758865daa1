/*
 * Stand-in for Baidu face liveness SDK's FaceLiveConfig: the liveness models by type; the quality
 * settings do nothing (the stand-in capture in LogicServiceManager applies none of them).
 */
package com.baidu.idl.facelive.api.entity;

import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps one LivenessValueModel per liveness type in an EnumMap; getLivenessValueModel creates and
 * stores an empty model for a type not yet set, so callers can fill it in place.
 */
public class FaceLiveConfig {
    private final Map<FaceLivenessType, LivenessValueModel> livenessValueModels = new EnumMap<>(FaceLivenessType.class);

    public LivenessValueModel getLivenessValueModel(FaceLivenessType type) {
        LivenessValueModel model = livenessValueModels.get(type);
        if (model == null) {
            model = new LivenessValueModel();
            livenessValueModels.put(type, model);
        }
        return model;
    }

    public void setFaceLivenessType(FaceLivenessType type, LivenessValueModel model) {
        livenessValueModels.put(type, model);
    }

    public void setShowResultView(boolean showResultView) {
    }

    public void setBlurnessValue(double value) {
    }

    public void setBrightnessValue(double value) {
    }

    public void setBrightnessMaxValue(double value) {
    }

    public void setOcclusionLeftEyeValue(double value) {
    }

    public void setOcclusionRightEyeValue(double value) {
    }

    public void setOcclusionNoseValue(double value) {
    }

    public void setOcclusionMouthValue(double value) {
    }

    public void setOcclusionLeftContourValue(double value) {
    }

    public void setOcclusionRightContourValue(double value) {
    }

    public void setOcclusionChinValue(double value) {
    }

    public void setHeadPitchValue(double value) {
    }

    public void setHeadYawValue(double value) {
    }

    public void setHeadRollValue(double value) {
    }

    public void setOpenRecord(boolean openRecord) {
    }

    public void setIsShowTimeoutDialog(boolean showTimeoutDialog) {
    }

    public void setOutputImageType(int outputImageType) {
    }
}
