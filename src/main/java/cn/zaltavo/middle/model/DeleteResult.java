/*
 * Three-way outcome enum; OperationItem stores one as its final operation field.
 */
package cn.zaltavo.middle.model;

public enum DeleteResult {
	SUCCESS, ALREADY, DELETED
}
