package com.alvavan.penglife.fragment.auth;

/**
 * Digit 3 of the phone number: a typed digit moves on to the next field, a cleared one back to the previous.
 */
class PhoneInputWatcher3 extends PhoneDigitWatcher {

	/**
	 * Reads phoneInput4 and phoneInput2 now, so bind both before constructing.
	 */
	PhoneInputWatcher3(AuthReservedInfoFragment fragment) {
		super(fragment.phoneInput4, fragment.phoneInput2);
	}
}
