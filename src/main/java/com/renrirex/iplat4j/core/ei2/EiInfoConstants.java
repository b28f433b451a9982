package com.renrirex.iplat4j.core.ei2;

/**
 * These are the key names of the JSON layout written by EiInfo2Json and read by Json2EiInfo, so
 * changing a value changes the wire format. Columns typed TYPE_HIDDEN are left out of both the
 * columns list and the rows. EDITOR_TEXT is also the default the writer omits for displayType and
 * validateType. "name", "descName" and "attr" recur at several levels but never in the same
 * object, so they do not clash.
 */
public class EiInfoConstants {
	
	/**
	 * meta column: <code>descName</code>
	 */
	public static final String COLUMN_DESC_NAME="descName";// 列描述
	/**
	 * meta column: <code>name</code>
	 */
	public static final String COLUMN_NAME="name"; // 列名
	
    /**
     * meta column: <code>scaleLength</code>
     */
    public static final String COLUMN_SCALELENGTH = "scaleLength"; //小数位长度

    /* column type keywords */
    /**
     * meta column: <code>type</code>
     */
    public static final String COLUMN_TYPE="type";// 列类型
    /**
     * column type: <code>hidden</code> <br>
     * 隐藏字段，不在页面显示
     */
    public static final String TYPE_HIDDEN="hidden";
    /**
     * meta column: <code>fieldLength</code>
     */
    public static final String COLUMN_FIELDLENGTH = "fieldLength"; //数据库字段长度
    /**
     * meta column: <code>regex</code>
     */
    public static final String COLUMN_REGEX = "regex"; // column regex
    /**
     * meta column: <code>formatter</code>
     */
    public static final String COLUMN_FORMATTER = "formatter";

    /**
     * meta column: <code>editor</code><br>
     * 显示编辑类型: <br>
     * <code>date</code><br>
     * <code>text</code><br>
     * <code>textarea</code><br>
     * <code>select</code><br>
     * <code>multiselect</code><br>
     * <code>multiselectcol</code><br>
     * <code>multiselectservice</code>
     */
    public static final String COLUMN_EDITOR = "editor";
    /* editor type */
    /**
     * editor: <code>date</code>
     */
    public static final String EDITOR_DATE = "date";
    /**
     * editor: <code>text</code>
     */
    public static final String EDITOR_TEXT = "text";

    /**
     * editor: <code>textarea</code>
     */
    public static final String EDITOR_TEXT_AREA = "textarea";

    /**
     * editor: <code>select</code>
     */
    public static final String EDITOR_SELECT = "select";
    /**
     * editor: <code>multiselect</code>
     */
    public static final String EDITOR_MULTI_SELECT = "multiselect";

    /**
     * editor: <code>list</code>
     */
    public static final String EDITOR_SELECT_LIST = "list";
    /**
     * editor: <code>multiselectcol</code>
     */
    public static final String EDITOR_MULTI_SELECT_COL = "multiselectcol";
    /**
     * editor: <code>multiselectservice</code>
     */
    public static final String EDITOR_MULTI_SELECT_SERVICE = "multiselectservice";

    /**
     * meta column: <code>minLength</code>
     */
    public static final String COLUMN_LENGTH_MIN = "minLength"; // 列最小长度

    /**
     * meta column: <code>maxLength</code>
     */
    public static final String COLUMN_LENGTH_MAX = "maxLength"; // 列最大长度
    /**
     * meta column: <code>primaryKey</code>
     */
    public static final String COLUMN_PRIMARYKEY = "primaryKey";
    /**
     * meta column: <code>nullable</code>
     */
    public static final String COLUMN_NULLABLE = "nullable";
    /**
     * meta column: <code>width</code>
     */
    public static final String COLUMN_WIDTH = "width"; // 列宽
    /**
     * meta column: <code>height</code>
     */
    public static final String COLUMN_HEIGHT = "height"; // 列高
    /**
     * meta column: <code>align</code><br>
     * 显示对齐方式，默认为<code>left</code>
     */
    public static final String COLUMN_ALIGN = "align";

