/*
 * Declares an empty class with no fields or methods.
 */
package com.calvono.gantaskmanage.view;

public class MainMenuPop {
}
