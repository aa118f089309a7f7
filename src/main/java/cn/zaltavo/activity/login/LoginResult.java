/*
 * Package-private enum with a single login outcome constant, LOGIN_SUCCESS.
 */
package cn.zaltavo.activity.login;

enum LoginResult {
	LOGIN_SUCCESS
}
