// Stand-in for the outside library com.joneying.common, which can't be had: only what this project calls.
package com.joneying.common.web.response;

public class RespBulider {

    public static Resp success(Object data) {
        return new Resp("0", "success", data);
    }

    public static Resp failure(String code, String message) {
        return new Resp(code, message, null);
    }
}
