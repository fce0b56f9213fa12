/*
 * Switches on a response code; under 1001 it reads a data string and an isclose flag from a JSON
 * object and passes data to MessageHelper.show.
 */
package com.valnetix.gwy.util;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseHandler {
	public static void handleResponse() {
		int code = 0;
		switch (code) {
		case 1001: {
			JSONObject jsonObject = null;
			String data = null;
			boolean isclose = false;
			try {
				jsonObject = new JSONObject("");
				data = jsonObject.getString("data");
				isclose = jsonObject.getBoolean("isclose");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Also runs after a JSONException, with data still null.
			MessageHelper.show(null, "", data);
			break;
		}
		
		
		}
	}
}
