/*
 * Wraps a string-keyed attribute map with typed getters. Reads tolerate a map that was never
 * created, and the first set call creates a HashMap.
 */
package com.renrirex.iplat4j.core.ei2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BaseObject implements Serializable,Cloneable {
	private static final long serialVersionUID = 4406463535024651558L;
	private Map<String, Object> attr;//属性

	public Map<String, Object> getAttr() {
		return attr;
	}

	public void setAttr(Map<String, Object> attr) {
		this.attr = attr;
	}

	/**
	* @Description: 获取对象属性
	* @param name 属性名
	* @return 属性值，属性表为空时返回null
	*/
	public Object get(String name)
	{
		return attr == null ? null : attr.get(name);
	}

	public String getString(String name)
	{
		// A missing or null value gives null; any other object becomes its String.valueOf text,
		// e.g. Integer 5 gives "5".
		return get(name) == null ? null : String.valueOf(get(name));
	}

	public int getInt(String name){
		try {
			// Unparsable values fall back to 0, e.g. a missing key becomes "null" and fails, as
			// does "5.0".
			return Integer.parseInt(String.valueOf(get(name)));
		}catch (Exception e){
			return 0;
		}

	}

	/**
	* @Description: 设置对象属性
	* @param name 属性名
	* @param value 属性值
	*/
	public void set(String name,Object value){
		if(this.attr==null){
			this.attr = new HashMap<String, Object>();
		}
		this.attr.put(name, value);
	}
}
