package com.renrirex.xm.http.request;

/**
 * JSON请求
 */
public class JSONRequest extends BaseJSONRequest<JSONRequest> {
}
