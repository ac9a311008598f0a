/*
 * Sends one request, built by AppUtils from the API base, method, credentials and JSON parameters,
 * and returns the data field of the reply.
 */
package com.elvetra.libs.translate;

import com.elvetra.libs.common.AppUtils;

import org.json.JSONObject;

public class ApiTranslator {

	public static String requestData(String apiBase, String method,
			String apiCredentialId, String apiCredentialKey, String paramsJson) {

		String request = AppUtils.buildRequest(apiBase, method,
				apiCredentialId, apiCredentialKey, paramsJson);
		String result = AppUtils.sendRequest(request);

		// Stays empty when the reply is null or empty, is not JSON, lacks status, code or data, or
		// has a status other than 1 or a code other than 200; parse errors are swallowed.
		String output = "";
		if (result != null && !result.equals("")) {

			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				int status = jsonObject.getInt("status");
				int code = jsonObject.getInt("code");
				if (status == 1 && code == 200)
					output = jsonObject.getString("data");

			} catch (Exception e) {
			}

		}

		return output;
	}

}
