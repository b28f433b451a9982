package com.renrirex.xm.http.request;

/**
 * 表格提交请求
 */
public class FormRequest extends BaseFormRequest<FormRequest> {
}
