/*
 * List of sibling HTML nodes converted together, so each JSON or Rhino element can be linked to
 * its neighbours and its parent.
 */
package com.calmeren.baoviet.js.jshtmlparser;

import com.calmeren.baoviet.js.rhino.BaoViet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class HtmlParserNodes extends ArrayList<HtmlParserNode>{
	public JSONArray toJSONArray() {
		JSONArray arr = new JSONArray();
		for (HtmlParserNode e : this) {
			arr.put(e.toJSONObject());
		}
		return arr;
	}

	public String toString() {
		return toJSONArray().toString();
	}

	public String toString(boolean pretty) {
		// Returns an empty string, not null, if serialising fails.
		String res = "";
		try {
			res = pretty ? toJSONArray().toString(4) : toJSONArray().toString();
		}
		catch (Exception e) {}
		return res;
	}

	public Scriptable toNativeArray() {
		return this.toNativeArray(null);
	}

	/**
	 * For three nodes A, B and C: A gets next B, B gets prev A and next C, and C gets prev B; the
	 * first has no prev and the last no next.
	 */
	public Scriptable toNativeArray(NativeObject parentNode) {
		Object[] nodes = new Object[this.size()];

		for(int i=0; i<nodes.length; i++) {
			nodes[i] = this.get(i).toNativeObject();
			// A null parentNode, as passed by the no-argument overload, leaves parent unset.
			if(parentNode != null) {
				ScriptableObject.putProperty((NativeObject) nodes[i], "parent", parentNode);
			}
		}

		// Link siblings after all nodes exist
		for(int i=0; i<nodes.length; i++) {
			if(i > 0) {
				ScriptableObject.putProperty((NativeObject) nodes[i], "prev", nodes[i-1]);
			}
			if(i < nodes.length - 1) {
				ScriptableObject.putProperty((NativeObject) nodes[i], "next", nodes[i+1]);
			}
		}

		return BaoViet.newArray(nodes);
	}
}
