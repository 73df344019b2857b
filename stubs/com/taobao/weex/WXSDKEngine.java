// Stand-in for the uni-app app's Weex runtime (the host program, not served by any registry here):
// only what this module uses of it.
package com.taobao.weex;

public class WXSDKEngine {

    /**
     * A module that the host creates for a page. The host sets mWXSDKInstance before JS calls a method.
     */
    public abstract static class DestroyableModule {
        public WXSDKInstance mWXSDKInstance;

        public abstract void destroy();
    }
}
