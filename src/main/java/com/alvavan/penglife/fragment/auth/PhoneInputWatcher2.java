package com.alvavan.penglife.fragment.auth;

/**
 * Digit 2 of the phone number: a typed digit moves on to the next field, a cleared one back to the previous.
 */
class PhoneInputWatcher2 extends PhoneDigitWatcher {

	/**
	 * Reads phoneInput3 and phoneInput1 now, so bind both before constructing.
	 */
	PhoneInputWatcher2(AuthReservedInfoFragment fragment) {
		super(fragment.phoneInput3, fragment.phoneInput1);
	}
}
