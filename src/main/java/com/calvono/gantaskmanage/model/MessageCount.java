/*
 * Holds nine counters, all kept as Strings. They cover daiban, daiduban, duban, and sent and
 * received messages, along with their done counterparts. Most fields are declared next to their
 * accessors; daibanCount and daidubanCount are declared at the top.
 */
package com.calvono.gantaskmanage.model;

public class MessageCount {
    /**
     * The counts are Strings, so a caller that needs arithmetic must parse them, for example with
     * Integer.parseInt. That caller must also handle null or non-numeric text, which would
     * otherwise throw NumberFormatException.
     */
    private String daibanCount;
    private String daidubanCount;

    public String getRecvMsgDoneCount() {
        return recvMsgDoneCount;
    }

    public void setRecvMsgDoneCount(String recvMsgDoneCount) {
        this.recvMsgDoneCount = recvMsgDoneCount;
    }

    private String recvMsgDoneCount;

    public String getDubanCount() {
        return dubanCount;
    }

    public void setDubanCount(String dubanCount) {
        this.dubanCount = dubanCount;
    }

    private String dubanCount;

    public String getSendMsgDoneCount() {
        return sendMsgDoneCount;
    }

    public void setSendMsgDoneCount(String sendMsgDoneCount) {
        this.sendMsgDoneCount = sendMsgDoneCount;
    }

    /**
     * Each done counter is a separate field with no link to its matching total, so nothing here
     * ensures done is at most total.
     */
    private String sendMsgDoneCount;

    public String getRecvMsgCount() {
        return recvMsgCount;
    }

    public void setRecvMsgCount(String recvMsgCount) {
        this.recvMsgCount = recvMsgCount;
    }

    private String recvMsgCount;

    public String getDaibanDoneCount() {
        return daibanDoneCount;
    }

    public void setDaibanDoneCount(String daibanDoneCount) {
        this.daibanDoneCount = daibanDoneCount;
    }

    private String daibanDoneCount;


    public String getSendMsgCount() {
        return sendMsgCount;
    }

    public void setSendMsgCount(String sendMsgCount) {
        this.sendMsgCount = sendMsgCount;
    }

    private String sendMsgCount;

    public String getDaibanCount() {

        return daibanCount;
    }

    public void setDaibanCount(String daibanCount) {
        this.daibanCount = daibanCount;
    }


    public String getDubanDoneCount() {
        return dubanDoneCount;
    }

    public void setDubanDoneCount(String dubanDoneCount) {
        this.dubanDoneCount = dubanDoneCount;
    }

    private String dubanDoneCount;

    public String getDaidubanCount() {
        return daidubanCount;
    }

    public void setDaidubanCount(String daidubanCount) {
        this.daidubanCount = daidubanCount;
    }


}
