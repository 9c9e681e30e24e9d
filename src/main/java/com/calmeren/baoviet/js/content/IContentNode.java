/*
 * Conversions every content node offers: JSON object, JSON string and Rhino object.
 */
package com.calmeren.baoviet.js.content;

import org.json.JSONObject;
import org.mozilla.javascript.NativeObject;

public interface IContentNode {
	public JSONObject toJSONObject();
	public String toJSONString();
	public NativeObject toNativeObject();
}
