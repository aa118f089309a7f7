/*
 * Hands a balloon operation result to StatusItem unchanged, with no state of its own.
 */
package cn.zaltavo.middle.balloon.result;

import cn.zaltavo.middle.model.BalloonOpResult;
import cn.zaltavo.middle.model.StatusItem;

public final class BalloonListLoader extends StatusItem {
    public BalloonListLoader(BalloonOpResult opResult) {
        super(opResult);
    }
}
