package com.calvono.gantaskmanage.model;

public class WbsImage {
}
