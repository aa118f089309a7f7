/*
 * Request type adding nothing to the inherited LocatedItem fields.
 */
package cn.zaltavo.middle.balloon.request;

import cn.zaltavo.middle.model.LocatedItem;

public final class BalloonListRequest extends LocatedItem {
}
