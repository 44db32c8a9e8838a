/*
 * Holds one error report as text, built from a string, from a throwable's stack traces, or read
 * back from JSON. It writes that text to JSON under the context key, alongside the inherited date
 * and time fields.
 */
package com.umeng.analytics.a;

import com.umeng.common.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONObject;

/**
* 错误信息的内容格式.
*/
public class d extends n implements g {

	/**
	 * 错误的内容
	 */
	public String a;

	private final String b = "context";
	
	public d() {
	}

	public d(String error) {
		this.a = error;
	}

	public d(Throwable e) {
		this.a = a(e);
	}

	/**
	 * Prints the throwable's trace, then each cause's trace in turn, into one string; returns null
	 * for a null throwable or if writing fails.
	 */
	private String a(Throwable e) {
		if (e == null) return null;
		String s = null;
		try {
			Writer sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			Throwable cause = e.getCause();
	
			while (cause != null) {
				cause.printStackTrace(pw);
				cause = cause.getCause();
			}
	
			s = sw.toString();
			pw.close();
			sw.close();
		}
		catch (Exception e1) {
			e1.printStackTrace();
		}

		return s;
	}

	/**
	 * error信息是有效的.
	 */
	@Override
	public boolean a() {
		// Missing text fails validation before the inherited check is consulted.
		if (a == null) {
			Log.b("MobclickAgent", "mContent is not initialized");
			return false;
		}
		return super.a();
	}

	/**
	 * Reads the date, time and content from JSON.
	 */
	@Override
	public void a(JSONObject dict) {
		if (dict == null) {
			return;
		}
		// A missing key throws and is only logged; fields read before it keep their new values.
		try {
			g_2 = dict.getString("date");
			h_2 = dict.getString("time");
			this.a = dict.getString(b);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void b(JSONObject dict) throws Exception {
		dict.put("date", g_2);
		dict.put("time", h_2);
		dict.put(b, a);
	}
}
