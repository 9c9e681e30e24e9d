/*
 * Script-facing parser object: parse and parseHTML hand a string to Parser and return the result
 * as a Rhino array of plain objects.
 */
package com.calmeren.baoviet.js.rhino;

import com.calmeren.baoviet.js.Parser;
import com.calmeren.baoviet.js.content.ContentNodes;
import com.calmeren.baoviet.js.jshtmlparser.HtmlParserNodes;

import org.jsoup.nodes.Node;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.annotations.JSConstructor;
import org.mozilla.javascript.annotations.JSFunction;

public class NativeParser extends ScriptableObject {
	private static final long serialVersionUID = 418270592527335642L;

	@JSConstructor
	public NativeParser() {}

	public String getClassName() {
		return "NativeParser";
	}

	@JSFunction
	public Scriptable parse(String str) {
		ContentNodes nodes = Parser.parseContentNodes(str);
		return nodes.toNativeArray();
	}

	@JSFunction
	public Scriptable parseHTML(String str) {
		Node node = Parser.parseHTML(str);
		// Takes the children of the parsed root, not the root itself, so scripts receive the
		// top-level nodes.
		HtmlParserNodes nodes = Parser.toHtmlParserNode(node).children;
		return nodes.toNativeArray();
	}
}