    /**
     * meta column: <code>displayType</code><br>
     * 显示样式类型，默认为<code>text</code>
     */
    public static final String COLUMN_DISPLAYTYPE = "displayType";
    /**
     * meta column: <code>dateFormat</code><br>
     * 显示日期格式，默认为<code>yyyy-mm-dd</code>
     */
    public static final String COLUMN_DATEFORMAT = "dateFormat";
    /**
     * meta column: <code>validateType</code><br>
     * 验证类型，默认为<code>text</code>
     */
    public static final String COLUMN_VALIDATETYPE = "validateType";
    /**
     * meta column: <code>defaultValue</code>
     */
    public static final String COLUMN_DEFAULTVALUE = "defaultValue"; // 字段默认值
    /**
     * meta column: <code>sumType</code>
     */
    public static final String COLUMN_SUMTYPE = "sumType"; // 列求和类型
    /**
     * meta column: <code> sourceName </code>
     */
    public static final String COLUMN_SOURCENAME = "sourceName";

    /**
     * meta column: <code>blockName</code>
     */
    public static final String COLUMN_BLOCKNAME = "blockName";
    /**
     * meta column: <code>errorPrompt</code>
     */
    public static final String COLUMN_ERRORPROMPT = "errorPrompt";
    /**
     * meta column: <code>visible</code>
     */
    public static final String COLUMN_VISIBLE = "visible";
    /**
     * meta column: <code>readonly</code>
     */
    public static final String COLUMN_READONLY = "readonly";
    /**
     * meta column: <code>canPersonal</code>
     */
    public static final String COLUMN_CANPERSONAL = "canPersonal";
    /**
     * meta column: <code>labelProperty</code>
     */
    public static final String COLUMN_LABELPROPERTY = "labelProperty";
    /**
     * meta column attribute: <code>sort</code>
     */
    public static final String COLUMN_SORT = "sort";
    /**
     * meta column attribute: <code>enable</code>
     */
    public static final String COLUMN_ATTR_ENABLE = "enable";
    /**
     * meta column attribute: <code>queryMethod</code>
     */
    public static final String COLUMN_ATTR_QUERYMETHOD = "queryMethod";
    /**
     * meta column attribute: <code>serviceName</code>
     */
    public static final String COLUMN_ATTR_SERVICENAME = "serviceName";
    /**
     * meta column: <code>valueProperty</code>
     */
    public static final String COLUMN_VALUEPROPERTY = "valueProperty";
	
	/**
	 * block's meta keyword:
	 * <code>region</code><br>
	 * <code>__blocks__</code>: block列表<br>
	 * <code>meta</code>: block元数据<br>
	 * <code>rows</code> block数据<br>
	 */
    public static final String EIINFO_REGION="region";
    /**
     * The double-underscore keys share the top-level object with free attributes. Both converters
     * skip them when copying attributes, so no attribute can use these names.
     */
    public static final String EIINFO_BLOCKS="__blocks__";
    /**
     * Optional. Without it the reader builds an empty meta named after the block.
     */
    public static final String BLOCK_META="meta";
    /**
     * Each row is an array of cells, not an object, and a cell's index is its column's columnPos.
     */
    public static final String BLOCK_DATA="rows";
	/** meta keywords */
	public static final String BLOCK_META_DESC="desc";
	public static final String BLOCK_META_COLUMNLIST="columns";
	/**
	 * Zero-based index among the written, non-hidden columns of a block.
	 */
	public static final String BLOCK_META_COLUMNPOS="columnPos";
	
	/** version, sys, context */
	public static final String EIINFO_VERSION="__version__";
	public static final String EIINFO_SYS="__sys__";
	public static final String EIINFO_CONTEXT="__context__";
	
	/**
	 * Keys inside __sys__. status is read with Integer.parseInt on its text, so a number or a
	 * numeric string both work.
	 */
	public static final String EIINFO_NAME="name";
	public static final String EIINFO_DESC_NAME="descName";
	public static final String EIINFO_MESSAGE="msg";
	public static final String EIINFO_MESSAGE_KEY="msgKey";
	public static final String EIINFO_STATUS="status";
	public static final String EIINFO_DETAIL_MESSAGE="detailMsg";
	
	/** eicontext */
	public static final String CONTEXT_USERID="userId";
	/**
	 * These, with userId above, are keys inside __context__. Each is cast to String when read, so
	 * other JSON types fail the parse.
	 */
	public static final String CONTEXT_UUID="uuid";
	public static final String CONTEXT_TRACEID="traceId";
	public static final String CONTEXT_SPANID="spanId";
	
	/** keyword EIINFO_ATTR */
	public static final String ATTRIBUTES="attr";
}
