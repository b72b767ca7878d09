/*
 * Of the raw pay result, keeps only resultStatus.
 */
package com.alvavan.penglife.model;

/**
 * Result of PayTask.pay, given as "resultStatus={..};memo={..};result={..}".
 */
public class AlipayResult {
	private String resultStatus;

	public AlipayResult(String rawResult) {
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={")) {
				// The text between the brace after the key and the last closing brace, so
				// "resultStatus={42}" gives "42". Without that part, the status stays null.
				resultStatus = part.substring("resultStatus={".length(), part.lastIndexOf('}'));
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
