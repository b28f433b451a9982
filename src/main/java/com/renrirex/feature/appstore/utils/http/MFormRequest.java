package com.renrirex.feature.appstore.utils.http;

import com.renrirex.xm.http.request.BaseFormRequest;

/**
 * 说明： FormData请求基类
 */

public class MFormRequest extends BaseFormRequest<MFormRequest> {
}
