/*
 * Passes a list result and its sortable balloon items straight to BalloonListItem, adding no state
 * of its own.
 */
package cn.zaltavo.middle.balloon.result;

import cn.zaltavo.middle.balloon.bean.BalloonSortableBean;
import cn.zaltavo.middle.model.BalloonListItem;
import cn.zaltavo.middle.model.ListResult;

public final class BalloonRemoveLoader extends BalloonListItem {
    public BalloonRemoveLoader(ListResult listResult, BalloonSortableBean[] items){
        super(listResult, items);
    }
}
