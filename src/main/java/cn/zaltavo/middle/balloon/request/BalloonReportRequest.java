/*
 * Request type adding nothing to the inherited IdentifiedItem fields.
 */
package cn.zaltavo.middle.balloon.request;

import cn.zaltavo.middle.model.IdentifiedItem;

public final class BalloonReportRequest extends IdentifiedItem {
}
