/*
 * Rebuilds an EiInfo from the JSON layout that EiInfo2Json produces. parse reads sys, version and
 * context from their reserved keys, keeps every other top-level key as an attribute, then turns
 * each entry of __blocks__ into a block. For each block, parseEiBlockMeta builds the columns
 * through parseEiColumn, and parseEiBlock fills cells by matching row array positions to the
 * meta's column names. Failures surface differently at each level: the parse entry points return
 * null on any exception, block and meta parsing print and return null, and sys and context parsing
 * turn JSONException into IllegalStateException.
 */
package com.renrirex.iplat4j.core.ei2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json2EiInfo {

	private static final String TAG = "Json2EiInfo";

	/**
	 * Returns null for text that is not a JSON object and for any failure in the later conversion,
	 * so a caller cannot tell malformed input from a failed conversion.
	 */
	public static EiInfo parse(String jsondata) {
		try {
			JSONObject json = new JSONObject(jsondata);
			if (json.equals(JSONObject.NULL)) {
				throw new Exception("Can NOT covert json String:" + jsondata);
			}
			return parse(json);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Type mismatches, such as a non-string __version__ or a non-object __blocks__, raise
	 * ClassCastException; like the IllegalStateException from parseEiSys, it is caught here, so
	 * the result is null rather than partial.
	 */
	public static EiInfo parse(JSONObject json) {
		try {
			EiInfo ei = new EiInfo();
			/* parse sys */
			if (json.has(EiInfoConstants.EIINFO_SYS)) {
				ei.setSys(parseEiSys((JSONObject) json
						.get(EiInfoConstants.EIINFO_SYS)));
			}
			/* parse version */
			if (json.has(EiInfoConstants.EIINFO_VERSION)) {
				ei.setVersion((String) json.get(EiInfoConstants.EIINFO_VERSION));
			}
			/* parse context */
			if (json.has(EiInfoConstants.EIINFO_CONTEXT)) {
				ei.setContext(parseEiContext((JSONObject) json
						.get(EiInfoConstants.EIINFO_CONTEXT)));
			}
			
			// Every top-level key except the reserved ones becomes an attribute, mirroring how
			// EiInfo2Json writes attributes beside sys, version and context.
			ei.setAttr(toMapAttr(json));

			if (json.has(EiInfoConstants.EIINFO_BLOCKS)) {
				JSONObject blocks = (JSONObject) json.get(EiInfoConstants.EIINFO_BLOCKS);
				// Blocks are added in the order the JSON object yields its keys, and each block
				// takes its name from its key, not from its content.
				Iterator<String> ite = blocks.keys();
				while (ite.hasNext()) {
					String blockname = ite.next();
					ei.addBlock(parseEiBlock(blockname,
							(JSONObject) blocks.get(blockname)));
				}
			}
			return ei;
		} catch (Exception e) {
			return null;
		}
	}
    
	/**
	 * Copies every key into a HashMap without conversion, so nested values stay JSONObject or
	 * JSONArray instances; any failure is printed and rethrown as an IllegalStateException with no
	 * message.
	 */
	private static Map toMap(JSONObject json) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Iterator ite = json.keys();
			while (ite.hasNext()) {
				String key = ite.next().toString();
				params.put(key, json.get(key));
			}
			return params;
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException();
		}
	}
	/**
	 * Works like toMap but skips __sys__, __version__, __context__ and __blocks__, which parse
	 * reads separately.
	 */
	private static Map toMapAttr(JSONObject json) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Iterator<String> ite = json.keys();
			while (ite.hasNext()) {
				String key = ite.next();
				if (key.equals(EiInfoConstants.EIINFO_SYS)) {
					continue;
				} else if (key.equals(EiInfoConstants.EIINFO_VERSION)) {
					continue;
				} else if (key.equals(EiInfoConstants.EIINFO_CONTEXT)) {
					continue;
				}else if (key.equals(EiInfoConstants.EIINFO_BLOCKS)) {
					continue;
				}

				params.put(key, json.get(key));
			}
			return params;
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException();
		}
	}



	/**
	 * Without a meta entry the block gets an EiBlockMeta built from the name alone, and its column
	 * names come from whatever that meta reports.
	 */
	protected static EiBlock parseEiBlock(String blockname, JSONObject json) {
		try {
			EiBlockMeta meta = null;
			if (json.has(EiInfoConstants.BLOCK_META)) {
				meta = parseEiBlockMeta(blockname,
						(JSONObject) json.get(EiInfoConstants.BLOCK_META));
			} else {
				meta = new EiBlockMeta(blockname);
			}

			// Row position j is bound to the j-th name of this comma-separated list.
			String[] names = meta.getMetaNames().split(",");
			EiBlock block = new EiBlock(meta);
			if (json.has(EiInfoConstants.ATTRIBUTES)) {
				block.setAttr(toMap((JSONObject) json
						.get(EiInfoConstants.ATTRIBUTES)));
			}
			if (json.has(EiInfoConstants.BLOCK_DATA)) {
				JSONArray data = (JSONArray) json
						.get(EiInfoConstants.BLOCK_DATA);
				int size = data.length();
				// Each row fills every named column: a short row leaves its missing cells null,
				// and entries past the last name are ignored. Example: names [a, c] and row ["1"]
				// set a to "1" and c to null.
				for (int i = 0; i < size; i++) {
					JSONArray arr = (JSONArray) data.get(i);
					for (int j = 0; j < names.length; j++) {
						Object obj = null;
						if (j < arr.length()) {
							obj = arr.get(j);
						}
		                // JSONObject.NULL, which the serializer writes for null cells, is turned
		                // back into Java null before the cell is stored.
		                if (obj == JSONObject.NULL) { 
		                	obj = null; 
		                }
		                if(obj instanceof JSONObject && (JSONObject)obj == JSONObject.NULL){
		                	obj = null;
		                }
						block.setCell(i, names[j], obj);
					}
				}
			}
			return block;
		} catch (Exception e) {
			// Any failure, including a row that is not an array, is printed and yields null for
			// the whole block.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The block id comes from the caller's block name, not from the JSON; columns are added in
	 * array order, and a failure anywhere is printed and returns null.
	 */
	protected static EiBlockMeta parseEiBlockMeta(String blockname, JSONObject json) {
		try {
			EiBlockMeta meta = new EiBlockMeta();
			meta.setBlockId(blockname);
			if (json.has(EiInfoConstants.BLOCK_META_DESC)) {
				meta.setDesc((String) json
						.get(EiInfoConstants.BLOCK_META_DESC));
			}
			if (json.has(EiInfoConstants.ATTRIBUTES)) {
				meta.setAttr(toMap((JSONObject) json
						.get(EiInfoConstants.ATTRIBUTES)));
			}

			if (json.has(EiInfoConstants.BLOCK_META_COLUMNLIST)) {
				JSONArray columns = (JSONArray) json.get(EiInfoConstants.BLOCK_META_COLUMNLIST);
				JSONObject column;
				int size = columns.length();
				for (int i = 0; i < size; i++) {
					column = (JSONObject) columns.get(i);
					meta.addMeta(parseEiColumn(column));
				}
			}
			return meta;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A name is required: when it is missing, json.get throws JSONException and the method returns
	 * null. Only JSONException is caught, so a value of the wrong type, such as a string width,
	 * raises ClassCastException to the caller. Absent keys leave whatever value the new EiColumn
	 * starts with.
	 */
	protected static EiColumn parseEiColumn(JSONObject json) {
		try {
			String name = (String) json.get(EiInfoConstants.COLUMN_NAME);
			EiColumn col = new EiColumn(name);
			
			if (json.has(EiInfoConstants.COLUMN_DESC_NAME)) {
				col.setDescName((String) json.get(EiInfoConstants.COLUMN_DESC_NAME));
			}
			if (json.has(EiInfoConstants.COLUMN_TYPE)) {
				col.setType((String) json.get(EiInfoConstants.COLUMN_TYPE));
			}
			if (json.has(EiInfoConstants.COLUMN_REGEX)) {
				col.setRegex((String) json.get(EiInfoConstants.COLUMN_REGEX));
			}
			if (json.has(EiInfoConstants.COLUMN_FORMATTER)) {
				col.setFormatter((String) json.get(EiInfoConstants.COLUMN_FORMATTER));
			}
			if (json.has(EiInfoConstants.COLUMN_EDITOR)) {
				col.setEditor((String) json.get(EiInfoConstants.COLUMN_EDITOR));
			}
			// Numeric fields are cast to Integer, so they must arrive as JSON integers in int
			// range; a value such as 10.0 or 3000000000 parses as another Number type and fails
			// the cast.
			if (json.has(EiInfoConstants.COLUMN_LENGTH_MIN)) {
				col.setMinLength((Integer) json.get(EiInfoConstants.COLUMN_LENGTH_MIN));
			}
			if (json.has(EiInfoConstants.COLUMN_LENGTH_MAX)) {
				col.setMaxLength((Integer) json.get(EiInfoConstants.COLUMN_LENGTH_MAX));
			}
			if (json.has(EiInfoConstants.COLUMN_PRIMARYKEY)) {
				col.setPrimaryKey((Boolean) json.get(EiInfoConstants.COLUMN_PRIMARYKEY));
			}
			if (json.has(EiInfoConstants.COLUMN_NULLABLE)) {
				col.setNullable((Boolean) json.get(EiInfoConstants.COLUMN_NULLABLE));
			}
			if (json.has(EiInfoConstants.COLUMN_WIDTH)) {
				col.setWidth((Integer) json.get(EiInfoConstants.COLUMN_WIDTH));
			}
			if (json.has(EiInfoConstants.COLUMN_HEIGHT)) {
				col.setHeight((Integer) json.get(EiInfoConstants.COLUMN_HEIGHT));
			}
			
			if (json.has(EiInfoConstants.COLUMN_ALIGN)) {
				col.setAlign((String) json.get(EiInfoConstants.COLUMN_ALIGN));
			}
			if (json.has(EiInfoConstants.COLUMN_DISPLAYTYPE)) {
				col.setDisplayType((String)json.get(EiInfoConstants.COLUMN_DISPLAYTYPE));
			}
			if (json.has(EiInfoConstants.COLUMN_DATEFORMAT)) {
				col.setDateFormat((String)json.get(EiInfoConstants.COLUMN_DATEFORMAT));
			}
			if (json.has(EiInfoConstants.COLUMN_VALIDATETYPE)) {
				col.setValidateType((String)json.get(EiInfoConstants.COLUMN_VALIDATETYPE));
			}
			if (json.has(EiInfoConstants.COLUMN_DEFAULTVALUE)) {
				col.setDefaultValue((String)json.get(EiInfoConstants.COLUMN_DEFAULTVALUE));
			}
			if (json.has(EiInfoConstants.COLUMN_ERRORPROMPT)) {
				col.setValidateErrorPrompt((String)json.get(EiInfoConstants.COLUMN_ERRORPROMPT));
			}
			if (json.has(EiInfoConstants.COLUMN_VISIBLE)) {
				col.setVisible((Boolean)json.get(EiInfoConstants.COLUMN_VISIBLE));
			}
			if (json.has(EiInfoConstants.COLUMN_READONLY)) {
				col.setReadonly((Boolean)json.get(EiInfoConstants.COLUMN_READONLY));
			}
			if (json.has(EiInfoConstants.COLUMN_BLOCKNAME)) {
				col.setBlockName((String)json.get(EiInfoConstants.COLUMN_BLOCKNAME));
			}
			if (json.has(EiInfoConstants.COLUMN_SOURCENAME)) {
				col.setSourceName((String)json.get(EiInfoConstants.COLUMN_SOURCENAME));
			}
			if (json.has(EiInfoConstants.COLUMN_LABELPROPERTY)) {
				col.setLabelProperty((String)json.get(EiInfoConstants.COLUMN_LABELPROPERTY));
			}
			// Keeps the columnPos that EiInfo2Json assigned, counting visible columns from 0.
			if (json.has(EiInfoConstants.BLOCK_META_COLUMNPOS)) {
				col.setPos((Integer)json.get(EiInfoConstants.BLOCK_META_COLUMNPOS));
			}
			if (json.has(EiInfoConstants.COLUMN_VALUEPROPERTY)) {
				col.setValueProperty((String)json.get(EiInfoConstants.COLUMN_VALUEPROPERTY));
			}

			return col;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Each field is set only when its key is present; string fields are cast, so a non-string
	 * value throws ClassCastException, which this method does not catch.
	 */
	public static EiSys parseEiSys(JSONObject json) {
		try {
			EiSys sys = new EiSys();
			if (json.has(EiInfoConstants.EIINFO_NAME)) {
				sys.setName((String) json.get(EiInfoConstants.EIINFO_NAME));
			}
			if (json.has(EiInfoConstants.EIINFO_DESC_NAME)) {
				sys.setDescName((String) json.get(EiInfoConstants.EIINFO_DESC_NAME));
			}
			if (json.has(EiInfoConstants.EIINFO_MESSAGE)) {
				sys.setMsg((String) json.get(EiInfoConstants.EIINFO_MESSAGE));
			}
			if (json.has(EiInfoConstants.EIINFO_MESSAGE_KEY)) {
				sys.setMsgKey((String) json.get(EiInfoConstants.EIINFO_MESSAGE_KEY));
			}
			if (json.has(EiInfoConstants.EIINFO_DETAIL_MESSAGE)) {
				sys.setDetailMsg((String) json.get(EiInfoConstants.EIINFO_DETAIL_MESSAGE));
			}
			
			if (json.has(EiInfoConstants.EIINFO_STATUS)) {
				// Status goes through toString and Integer.parseInt, so both 0 and "0" are
				// accepted; a non-numeric status throws NumberFormatException, which the
				// JSONException handler does not catch.
				sys.setStatus(Integer.parseInt(json.get(EiInfoConstants.EIINFO_STATUS).toString()));
			}
			return sys;
		} catch (JSONException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	/**
	 * Follows the same pattern as parseEiSys for the four context ids; a JSONException becomes
	 * IllegalStateException, which parse then turns into a null result.
	 */
	public static EiContext parseEiContext(JSONObject json) {
		try {
			EiContext ctx = new EiContext();
			if (json.has(EiInfoConstants.CONTEXT_USERID)) {
				ctx.setUserId((String) json.get(EiInfoConstants.CONTEXT_USERID));
			}
			if (json.has(EiInfoConstants.CONTEXT_UUID)) {
				ctx.setUuid((String) json.get(EiInfoConstants.CONTEXT_UUID));
			}
			if (json.has(EiInfoConstants.CONTEXT_SPANID)) {
				ctx.setSpanId((String) json.get(EiInfoConstants.CONTEXT_SPANID));
			}
			if (json.has(EiInfoConstants.CONTEXT_TRACEID)) {
				ctx.setTraceId((String) json.get(EiInfoConstants.CONTEXT_TRACEID));
			}
			return ctx;
		} catch (JSONException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

}
