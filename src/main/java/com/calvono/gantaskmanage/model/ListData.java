/*
 * Wraps one page of results of any type T: totalCount holds an overall count and result holds the
 * returned items, null until set.
 */
package com.calvono.gantaskmanage.model;

import java.util.List;

public class ListData<T> {
    private int totalCount;
    private List<T> result;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}
