/*
 * Package-private enum with one navigation constant, BACK, for this package.
 */
package cn.zaltavo.activity.login;

enum NavigationAction {
	BACK
}
