/*
 * Groups one record's values as private fields, every one held as a String, so times, mileage,
 * counts and ids all stay text and any parsing or comparison has to be done by the code that reads
 * them.
 */
package com.calvono.gantaskmanage.model;

public class WbsConstruct {
    private String sectionId;
    private String attribute;
    private String mileage;
    private String gisData;
    private String state;
    private String totalMileage;
    /**
     * Times are kept as text: sorting or date arithmetic on them needs parsing first, and string
     * order only matches time order if every value uses one fixed format.
     */
    private String createTime;
    private String createUser;
    private String updateTime;
    private String updateUser;
    private String id;
    private String workArea;
    private String num;
    private String wbsProperty;
    private String workTm;
    private String startZh;
    private String endZh;
    private String dStartZh;
    private String dEndZh;
    private String endTime;
    private String startTime;
    private String itemName;
    private String itemNum;
    private String finishTm;
    private String itemId;
    private String projectId;
    private String sectionName;
    private String name;
}
