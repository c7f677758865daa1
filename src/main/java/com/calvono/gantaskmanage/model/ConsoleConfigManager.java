/*
 * Parses one fixed JSON string into a ConsoleConfig with Gson the first time getInstance is
 * called, then hands that same parsed object to every later caller through getConfig. The lazily
 * created instance is the only shared state, and the class lock guards its creation.
 */
package com.calvono.gantaskmanage.model;

import android.content.Context;

import com.google.gson.Gson;

public class ConsoleConfigManager {
    /**
     * Gson maps these keys onto ConsoleConfig fields by name and skips any key that has no
     * matching field.
     */
    private static final String CONFIG_JSON = "{"
            + "\"blur\":0.5,\"illumination\":40,\"maxIllumination\":220,"
            + "\"leftEyeOcclu\":0.6,\"rightEyeOcclu\":0.6,\"noseOcclu\":0.7,\"mouthOcclu\":0.7,"
            + "\"leftCheekOcclu\":0.8,\"rightCheekOcclu\":0.8,\"chinOcclu\":0.6,"
            + "\"pitch\":20,\"yaw\":18,\"roll\":20,"
            + "\"faceLiveType\":0,\"actions\":[\"Eye\",\"Mouth\",\"HeadRight\"],\"faceActionNum\":1,\"liveScore\":0.8,"
            + "\"planId\":\"0\",\"onlineImageQuality\":\"NORMAL\",\"onlineLivenessQuality\":\"NORMAL\",\"riskScore\":80"
            + "}";

    private static ConsoleConfigManager instance;
    private final ConsoleConfig config;

    private ConsoleConfigManager() {
        config = new Gson().fromJson(CONFIG_JSON, ConsoleConfig.class);
    }

    public static synchronized ConsoleConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsoleConfigManager();
        }
        return instance;
    }

    public ConsoleConfig getConfig() {
        return config;
    }
}
