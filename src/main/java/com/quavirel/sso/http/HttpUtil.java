/*
 * Blocking HTTP helper built on Commons HttpClient 3. The get, post and getByByte overloads fill
 * in defaults (JSON content type, UTF-8) and lead into HttpConnectByte; all but getByByte go
 * through HttpConnect, which decodes the returned bytes as text. HttpConnectByte creates a new
 * client per call, builds a GET or POST, sends it and returns the body only for status 200.
 * Failures, including non-200 replies, are printed and turned into a null return, so callers must
 * check for null.
 */
package com.quavirel.sso.http;

import java.io.UnsupportedEncodingException;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;

public class HttpUtil {
    /**
     * Selects which request object HttpConnectByte builds; only these two verbs are handled.
     */
    public enum HttpMethodEnum {
        POST, GET
    }

    /**
     * The content type is applied only to POST bodies; GET requests ignore it.
     */
    public enum HttpContentTypeEnum {
        JSON("application/json"),
        FORM("application/x-www-form-urlencoded"),
        TEXT("");

        private final String value;

        HttpContentTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static enum CharSetEnum {

        UTF8("UTF-8"),

        GBK("GBK"),

        GB2312("GB2312");

        private final String value;

        CharSetEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static String get(String url) {
        return get(url, null, null);
    }

    public static String get(String url, Header header) {
        return get(url, header, null);
    }

    public static String get(String url, String param) {
        return get(url, null, param);
    }

    /**
     * The JSON content type here has no effect, because HttpConnectByte uses it only for POST.
     */
    public static String get(String url, Header header, String param) {
        return HttpConnect(url, header, param, HttpMethodEnum.GET, HttpContentTypeEnum.JSON, CharSetEnum.UTF8);
    }

    /**
     * Returns the raw response body, for payloads that should not be decoded as text.
     */
    public static byte[] getByByte(String url, Header header) {
        return HttpConnectByte(url, header, null, HttpMethodEnum.GET, HttpContentTypeEnum.JSON, CharSetEnum.UTF8);
    }

    public static String post(String url) {
        return post(url, null);
    }

    public static String post(String url, String param) {
        return post(url, null, param);
    }

    public static String post(String url, Header header, String param) {
        return HttpConnect(url, header, param, HttpMethodEnum.POST, HttpContentTypeEnum.JSON, CharSetEnum.UTF8);
    }

    /**
     * Decodes the response as UTF-8 whatever csEnum is, since csEnum only affects how a POST body
     * is encoded; a null byte result passes through as null.
     */
    public static String HttpConnect(String urlString, Header header, String param, HttpMethodEnum hmEnum,
                               HttpContentTypeEnum hctEnum, CharSetEnum csEnum) {
        try {
            byte[] bytes = HttpConnectByte(urlString,header,param,hmEnum,hctEnum,csEnum);
            if (bytes == null) {
                return null;
            }
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

        public static byte[] HttpConnectByte (String urlString, Header header, String param, HttpMethodEnum hmEnum,
                                       HttpContentTypeEnum hctEnum, CharSetEnum csEnum){
            HttpMethod method = null;
            try {

                // A URL containing "https" anywhere, in any case, re-registers the https scheme
                // with this socket factory on port 443; the registration is static, so it applies
                // to every HttpClient in the process.
                if (urlString.toLowerCase().indexOf("https") != -1) {
                    ProtocolSocketFactory fcty = new MySecureProtocolSocketFactory();    // https证书与主机名校验
                    Protocol.registerProtocol("https", new Protocol("https", fcty, 443));
                }
                HttpClient httpclient = new HttpClient();
                if (hmEnum.equals(HttpMethodEnum.GET)) {
                    method = new GetMethod(urlString);
                    if (param != null) {// 参数追加到查询串
                        method.setQueryString(method.getQueryString() == null ? param : method.getQueryString() + "&" + param);
                    }
                    // Retries up to 3 times on recoverable I/O errors; false stops retrying once
                    // the request has been fully sent. POST gets no retry handler.
                    method.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
                            new DefaultHttpMethodRetryHandler(3, false));
                } else if (hmEnum.equals(HttpMethodEnum.POST)) {
                    method = new PostMethod(urlString);
                    if (param != null) {// 设置参数
                        // The whole param string becomes the body, encoded with csEnum and
                        // labelled with hctEnum's content type.
                        StringRequestEntity requestEntity = new StringRequestEntity(param, hctEnum.getValue(),
                                csEnum.getValue());
                        ((PostMethod) method).setRequestEntity(requestEntity);
                    }
                }

                if (header != null) {// 请求头设置
                    method.setRequestHeader(header);
                }

                if (null == method) {
                    return null;
                }
                int statusCode = httpclient.executeMethod(method);
                if (statusCode == HttpStatus.SC_OK) {
                    return method.getResponseBody();
                } else {
                    // A non-200 status becomes an exception carrying the code and body text, which
                    // the catch below prints before returning null.
                    throw new Exception(statusCode + "---->" +new String(method.getResponseBody(), "UTF-8"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Runs on success and failure alike; the body has already been read into memory,
                // so releasing the connection here is safe for the returned bytes.
                if (null != method) {
                    method.releaseConnection();
                }
            }
        }

}
