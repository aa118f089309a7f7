/*
 * Request type for nearby paging; its constructor only passes the UnitResult to ContainerItem and
 * adds no state.
 */
package cn.zaltavo.middle.nearby.request;

import cn.zaltavo.middle.model.ContainerItem;
import cn.zaltavo.middle.model.UnitResult;

public final class NearbyPageRequest extends ContainerItem {
	
	public NearbyPageRequest(UnitResult result) {
		super(result);
	}

}
