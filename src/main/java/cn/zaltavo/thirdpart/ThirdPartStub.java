/*
 * Declares an empty final class with no fields or methods, so it carries no state.
 */
package cn.zaltavo.thirdpart;

public final class ThirdPartStub {
}
