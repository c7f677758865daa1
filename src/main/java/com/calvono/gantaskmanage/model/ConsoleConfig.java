/*
 * Mutable settings holder with float thresholds for blur, illumination and occlusion, int pitch,
 * yaw and roll, liveness options, scores and three string settings. Every getter returns its field
 * and every setter stores its argument as given, with no range check, so any bounds must be
 * enforced by whoever fills or reads it. Numeric fields default to 0, and the list and strings to
 * null, until set.
 */
package com.calvono.gantaskmanage.model;

import java.util.List;

public class ConsoleConfig {
    /**
     * A float, so fractional thresholds are kept; this class fixes no unit or range.
     */
    private float blur;
    private float illumination;
    /**
     * Stored separately from illumination; nothing here checks that it is not below illumination.
     */
    private float maxIllumination;
    /**
     * The seven occlusion values, from leftEyeOcclu to chinOcclu, are independent floats, one for
     * each named region, and each is set on its own.
     */
    private float leftEyeOcclu;
    private float rightEyeOcclu;
    private float noseOcclu;
    private float mouthOcclu;
    private float leftCheekOcclu;
    private float rightCheekOcclu;
    private float chinOcclu;
    /**
     * pitch, yaw and roll are ints, so fractional values cannot be stored.
     */
    private int pitch;
    private int yaw;
    private int roll;
    private int faceLiveType;
    /**
     * actions and faceActionNum are separate fields; setting one does not update the other, so the
     * count need not match actions.size().
     */
    private List<String> actions;
    private int faceActionNum;
    /**
     * liveScore and riskScore are floats set independently of each other.
     */
    private float liveScore;
    /**
     * planId and the two quality settings are free strings; no allowed values are checked here.
     */
    private String planId;
    private String onlineImageQuality;
    private String onlineLivenessQuality;
    private float riskScore;

    public float getBlur() {
        return blur;
    }

    public void setBlur(float blur) {
        this.blur = blur;
    }

    public float getIllumination() {
        return illumination;
    }

    public void setIllumination(float illumination) {
        this.illumination = illumination;
    }

    public float getMaxIllumination() {
        return maxIllumination;
    }

    public void setMaxIllumination(float maxIllumination) {
        this.maxIllumination = maxIllumination;
    }

    public float getLeftEyeOcclu() {
        return leftEyeOcclu;
    }

    public void setLeftEyeOcclu(float leftEyeOcclu) {
        this.leftEyeOcclu = leftEyeOcclu;
    }

    public float getRightEyeOcclu() {
        return rightEyeOcclu;
    }

    public void setRightEyeOcclu(float rightEyeOcclu) {
        this.rightEyeOcclu = rightEyeOcclu;
    }

    public float getNoseOcclu() {
        return noseOcclu;
    }

    public void setNoseOcclu(float noseOcclu) {
        this.noseOcclu = noseOcclu;
    }

    public float getMouthOcclu() {
        return mouthOcclu;
    }

    public void setMouthOcclu(float mouthOcclu) {
        this.mouthOcclu = mouthOcclu;
    }

    public float getLeftCheekOcclu() {
        return leftCheekOcclu;
    }

    public void setLeftCheekOcclu(float leftCheekOcclu) {
        this.leftCheekOcclu = leftCheekOcclu;
    }

    public float getRightCheekOcclu() {
        return rightCheekOcclu;
    }

    public void setRightCheekOcclu(float rightCheekOcclu) {
        this.rightCheekOcclu = rightCheekOcclu;
    }

    public float getChinOcclu() {
        return chinOcclu;
    }

    public void setChinOcclu(float chinOcclu) {
        this.chinOcclu = chinOcclu;
    }

    public int getPitch() {
        return pitch;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public int getYaw() {
        return yaw;
    }

    public void setYaw(int yaw) {
        this.yaw = yaw;
    }

    public int getRoll() {
        return roll;
    }

    public void setRoll(int roll) {
        this.roll = roll;
    }

    public int getFaceLiveType() {
        return faceLiveType;
    }

    public void setFaceLiveType(int faceLiveType) {
        this.faceLiveType = faceLiveType;
    }

    public List<String> getActions() {
        // Returns the stored list itself, or null if it was never set.
        return actions;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getActions.
     */
    public void setActions(List<String> actions) {
        this.actions = actions;
    }

    public int getFaceActionNum() {
        return faceActionNum;
    }

    public void setFaceActionNum(int faceActionNum) {
        this.faceActionNum = faceActionNum;
    }

    public float getLiveScore() {
        return liveScore;
    }

    public void setLiveScore(float liveScore) {
        this.liveScore = liveScore;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getOnlineImageQuality() {
        return onlineImageQuality;
    }

    public void setOnlineImageQuality(String onlineImageQuality) {
        this.onlineImageQuality = onlineImageQuality;
    }

    public String getOnlineLivenessQuality() {
        return onlineLivenessQuality;
    }

    public void setOnlineLivenessQuality(String onlineLivenessQuality) {
        this.onlineLivenessQuality = onlineLivenessQuality;
    }

    public float getRiskScore() {
        return riskScore;
    }

    public void setRiskScore(float riskScore) {
        this.riskScore = riskScore;
    }
}
