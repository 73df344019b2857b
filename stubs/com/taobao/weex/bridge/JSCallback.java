// Stand-in for the uni-app app's Weex runtime: the JS function that the host hands to a module method.
package com.taobao.weex.bridge;

public interface JSCallback {
    /** Sends data to JS and keeps the callback usable for later calls. */
    void invokeAndKeepAlive(Object data);
}
