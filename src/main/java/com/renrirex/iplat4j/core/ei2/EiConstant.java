/*
 * Defines shared static keys and defaults that name request header fields, data blocks, paging
 * parameters, result fields and parameter types in the ei messages; nothing here computes
 * anything, and other classes read the fields directly.
 */
package com.renrirex.iplat4j.core.ei2;

/**
 * Fields without final can be reassigned at runtime and every reader sees the new value, while the
 * final String and int fields are compile-time constants copied into the classes that use them.
 */
public class EiConstant {
	public static String ei = "ei";

	//请求头中请求类型
	public static final String REQUEST_TYPE = "requestType";
	//请求头中eiinfo
	public static String eiStr = "eiinfo";
	//把eiinfo设置进ei 对象中
	public static String methodParamObj = "mothodParamObj";
	public static String methodName = "methodName";
	//初始化加载方法名称
	public static String defaultMethodName = "initLoad";
	public static String packageName = "packageName";
	public static String serviceName = "serviceName";
	public static String sqlName = "sqlName";
	//点击查询按钮请求查询请求体中固定参数名
	public static String SEARCHNAME = "iplat4jSName";
	//动态渲染表单使用
	//form表单cname
	public static final String EF_FORM_CNAME = "efFormCname";
	//form表单ename
	public static final String EF_FORM_ENAME = "efFormEname";
	//form表单弹出
	public static final String EF_FORM_POPUP = "efFormPopup";

	/**
	 * Names of the blocks that carry the query form values, the dynamic query conditions and their
	 * ordering.
	 */
	public static String queryBlock = "inqu_status";
	public static String queryConditionBlock = "inqu_dy";
	public static String queryOrderBlock = "inqu_dy_orderby";
	public static String renderStr = "render";

	public static String EF_CUR_FORM_ENAME = "efCurFormEname";
	public static String EF_FORM_LOAD_PATH= "efFormLoadPath";

	//分页有关的
	//分页开始行
	public static int defaultOffset = 0;
	public static String offsetStr = "offset";
	public static String orderByStr = "orderBy";
	//分页每页显示多少条
	public static  int defaultLimit = 10;
	//是否分页
	public static String isCountFlag = "showCount";
	//分页每页显示多少条
	public static String limitStr = "limit";
	//返回分页结果
	public static String resultBlock = "result";
	//返回总记录数
	public static String countStr = "count";
	//ei请求报文（请求体中的点击查询按钮时后台所需参数用）
	public static String propertyStr = "property";

	//常用符号
	// 占位符
	public static String reportPlaceholder = "#";
	/**
	 * Keys for the report name, user name and password entries, with "#" as the placeholder
	 * marker.
	 */
	public static String reportName = "name";
	public static String reportUserName = "username";
	public static String reportPassWord = "password";

	//用户名
	public static String anonymous = "anonymous";
	//分隔符
	public static String separator = "-";

	//解耦eai
	public static String eaiResultCode = "resultCode";
	/**
	 * Keys for the result code, message code and message body of decoupled eai results.
	 */
	public static String eaiMessageCode = "messageCode";
	public static String eaiMessageBody = "messageBody";
	//发出的请求中代表请求的地址
	public static String requestURL = "reqUrl";
	public static String eaiMappingInfo = "mappingInfo";

	/**
	 * REQUEST_RETURN_EIINFO and eiStr both hold "eiinfo", so the two keys compare equal as
	 * strings.
	 */
	public static final String REQUEST_RETURN_EIINFO = "eiinfo";
	public static final String REQUEST_RETURN_JSON = "json";
	//回车代替符：在lay-condition转ei是渲染组件代表回车
	public static final String CARRIAGE_RETURN_IDENTIFIER = "¶¶";
	//请求数据
	public static final String REQUEST_DATA = "requestData";
	//请求头
	public static final String REQUEST_HEADER = "requestHeader";
	//请求地址
	public static final String REQUEST_URL = "requestUrl";
	//请求方式:get
	public static final String REQUEST_TYPE_GET = "get";
	//请求方式:post
	public static final String REQUEST_TYPE_POST = "post";

	//成功
	public static final int STATUS_SUCCESS = 1;
	//失败
	public static final int STATUS_FAILURE = -1;
	//数字类型的列
	public static String COLUMN_TYPE_NUMBER = "N";
	//字符类型的列
	public static String COLUMN_TYPE_CHAR = "C";

	public static final String DEFAULT_DATEFORMAT = "yyyy-mm-dd";
	/**
	 * Parameter type tags compared as plain strings; "json" here matches REQUEST_RETURN_JSON as
	 * well.
	 */
	public static final String PARAMETER_TYPE_UPLOAD = "upload";
	public static final String PARAMETER_TYPE_JSON = "json";
	//标识参数，专门用于标识当一个form转ei后，在json格式不崩的基础上能被准确还原回form
	public static final String PARAMETER_TYPE_FORM = "form";
	public static final String PARAMETER_TYPE_JSONObject = "jsonObject";
	public static final String PARAMETER_TYPE_FILE = "file";

	public static String COLUMN_TOTAL_SUM="columnTotalSum";

	public EiConstant() {}

}
