/*
 * Empty subclass of NamedItem, giving it a separate type with inherited members only.
 */
package cn.zaltavo.middle.social.record;

import cn.zaltavo.middle.model.NamedItem;

public final class RecordPrimary extends NamedItem {
}
