/*
 * Builds reply list items by merging four remote lookups, and carries them between Android
 * components through a Parcel. loadReplies fetches the reply notes first, then per-reply report
 * flags, then two per-user lookups keyed by each note's author id. It passes one value from each
 * source to the private constructor. The items are collected in a TreeSet, so compareTo sets the
 * returned order: newest first. Every field is final, so an item never changes after construction
 * or unparceling. The Parcel constructor and writeToParcel must handle fields in the same order.
 */
package cn.zaltavo.middle.reply.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zaltavo.backend.model.Note;
import cn.zaltavo.backend.model.ReportFlags;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.backend.reply.request.GetReplysExtrasRemoteRequest;
import cn.zaltavo.backend.reply.response.GetReplysExtrasResponse;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.common.exception.StateException;
import cn.zaltavo.middle.data.ids.IdExtractor;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.TreeSet;

/**
 * 通知项
 */
public class ReplyItemBean implements Parcelable, Comparable {
    /**
     * 创建器
     */
    public static final Parcelable.Creator<ReplyItemBean> CREATOR = new ReplyItemBeanCreator();
    /**
     * 通知Id
     */
    private final String replyId;
    /**
     * 用户Id
     */
    private final String userId;
    /**
     * 用户名
     */
    private final String userName;
    /**
     * 昵称
     */
    private final String nickName;
    /**
     * 创建时间
     */
    private final Date createTime;
    /**
     * 内容
     */
    private final String content;
    /**
     * 已删除
     */
    private final boolean deleted;
    /**
     * 已屏蔽
     */
    private final boolean blocked;

    /**
     * 从Parcel创建通知项
     *
     * @param in Parcel
     */
    public ReplyItemBean(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; changing one side
        // without the other misassigns every later field.
        replyId = in.readString();
        userId = in.readString();
        userName = in.readString();
        nickName = in.readString();
        // The create time travels through Java serialization, so this cast matches the
        // writeSerializable call in writeToParcel.
        createTime = (Date) in.readSerializable();
        content = in.readString();
        // Booleans travel as ints, and only 1 reads back as true, matching the 1 or 0 that
        // writeToParcel writes.
        deleted = in.readInt() == 1;
        blocked = in.readInt() == 1;
    }

    /**
     * 从请求构造通知项
     *
     * @param note   通知数据
     * @param report 举报标识
     * @param tag    用户信息
     * @param reply  用户资料
     */
    private ReplyItemBean(Note note, ReportFlags report, Tag tag, UserProfile reply) {
        this.replyId = note.getId();
        this.userId = note.getUserId();
        this.userName = reply.getPhoto();
        this.nickName = tag.getName();
        this.createTime = note.getTime();
        this.content = note.getContent();
        // A report value of -1 marks the reply as deleted; any other value, including 0, leaves it
        // false.
        this.deleted = report.getReport() == -1;
        // Blocked is decided by the app config check on the author's user id, not by the report
        // flags.
        this.blocked = AppConfig.isUser(note.getUserId());
    }

    /**
     * 加载通知
     *
     * @param replyIds 通知Id列表
     * @return 通知项，按创建时间倒序
     * @throws IncorrectResultException 数据不正确异常
     * @throws StateException           状态异常
     * @throws ServiceException         服务异常
     */
    public static ReplyItemBean[] loadReplies(String[] replyIds) throws IncorrectResultException, StateException,
            ServiceException {
        Map<String, ReportFlags> items;
        // Notes are taken from the map's values, so their order here does not matter; the TreeSet
        // below sets the final order.
        Note[] notes = cn.zaltavo.backend.reply.api.ReplyApi.getReplyExtraMap(replyIds)
                .values().toArray(new Note[0]);
        // With no ids, the extras request is skipped and an empty map stands in for the report
        // flags.
        if (replyIds == null || replyIds.length == 0) {
            items = Collections.emptyMap();
        } else {
            GetReplysExtrasRemoteRequest request = new GetReplysExtrasRemoteRequest();
            request.setIds(replyIds);
            GetReplysExtrasResponse response = cn.zaltavo.backend.reply.api.ReplyApi.getReplysExtras(request);
            // Only the low 16 bits of the code are tested: a code of 0x10000 passes as success,
            // while 0x0001 throws with the response's description.
            if ((response.code & 0xFFFF) != 0) {
                throw new ServiceException(response.description);
            }
            items = response.extras;
        }
        // Author ids come from the fetched notes, and both user lookups below are keyed by them.
        String[] userIds = IdExtractor.getUserIds(notes);
        Map<String, Tag> tags = cn.zaltavo.backend.user.api.UserApi.getUsers(userIds);
        Map<String, UserProfile> replys = cn.zaltavo.middle.remote.UserApi.getUserExtras(
                1073741825, userIds);
        // The TreeSet orders items through compareTo and keeps only one of any items that compare
        // equal, meaning the same create time and the same reply id.
        TreeSet<ReplyItemBean> set = new TreeSet<>();
        for (Note note : notes) {
            set.add(new ReplyItemBean(note, items.get(note.getId()), tags.get(note.getUserId()),
                    replys.get(note.getUserId())));
        }
        return set.toArray(new ReplyItemBean[set.size()]);
    }

    /**
     * 获取通知Id
     *
     * @return 通知Id
     */
    public final String getReplyId() {
        return replyId;
    }

    /**
     * 获取用户Id
     *
     * @return 用户Id
     */
    public final String getUserId() {
        return userId;
    }

    /**
     * 获取用户名
     *
     * @return 用户名
     */
    public final String getUserName() {
        return userName;
    }

    /**
     * 与另一个对象比较
     *
     * @param another 另一个对象
     * @return 比较结果，按创建时间倒序，时间相同时按通知Id排序
     */
    @Override
    public int compareTo(Object another) {
        ReplyItemBean anotherReplyItem = (ReplyItemBean) another;
        // Negating Date.compareTo puts newer times first; for example, 11:00 sorts before 10:00.
        // Date.compareTo returns only -1, 0 or 1, so the negation cannot overflow.
        int result = -createTime.compareTo(anotherReplyItem.createTime);
        // Equal times fall back to the reply id, so distinct replies posted at the same moment are
        // not merged by the TreeSet.
        return result == 0 ? replyId.compareTo(anotherReplyItem.replyId) : result;
    }

    /**
     * 获取昵称
     *
     * @return 昵称
     */
    public final String getNickName() {
        return nickName;
    }

    /**
     * 获取内容描述
     */
    @Override
    public int describeContents() {
        // Returns 0 because the item writes no file descriptors into the Parcel.
        return 0;
    }

    /**
     * 获取创建时间
     *
     * @return 创建时间
     */
    public final Date getCreateTime() {
        return createTime;
    }

    /**
     * 获取内容
     *
     * @return 内容
     */
    public final String getContent() {
        return content;
    }

    /**
     * 是否已删除
     *
     * @return 是否已删除
     */
    public final boolean isDeleted() {
        return deleted;
    }

    /**
     * 是否已屏蔽
     *
     * @return 是否已屏蔽
     */
    public final boolean isBlocked() {
        return blocked;
    }

    /**
     * 写入Parcel
     *
     * @param out   Parcel
     * @param flags 旗标
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Keep this write order in step with the reads in the Parcel constructor.
        out.writeString(replyId);
        out.writeString(userId);
        out.writeString(userName);
        out.writeString(nickName);
        out.writeSerializable(createTime);
        out.writeString(content);
        out.writeInt(deleted ? 1 : 0);
        out.writeInt(blocked ? 1 : 0);
    }
}
