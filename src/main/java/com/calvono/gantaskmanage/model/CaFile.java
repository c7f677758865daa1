/*
 * Empty class with no fields or methods, carrying no data.
 */
package com.calvono.gantaskmanage.model;

public class CaFile {
}
