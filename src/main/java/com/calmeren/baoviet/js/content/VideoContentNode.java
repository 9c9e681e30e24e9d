/*
 * Content node for a video whose JSON adds link_old, is_youtube, is_server and link_download after
 * the base fields.
 */
package com.calmeren.baoviet.js.content;

import org.json.JSONObject;

public class VideoContentNode extends ContentNode implements IContentNode{
	public String link_old = "";
	public boolean is_youtube = false;
	public int is_server = 1;
	public String link_download = "1";

	public VideoContentNode() {}

	/**
	 * Sets only type and content; nodeName stays null unless assigned, and org.json drops a key
	 * put with a null value, so it is absent from the JSON.
	 */
	public VideoContentNode(String content) {
		super();
		this.type = "video";
		this.content = content;
	}

	public JSONObject toJSONObject() {
		JSONObject obj;
		try {
			obj = new JSONObject();
			obj.put("content", content);
			obj.put("nodeName", nodeName);
			obj.put("type", type);
			obj.put("attrs", attrs);
			obj.put("link_old", link_old);
			obj.put("is_youtube", is_youtube);
			obj.put("is_server", is_server);
			obj.put("link_download", link_download);
		}
		catch (Exception e) {
			obj = null;
		}
		return obj;
	}
}
