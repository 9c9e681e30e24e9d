/*
 * Runs a script in Rhino and calls its dispatch function with string arguments. The constructor
 * sets up the static context and scope, can expose a NativeParser object as BaoVietParser, runs
 * the script and then sets two globals. newArray and newObject reuse that static state, so a
 * BaoViet must be built before they are called.
 */
package com.calmeren.baoviet.js.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class BaoViet {
	/**
	 * Static, so each new BaoViet replaces the context and scope seen by every instance and by
	 * newArray.
	 */
	private static Context cx = null;
	private static Scriptable scope = null;
	private final boolean ANDROID = true;
	private Function dispatchFunc;

	public BaoViet(String javascript) {
		this(javascript, true);
	}

	public BaoViet(String javascript, boolean isRhino) {
		cx = Context.enter();
		scope = cx.initStandardObjects();
		// With ANDROID true the level is -1, which makes Rhino interpret scripts instead of
		// compiling them to bytecode.
		cx.setOptimizationLevel(ANDROID ? -1 : 9);

		if(isRhino) {
			try {
				ScriptableObject.defineClass(scope, NativeParser.class);

				Object[] arg = new Object[0];
				Scriptable baoVietParser = cx.newObject(scope, "NativeParser", arg);
				scope.put("BaoVietParser", scope, baoVietParser);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			cx.evaluateString(scope, javascript, "<cmd>", 1, null);
			// Runs after the script, so these globals override any values the script set.
			cx.evaluateString(scope, "__ENCODE_FUNCTION__ = " + (ANDROID ? "false" : "true") + ";__RHINO_ENV__=true;", "<cmd>", 1, null);

			dispatchFunc = (Function) scope.get("dispatch", scope);
		}
		finally {
			Context.exit();
		}
	}

	public String call(String... args) throws Exception {
		Context.enter();
		try {
			Object result = dispatchFunc.call(cx, scope, scope, args);
			return (String) Context.jsToJava(result, String.class);
		}
		finally {
			Context.exit();
		}
	}

	public Object eval(String js) {
		Object result;
		try {
			result = cx.evaluateString(scope, js, "<cmd>", 1, null);
		}
		catch (Exception e) {
			result = e.getMessage();
		}
		return result;
	}

	public String callback(String... args) throws Exception {
		// dispatch is the script's one entry point, so callbacks go through it too.
		return call(args);
	}

	public static Scriptable newArray(Object[] args) {
		return cx.newArray(scope, args);
	}

	public static Scriptable newObject() {
		return cx.newObject(scope);
	}
}
