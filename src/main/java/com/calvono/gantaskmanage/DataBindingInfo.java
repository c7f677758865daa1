/*
 * Empty class with no fields or methods.
 */
package com.calvono.gantaskmanage;

public class DataBindingInfo {
}
