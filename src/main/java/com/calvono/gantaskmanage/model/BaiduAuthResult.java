/*
 * Holds a risk level, a dec_image string, a log id and a nested Result with a float score and an
 * int verify status. getScore and getVerifyStatus give callers the nested values without
 * unwrapping Result.
 */
package com.calvono.gantaskmanage.model;

public class BaiduAuthResult {
    private int risk_level;
    private String dec_image;
    private String log_id;
    private Result result;

    public int getRisk_level() {
        return risk_level;
    }

    public void setRisk_level(int risk_level) {
        this.risk_level = risk_level;
    }

    public String getDec_image() {
        return dec_image;
    }

    public void setDec_image(String dec_image) {
        this.dec_image = dec_image;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Reads through result, so this and getVerifyStatus throw NullPointerException when no Result
     * has been set.
     */
    public float getScore() {
        return result.getScore();
    }

    public int getVerifyStatus() {
        return result.getVerify_status();
    }

    /**
     * Non-static inner class, so each Result instance belongs to an enclosing BaiduAuthResult.
     */
    class Result {
        private float score;
        private int verify_status;

        public float getScore() {
            return score;
        }

        /**
         * Takes an int that is widened to the float field.
         */
        public void setScore(int score) {
            this.score = score;
        }

        public int getVerify_status() {
            return verify_status;
        }

        public void setVerify_status(int verify_status) {
            this.verify_status = verify_status;
        }
    }

}
