/*
 * Holds one piece of parsed content as a type tag, tag name, text and attributes, and converts it
 * to a JSON object, a JSON string or a Rhino object. Subclasses set their own type and add fields
 * to the JSON.
 */
package com.calmeren.baoviet.js.content;

import com.calmeren.baoviet.js.Parser;

import org.json.JSONObject;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.mozilla.javascript.NativeObject;

public class ContentNode implements IContentNode{
	/**
	 * Subclass constructors overwrite this; the is-methods and ContentNodes.filterNode compare
	 * against it.
	 */
	protected String type = "node";
	public String nodeName;
	public String content = "";
	public String parentNode = "";
	public JSONObject attrs;

	public ContentNode() {}
	public ContentNode(String content) {
		this.content = content;
	}

	/**
	 * Any exception while building gives null instead of a partial object.
	 */
	public JSONObject toJSONObject() {
		JSONObject obj;
		try {
			obj = new JSONObject();
			obj.put("type", type);
			obj.put("nodeName", nodeName);
			obj.put("attrs", attrs);
			obj.put("content", content);
		}
		catch (Exception e) {
			obj = null;
		}
		return obj;
	}

	public String toJSONString() {
		return toJSONObject().toString();
	}

	public NativeObject toNativeObject() {
		return Parser.JSONObjectToNative(toJSONObject());
	}

	public String toString() {
		return toJSONObject().toString();
	}

	public String toString(boolean pretty) {
		String res = null;
		try {
			res = pretty ? this.toJSONObject().toString(4) : this.toJSONObject().toString();
		}
		catch (Exception e) {}
		return res;
	}

	public void debug() {
		System.out.println(this.toString(true));
	}

	public boolean isText() {
		return type.equals("text");
	}

	public boolean isImage() {
		return type.equals("image");
	}

	public boolean isVideo() {
		return type.equals("video");
	}

	public String getType() {
		return type;
	}

	/**
	 * Copies each jsoup attribute into a fresh JSON object, replacing any earlier attrs.
	 */
	public void setAttrs(Attributes attrs) {
		
		try {
			this.attrs = new JSONObject();
			for (Attribute attr : attrs) {
				this.attrs.put(attr.getKey(), attr.getValue());
			}
		}
		catch (Exception e) {}
	}
}
