/*
 * Package-private enum declaring four login entry constants for this package.
 */
package cn.zaltavo.activity.login;

enum LoginEntry {
	LOOK_ARROUND, LOGIN, REGISTER, PROFILE
}
