package cn.zaltavo.middle.reply.info;

import cn.zaltavo.middle.model.TitledItem;

/**
 * 通知草稿
 */
public final class ReplyDraft extends TitledItem {

}
