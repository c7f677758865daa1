/*
 * Acts as an empty base type for the model a BaseViewModel may hold.
 */
package com.calvono.gantaskmanage.base;

public class BaseModel {
}
