/* Stand-in for Baidu face liveness SDK's FaceLivenessType. */
package com.baidu.idl.facelive.api.entity;

public enum FaceLivenessType {
    COLORLIVENESS,
    ACTIONLIVENESS,
    SILENTLIVENESS
}
