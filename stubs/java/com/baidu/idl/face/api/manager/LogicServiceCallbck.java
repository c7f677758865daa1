/* Stand-in for Baidu face real-name SDK's LogicServiceCallbck: code 0 with "resultJson", else "resultMsg". */
package com.baidu.idl.face.api.manager;

import java.util.Map;

public interface LogicServiceCallbck {
    void onCallback(int resultCode, Map<String, Object> result);
}
