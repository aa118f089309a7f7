/*
 * Mutable holder for a single ReadFilter value, with no behaviour.
 */
package cn.zaltavo.middle.balloon.item;

import cn.zaltavo.common.datatype.ReadFilter;

public final class BalloonColor {
    public ReadFilter color;
}
