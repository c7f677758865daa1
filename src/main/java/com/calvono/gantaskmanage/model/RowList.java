package com.calvono.gantaskmanage.model;

public class RowList<T> {
}
