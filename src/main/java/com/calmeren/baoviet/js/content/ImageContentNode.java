/*
 * Content node for an image whose source is kept as both content and src, and whose JSON adds
 * width, height and src.
 */
package com.calmeren.baoviet.js.content;

import org.json.JSONObject;

public class ImageContentNode extends ContentNode implements IContentNode{
	public int width = 0;
	public int height = 0;
	public String src = "";

	public ImageContentNode() {}

	/**
	 * Sets type to image so isImage and imageNodes select it.
	 */
	public ImageContentNode(String src) {
		super();
		this.content = src;
		this.src = src;
		nodeName = "IMG";
		type = "image";
	}

	public JSONObject toJSONObject() {
		JSONObject obj;
		try {
			obj = new JSONObject();
			obj.put("content", content);
			obj.put("nodeName", nodeName);
			obj.put("type", type);
			obj.put("width", width);
			obj.put("height", height);
			obj.put("attrs", attrs);
			obj.put("src", src);
		}
		catch (Exception e) {
			obj = null;
		}
		return obj;
	}
}
