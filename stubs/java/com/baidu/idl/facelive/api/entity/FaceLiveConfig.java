/*
 * Stand-in for Baidu face liveness SDK's FaceLiveConfig: the quality and liveness settings, kept
 * as given (the stand-in capture in LogicServiceManager applies none of them).
 */
package com.baidu.idl.facelive.api.entity;

import java.util.EnumMap;
import java.util.Map;

public class FaceLiveConfig {
    private final Map<FaceLivenessType, LivenessValueModel> livenessValueModels = new EnumMap<>(FaceLivenessType.class);
    private FaceLivenessType faceLivenessType;
    private boolean showResultView;
    private double blurnessValue;
    private double brightnessValue;
    private double brightnessMaxValue;
    private double occlusionLeftEyeValue;
    private double occlusionRightEyeValue;
    private double occlusionNoseValue;
    private double occlusionMouthValue;
    private double occlusionLeftContourValue;
    private double occlusionRightContourValue;
    private double occlusionChinValue;
    private double headPitchValue;
    private double headYawValue;
    private double headRollValue;
    private boolean openRecord;
    private boolean showTimeoutDialog;
    private int outputImageType;

    public LivenessValueModel getLivenessValueModel(FaceLivenessType type) {
        LivenessValueModel model = livenessValueModels.get(type);
        if (model == null) {
            model = new LivenessValueModel();
            livenessValueModels.put(type, model);
        }
        return model;
    }

    public void setFaceLivenessType(FaceLivenessType type, LivenessValueModel model) {
        faceLivenessType = type;
        livenessValueModels.put(type, model);
    }

    public void setShowResultView(boolean showResultView) {
        this.showResultView = showResultView;
    }

    public void setBlurnessValue(double value) {
        blurnessValue = value;
    }

    public void setBrightnessValue(double value) {
        brightnessValue = value;
    }

    public void setBrightnessMaxValue(double value) {
        brightnessMaxValue = value;
    }

    public void setOcclusionLeftEyeValue(double value) {
        occlusionLeftEyeValue = value;
    }

    public void setOcclusionRightEyeValue(double value) {
        occlusionRightEyeValue = value;
    }

    public void setOcclusionNoseValue(double value) {
        occlusionNoseValue = value;
    }

    public void setOcclusionMouthValue(double value) {
        occlusionMouthValue = value;
    }

    public void setOcclusionLeftContourValue(double value) {
        occlusionLeftContourValue = value;
    }

    public void setOcclusionRightContourValue(double value) {
        occlusionRightContourValue = value;
    }

    public void setOcclusionChinValue(double value) {
        occlusionChinValue = value;
    }

    public void setHeadPitchValue(double value) {
        headPitchValue = value;
    }

    public void setHeadYawValue(double value) {
        headYawValue = value;
    }

    public void setHeadRollValue(double value) {
        headRollValue = value;
    }

    public void setOpenRecord(boolean openRecord) {
        this.openRecord = openRecord;
    }

    public void setIsShowTimeoutDialog(boolean showTimeoutDialog) {
        this.showTimeoutDialog = showTimeoutDialog;
    }

    public void setOutputImageType(int outputImageType) {
        this.outputImageType = outputImageType;
    }
}
