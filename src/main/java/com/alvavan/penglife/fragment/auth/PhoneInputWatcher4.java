package com.alvavan.penglife.fragment.auth;

/**
 * Digit 4 of the phone number: a typed digit moves on to the next field, a cleared one back to the previous.
 */
class PhoneInputWatcher4 extends PhoneDigitWatcher {

	/**
	 * Reads phoneInput5 and phoneInput3 now, so bind both before constructing.
	 */
	PhoneInputWatcher4(AuthReservedInfoFragment fragment) {
		super(fragment.phoneInput5, fragment.phoneInput3);
	}
}
