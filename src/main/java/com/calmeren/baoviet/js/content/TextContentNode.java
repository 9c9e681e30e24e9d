/*
 * Content node for a paragraph of text whose JSON adds timezone and is_highlight to the base
 * fields.
 */
package com.calmeren.baoviet.js.content;

import org.json.JSONObject;

public class TextContentNode extends ContentNode implements IContentNode{
	public int timezone = 0;
	public boolean is_highlight = false;

	public TextContentNode() {}

	/**
	 * Tags the node as text with node name P; the no-argument constructor keeps the base type
	 * node.
	 */
	public TextContentNode(String content) {
		super();
		this.content = content;
		nodeName = "P";
		type = "text";
	}

	public JSONObject toJSONObject() {
		JSONObject obj;
		try {
			obj = new JSONObject();
			obj.put("content", content);
			obj.put("nodeName", nodeName);
			obj.put("type", type);
			obj.put("timezone", timezone);
			obj.put("is_highlight", is_highlight);
			obj.put("attrs", attrs);
		}
		catch (Exception e) {
			obj = null;
		}
		return obj;
	}
}
