/*
 * Stand-in for Baidu face liveness SDK's LivenessValueModel: the actions and thresholds of one
 * liveness type. actionList takes whatever action values the caller's config holds.
 */
package com.baidu.idl.facelive.api.entity;

import java.util.ArrayList;
import java.util.List;

public class LivenessValueModel {
    public List<Object> actionList = new ArrayList<>();
    public int actionRandomNumber;
    public double livenessScore;
}
