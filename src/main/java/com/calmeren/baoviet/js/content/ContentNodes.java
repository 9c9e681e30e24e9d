/*
 * Ordered list of content nodes that joins their text, selects them by type tag, and serialises
 * them to a JSON array or a Rhino array through each node's own conversion.
 */
package com.calmeren.baoviet.js.content;

import com.calmeren.baoviet.js.rhino.BaoViet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.mozilla.javascript.Scriptable;

public class ContentNodes extends ArrayList<ContentNode> {
	public void push(ContentNode node) {
		add(node);
	}

	public void append(ContentNodes nodes) {
		for(ContentNode node : nodes) {
			add(node);
		}
	}

	public String toString() {
		return this.toJSONArray().toString();
	}

	public String toString(boolean pretty) {
		String res = null;
		try {
			res = pretty ? this.toJSONArray().toString(4) : this.toJSONArray().toString();
		}
		catch (Exception e) {}
		return res;
	}

	public void debug() {
		System.out.println(this.toString(true));
	}

	/**
	 * Joins each node's content with no separator and trims only the ends, so nodes "a " and "b"
	 * give "a b".
	 */
	public String text() {
		StringBuilder sb = new StringBuilder();
		for(ContentNode node : this) {
			sb.append(node.content);
		}
		return sb.toString().trim();
	}

	public String toJSONString() {
		return this.toJSONArray().toString();
	}

	public JSONArray toJSONArray() {
		JSONArray arr = new JSONArray();
		for(ContentNode node : this) {
			arr.put(node.toJSONObject());
		}
		return arr;
	}

	/**
	 * The Rhino array comes from BaoViet.newArray, which uses the static context and scope set by
	 * a BaoViet constructor.
	 */
	public Scriptable toNativeArray() {
		Object[] nodes = new Object[this.size()];

		for(int i = 0; i<nodes.length; i++) {
			nodes[i] = this.get(i).toNativeObject();
		}

		return BaoViet.newArray(nodes);
	}

	/**
	 * Returns null on an empty list instead of throwing.
	 */
	public ContentNode first(){
		return size() == 0 ? null : get(0);
	}

	public ContentNode last(){
		return size() == 0 ? null : get(size() - 1);
	}

	public ContentNodes imageNodes() {
		return filterNode("image");
	}

	public ContentNodes videoNodes() {
		return filterNode("video");
	}

	public ContentNodes textNodes() {
		return filterNode("text");
	}

	/**
	 * Matches the type tag exactly; the new list shares the same node objects.
	 */
	public ContentNodes filterNode(String type) {
		ContentNodes res = new ContentNodes();
		for(ContentNode node : this) {
			if(node.getType().equals(type)) {
				res.push(node);
			}
		}
		return res;
	}
}
