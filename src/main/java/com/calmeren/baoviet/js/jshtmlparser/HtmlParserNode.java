/*
 * Tree node mirroring a parsed HTML node, with links to its parent, siblings and children, that
 * converts itself into JSON for printing or into a Rhino object for scripts. The JSON form follows
 * next links and children recursively. The Rhino form builds children through
 * HtmlParserNodes.toNativeArray, which adds the parent and sibling links.
 */
package com.calmeren.baoviet.js.jshtmlparser;

import com.calmeren.baoviet.js.Parser;
import com.calmeren.baoviet.js.rhino.BaoViet;

import org.json.JSONObject;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class HtmlParserNode {
	public JSONObject attribs;
	public HtmlParserNode next;
	public HtmlParserNode parent;
	public HtmlParserNode prev;
	public HtmlParserNodes children;
	public String data = "";
	public String name;
	public String type;

	public boolean isText() {
		return type.equals("text");
	}

	public void setAttribs(Attributes attrs) {
		try{
			this.attribs = new JSONObject();
			for (Attribute attr : attrs) {
				// Skips any attribute whose key is text.
				if(!attr.getKey().equals("text"))
					this.attribs.put(attr.getKey(), attr.getValue());
			}
		}
		catch(Exception e){}
	}

	public JSONObject toJSONObject() {
		JSONObject obj;
		try {
			obj = new JSONObject();
			obj.put("data", data);
			obj.put("name", name);
			// Serialising next recursively prints the whole chain of following siblings; prev is
			// left out, so the output does not loop back.
			obj.put("next", next == null ? null : next.toJSONObject());
			// Only the parent's name: the parent's object would list this node among its children again.
			obj.put("parent", parent == null ? null : parent.name);
			obj.put("children", children == null ? null : children.toJSONArray());
			obj.put("type", type);
			obj.put("attribs", attribs);
		}
		catch (Exception e) {
			obj = null;
		}
		return obj;
	}

	public String toString() {
		return toJSONObject().toString();
	}

	public String toString(boolean pretty) {
		String res = null;
		try {
			res = pretty ? toJSONObject().toString(4) : toJSONObject().toString();
		}
		catch (Exception e) {}
		return res;
	}

	/**
	 * Leaves out next, prev and parent; the enclosing HtmlParserNodes.toNativeArray sets them once
	 * all sibling objects exist.
	 */
	public NativeObject toNativeObject() {

		NativeObject obj = new NativeObject();
		
		// Only text nodes expose data to scripts.
		if(type.equals("text")) {
			ScriptableObject.putProperty(obj, "data", data);
		}

		ScriptableObject.putProperty(obj, "name", name);
		ScriptableObject.putProperty(obj, "type", type);
		ScriptableObject.putProperty(obj, "attribs", Parser.JSONObjectToNative(attribs));
		ScriptableObject.putProperty(obj, "children", children == null ? null : children.toNativeArray(obj));

		return obj;
	}

	public Scriptable toNativeArray() {
		return BaoViet.newArray(new Object[]{this.toNativeObject()});
	}
}
