/*
 * Parses a notifications reply into an unread count plus badge and reward maps, after checking the
 * reply code.
 */
package cn.zaltavo.backend.system.response;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.model.Badge;
import cn.zaltavo.backend.model.Reward;
import cn.zaltavo.backend.model.UnreadCount;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;
import cn.zaltavo.backend.data.JsonConverter;

/**
 * 提取通知和奖励响应
 */
public final class NotificationsResponse extends RemoteResponse {

  /**
   * 未读消息数
   */
  public UnreadCount messages;

  /**
   * 勋章
   */
  public Map<String, Badge> badges;

  /**
   * 奖励
   */
  public Map<String, Reward> moneys;

  public NotificationsResponse(final JSONObject resp) throws IncorrectResultException,
      StateException, RequestTimeoutException {
    super(resp);
    // Shifting right by 16 discards the low 16 bits, so only the rest must equal 2562; for
    // example, a code of 2562 × 65536 + 9 passes. The check runs only after the superclass
    // constructor has finished with resp.
    if ((this.code >> 16) != 2562) {
      throw new IncorrectResultException(getClass());
    }
  }

  /**
   * All three keys are required. A missing one raises JSONException, which is rethrown as
   * IncorrectResultException, and fields assigned before the failure keep their values.
   */
  @Override
  public final void parse(final JSONObject json) throws IncorrectResultException {
    try {
      this.messages = new UnreadCount(json.getJSONObject("messages"));
      this.badges = JsonConverter.parseMap(json.getJSONArray("badges"),
          Badge.class);
      this.moneys = JsonConverter.parseMap(json.getJSONArray("moneys"),
          Reward.class);
    } catch (final JSONException ex) {
      throw new IncorrectResultException(getClass(), ex);
    }
  }

}
