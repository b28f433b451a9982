/*
 * Serializes an EiInfo tree into org.json objects. The top-level converter writes sys, version,
 * context and extra attributes, then hands each block to the block converter. The block converter
 * writes the block's meta, through the meta and column converters, and its rows as arrays of
 * strings. Hidden columns are left out of both the column list and the row arrays. Both are built
 * from the same key set with the same filter, so row position j matches the column whose columnPos
 * is j. Any JSONException is rethrown as IllegalStateException, while a failing attribute entry is
 * only printed and skipped.
 */
package com.renrirex.iplat4j.core.ei2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EiInfo2Json {

	/**
	 * Renders toJsonObject(info) as text, so it throws IllegalStateException in the same cases.
	 */
	public static String toJsonString(EiInfo info) {
		return toJsonObject(info).toString();
	}

	public static String toJsonString(EiBlock block) {
		return toJsonObject(block).toString();
	}

	public static JSONObject toJsonObject(EiInfo info) {
		try {
			JSONObject returnObj = new JSONObject();
			JSONObject blocksObj = new JSONObject();
			// Blocks are gathered into their own object and attached under __blocks__ only at the
			// end; a key whose block is null is skipped and does not appear in the output.
			Set<String> blocksKey = info.getBlocks().keySet();
			for (String key : blocksKey) {
				EiBlock block = info.getBlock(key);
				if (block != null)
					blocksObj.put(key, toJsonObject(block));
			}

			EiSys sys = info.getSys();
			if (sys != null) {
				returnObj.put(EiInfoConstants.EIINFO_SYS, toJsonObject(sys));
			}
			// Version is put without a null check; org.json's put removes the key for a null
			// value, so a null version produces no __version__ entry.
			returnObj.put(EiInfoConstants.EIINFO_VERSION, info.getVersion());

			EiContext context = info.getContext();
			if (context != null) {
				returnObj.put(EiInfoConstants.EIINFO_CONTEXT,
						toJsonObject(context));
			}
			Map<String, Object> attr = info.getAttr();
			if(attr != null){
				for (Object o : attr.keySet()) {
					String key = o.toString();
					// Attribute keys equal to a reserved top-level key are dropped so they cannot
					// overwrite sys, version, context or blocks; Json2EiInfo.toMapAttr applies the
					// same exclusion when reading.
					if (key.equals(EiInfoConstants.EIINFO_SYS)) {
						continue;
					} else if (key.equals(EiInfoConstants.EIINFO_VERSION)) {
						continue;
					} else if (key.equals(EiInfoConstants.EIINFO_CONTEXT)) {
						continue;
					}else if (key.equals(EiInfoConstants.EIINFO_BLOCKS)) {
						continue;
					}

					// A value org.json rejects, such as a non-finite Double, is printed and
					// skipped instead of aborting the whole object.
					try {
						returnObj.put(key, attr.get(key));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			returnObj.put(EiInfoConstants.EIINFO_BLOCKS, blocksObj);

			return returnObj;
		} catch (JSONException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	/**
	 * Copies each entry into a new JSONObject keyed by the key's toString; a failing entry is
	 * printed and skipped, so the result may hold fewer keys than the map. A null map throws
	 * NullPointerException.
	 */
	public static JSONObject map2jsonObject(Map<String, Object> map) {
		JSONObject att = new JSONObject();
		for (Object o : map.keySet()) {
			String key = o.toString();
			try {
				att.put(key, map.get(key));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return att;
	}

	public static JSONObject toJsonObject(EiBlock block) 
	{
		try
		{
			JSONObject returnObj = new JSONObject();
			Map<String, Object> attr = block.getAttr();
			if(attr != null){
				returnObj.put(EiInfoConstants.ATTRIBUTES, map2jsonObject(attr));
			}
			// Only JSONException is caught, so a null meta ends in a NullPointerException, raised
			// here or in the meta converter.
			EiBlockMeta meta = block.getBlockMeta();
			returnObj.put(EiInfoConstants.BLOCK_META, toJsonObject(meta));
			
			JSONArray data = new JSONArray();
			
			// Visible column names in key-set order. The meta converter walks the same key set
			// with the same filter, so index j here equals the columnPos it assigns. Example:
			// columns a, b (hidden), c give metaCols [a, c] with columnPos a=0 and c=1, so each
			// row is written as [a, c].
			List<String> metaCols =  new ArrayList<String>(); // 排除hidden的列
			Set<String> columnNames = meta.getMetas().keySet();
			for (String name : columnNames) {
				EiColumn column = meta.getMeta(name);
				if (column!=null && !EiInfoConstants.TYPE_HIDDEN.equals(column.getType())){ //如果是hidden隐藏列，则不加入返回值
					metaCols.add(name);
				}
			}
			
			// Each cell becomes its toString, so numbers and dates reach JSON as strings and the
			// parser reads them back as strings; a null cell becomes JSONObject.NULL so later
			// cells keep their positions.
			for (int i = 0; i < block.getRowCount(); i++) {
				JSONArray rec = new JSONArray();
				for (int j = 0; j < metaCols.size(); j++) {
					String colName = metaCols.get(j);
					if (meta.getMeta(colName) == null) {
						continue;
					}
					Object obj = block.getCell(i, colName);
					if (obj != null) {
						rec.put(j, obj.toString());
					} else {
						rec.put(j, JSONObject.NULL);
					}
				}
				data.put(i, rec);
			}
			returnObj.put(EiInfoConstants.BLOCK_DATA, data);

			return returnObj;
		} catch (JSONException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	/**
	 * Writes desc, optional attr and the visible columns; count numbers only the columns actually
	 * written, starting at 0, so hidden columns leave no gaps in columnPos.
	 */
	public static JSONObject toJsonObject(EiBlockMeta meta) {
		JSONObject returnObj = new JSONObject();
		try {
			returnObj.put(EiInfoConstants.BLOCK_META_DESC, meta.getDesc());
			Map<String, Object> attr = meta.getAttr();
			if(attr != null){
				returnObj.put(EiInfoConstants.ATTRIBUTES, map2jsonObject(attr));
			}
			JSONArray columns = new JSONArray();
			Set<String> columnNames = meta.getMetas().keySet();
			int count = 0;
			for (String name : columnNames) {
				EiColumn column = meta.getMeta(name);
				// 排除hidden的列
				if (column!=null && !EiInfoConstants.TYPE_HIDDEN.equals(column.getType())){  //如果是hidden隐藏列，则不加入返回值
					columns.put(count, toJsonObject(column, count));
					count++;
				}
			}
			returnObj.put(EiInfoConstants.BLOCK_META_COLUMNLIST, columns);

			return returnObj;
		} catch (JSONException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	/**
	 * Emits only non-default properties: type when not C, editor, displayType and validateType
	 * when not text, align when not left, dateFormat when not yyyy-mm-dd, and defaultValue when
	 * non-empty. Numeric limits are written only when above 0, and booleans only in one state:
	 * visible when false, and primaryKey, nullable and readonly when true. An absent key therefore
	 * means a default or unset value.
	 */
	public static JSONObject toJsonObject(final EiColumn column, int count) {
		try {
			JSONObject obj = new JSONObject();
			obj.put(EiInfoConstants.BLOCK_META_COLUMNPOS, count);

			String name = column.getName();
			if (name != null)
				obj.put(EiInfoConstants.COLUMN_NAME, name);

			String descName = column.getDescName();
			if (descName != null)
				obj.put(EiInfoConstants.COLUMN_DESC_NAME, descName);

			String type = column.getType();
			// type默认为C
			if (type != null && !"C".equals(type)) {
				obj.put(EiInfoConstants.COLUMN_TYPE, type);
			}
			// Scale and field length are written only for type N, so for any other type they are
			// dropped even when set.
			if ("N".equals(type)) {
				if (column.getScaleLength() > 0) {
					obj.put(EiInfoConstants.COLUMN_SCALELENGTH,
							column.getScaleLength());
				}
				if (column.getFieldLength() > 0) {
					obj.put(EiInfoConstants.COLUMN_FIELDLENGTH,
							column.getFieldLength());
				}
			}
			String regex = column.getRegex();
			if (regex != null) {
				obj.put(EiInfoConstants.COLUMN_REGEX, regex);
			}
			String formatter = column.getFormatter();
			if (formatter != null) {
				obj.put(EiInfoConstants.COLUMN_FORMATTER, formatter);
			}

			String editor = column.getEditor();
			if (editor != null) {
				if (!EiInfoConstants.EDITOR_TEXT.equals(editor))
					obj.put(EiInfoConstants.COLUMN_EDITOR, editor);
			}

			int minLength = column.getMinLength();
			if (minLength > 0) {
				obj.put(EiInfoConstants.COLUMN_LENGTH_MIN, minLength);
			}
			int maxLength = column.getMaxLength();
			if (maxLength > 0) {
				obj.put(EiInfoConstants.COLUMN_LENGTH_MAX, maxLength);
			}
			boolean isPK = column.isPrimaryKey();

			if (isPK) {
				obj.put(EiInfoConstants.COLUMN_PRIMARYKEY, true);
			}
			boolean isNullable = column.isNullable();

			if (isNullable) {
				obj.put(EiInfoConstants.COLUMN_NULLABLE, true);
			}

			int width = column.getWidth();
			if (width > 0) {
				obj.put(EiInfoConstants.COLUMN_WIDTH, width);
			}
			int height = column.getHeight();
			if (height > 0) {
				obj.put(EiInfoConstants.COLUMN_HEIGHT, height);
			}
			String align = column.getAlign();
			if (align != null) {
				if (!"left".equals(align))
					obj.put(EiInfoConstants.COLUMN_ALIGN, align);
			}
			String displayType = column.getDisplayType();
			if (displayType != null) {
				if (!EiInfoConstants.EDITOR_TEXT.equals(displayType)) {
					obj.put(EiInfoConstants.COLUMN_DISPLAYTYPE, displayType);
				}
			}
			String dateFormat = column.getDateFormat();
			if (dateFormat != null) {
				if (!"yyyy-mm-dd".equals(dateFormat)) {
					obj.put(EiInfoConstants.COLUMN_DATEFORMAT, dateFormat);
				}
			}
			String validateType = column.getValidateType();
			if (validateType != null) {
				if (!EiInfoConstants.EDITOR_TEXT.equals(validateType)) {
					obj.put(EiInfoConstants.COLUMN_VALIDATETYPE, validateType);
				}
			}
			String defaultValue = column.getDefaultValue();
			if (defaultValue != null) {
				if (!"".equals(defaultValue)) {
					obj.put(EiInfoConstants.COLUMN_DEFAULTVALUE, defaultValue);
				}
			}
			String validateErrorPrompt = column.getValidateErrorPrompt();
			if (validateErrorPrompt != null) {
				obj.put(EiInfoConstants.COLUMN_ERRORPROMPT,
						validateErrorPrompt);
			}
			boolean visible = column.isVisible();
			if (!visible) {
				obj.put(EiInfoConstants.COLUMN_VISIBLE, visible);
			}
			boolean readonly = column.isReadonly();
			if (readonly) {
				obj.put(EiInfoConstants.COLUMN_READONLY,
						column.isReadonly());
			}
			String labelProperty = column.getLabelProperty();
			if (labelProperty != null) {
				obj.put(EiInfoConstants.COLUMN_LABELPROPERTY, labelProperty);
			}
			String valueProperty = column.getValueProperty();
			if (valueProperty != null) {
				obj.put(EiInfoConstants.COLUMN_VALUEPROPERTY, valueProperty);
			}
			Map<String, Object> attribute = column.getAttr();
			if(attribute != null){
				obj.put(EiInfoConstants.ATTRIBUTES, map2jsonObject(attribute));
			}
			return obj;
		} catch (JSONException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}
	
	/**
	 * Sys and context fields are put without null checks; a null value makes org.json drop that
	 * key rather than write a JSON null.
	 */
	public static JSONObject toJsonObject(final EiSys sys) {
		try {
			JSONObject obj = new JSONObject();
			obj.put(EiInfoConstants.EIINFO_NAME, sys.getName());
			obj.put(EiInfoConstants.EIINFO_DESC_NAME, sys.getDescName());
			obj.put(EiInfoConstants.EIINFO_MESSAGE, sys.getMsg());
			obj.put(EiInfoConstants.EIINFO_MESSAGE_KEY, sys.getMsgKey());
			obj.put(EiInfoConstants.EIINFO_DETAIL_MESSAGE, sys.getDetailMsg());
			obj.put(EiInfoConstants.EIINFO_STATUS, sys.getStatus());
			return obj;
		} catch (JSONException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}
	
	public static JSONObject toJsonObject(final EiContext context) {
		try {
			JSONObject obj = new JSONObject();
			obj.put(EiInfoConstants.CONTEXT_USERID, context.getUserId());
			obj.put(EiInfoConstants.CONTEXT_UUID, context.getUuid());
			obj.put(EiInfoConstants.CONTEXT_SPANID, context.getSpanId());
			obj.put(EiInfoConstants.CONTEXT_TRACEID, context.getTraceId());
			return obj;
		} catch (JSONException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}
}
