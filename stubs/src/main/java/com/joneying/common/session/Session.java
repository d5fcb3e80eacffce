// Stand-in for the outside library com.joneying.common, which can't be had: only what this project calls.
package com.joneying.common.session;

import java.io.Serializable;
import java.util.List;

/**
 * 客户端系统会话：可访问的路径
 */
public class Session implements Serializable {

    private List<String> auths;

    public List<String> getAuths() {
        return auths;
    }

    public void setAuths(List<String> auths) {
        this.auths = auths;
    }
}
