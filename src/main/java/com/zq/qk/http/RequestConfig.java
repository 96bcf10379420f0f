/*
 * Holds options for a single request: whether a token is needed, whether to show a progress bar,
 * whether to run in the background, a priority, an opaque tag, gzip use and https. Each field is
 * transient, so Java serialization leaves these flags out. The defaults are needToken true, the
 * other booleans false, priority 0 and tag null.
 */
package com.zq.qk.http;

public class RequestConfig {
    protected transient boolean needToken = true;
    protected transient boolean showProgressbar = false;
    protected transient boolean inBackground = false;
    protected transient int priority;
    /**
     * The tag is an opaque Object that this class only stores and returns.
     */
    protected transient Object tag;
    protected transient boolean useGzip = false;
    protected transient boolean isHttps = false;

    public boolean isNeedToken() {
        return needToken;
    }

    public void setNeedToken(boolean needToken) {
        this.needToken = needToken;
    }

    public boolean isShowProgressbar() {
        return showProgressbar;
    }

    public void setShowProgressbar(boolean showProgressbar) {
        this.showProgressbar = showProgressbar;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    public boolean isUseGzip() {
        return useGzip;
    }

    public void setUseGzip(boolean useGzip) {
        this.useGzip = useGzip;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isHttps() {
        return isHttps;
    }

    public void setHttps(boolean isHttps) {
        this.isHttps = isHttps;
    }
}
