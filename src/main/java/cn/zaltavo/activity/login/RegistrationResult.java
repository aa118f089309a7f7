/*
 * Package-private enum whose one constant marks a successful registration for
 * RegistrationActivity.
 */
package cn.zaltavo.activity.login;

enum RegistrationResult {
	REGISTRATION_SUCCESS
}
