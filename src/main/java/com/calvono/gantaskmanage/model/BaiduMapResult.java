package com.calvono.gantaskmanage.model;

public class BaiduMapResult {
    private int status;
    private ReverseResult result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ReverseResult getResult() {
        return result;
    }

    public void setResult(ReverseResult result) {
        this.result = result;
    }

    public static class ReverseResult {
        private String formatted_address;

        public String getFormatted_address() {
            return formatted_address;
        }

        public void setFormatted_address(String formatted_address) {
            this.formatted_address = formatted_address;
        }
    }
}
