/*
 * Static entry points for message operations. Each method hands its typed request to the encode
 * method inherited from RequestEncoder and wraps the returned JSONObject in the matching response
 * class. The response constructor then compares the upper 16 bits of the result code with its own
 * expected value, so a result meant for a different operation raises IncorrectResultException
 * instead of producing a wrongly typed object. No state is kept here, every call is independent,
 * and the checked exceptions pass straight through to the caller.
 */
package cn.zaltavo.backend.message.facade;

import cn.zaltavo.backend._header.RequestEncoder;
import cn.zaltavo.backend.message.response.DeleteMessageBalloonResponse;
import cn.zaltavo.backend.message.response.DeleteMessageBalloonsResponse;
import cn.zaltavo.backend.message.response.DeleteMessageMessageResponse;
import cn.zaltavo.backend.message.response.DeleteMessageResponse;
import cn.zaltavo.backend.message.response.GetMessageBalloonsResponse;
import cn.zaltavo.backend.message.response.GetMessageFriendsResponse;
import cn.zaltavo.backend.message.response.GetMessageMessagesResponse;
import cn.zaltavo.backend.message.response.GetMessageNumberResponse;
import cn.zaltavo.backend.message.response.GetMessageSystemsResponse;
import cn.zaltavo.backend.message.response.GetMessagesResponse;
import cn.zaltavo.backend.message.response.PutMessageResponse;
import cn.zaltavo.backend.message.request.DeleteMessageBalloonRemoteRequest;
import cn.zaltavo.backend.message.request.DeleteMessageBalloonsRemoteRequest;
import cn.zaltavo.backend.message.request.DeleteMessageMessageRemoteRequest;
import cn.zaltavo.backend.message.request.DeleteMessageRemoteRequest;
import cn.zaltavo.backend.message.request.GetMessageBalloonsRemoteRequest;
import cn.zaltavo.backend.message.request.GetMessageFriendsRemoteRequest;
import cn.zaltavo.backend.message.request.GetMessageMessagesRemoteRequest;
import cn.zaltavo.backend.message.request.GetMessageNumberRemoteRequest;
import cn.zaltavo.backend.message.request.GetMessageSystemsRemoteRequest;
import cn.zaltavo.backend.message.request.GetMessagesRemoteRequest;
import cn.zaltavo.backend.message.request.PutMessageRemoteRequest;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.StateException;
import cn.zaltavo.common.exception.RequestTimeoutException;

/**
 * The class is final and exposes only static methods; extending RequestEncoder is what lets them
 * call encode unqualified.
 */
public final class MessageApi extends RequestEncoder {
	/**
	 * Pairs with DeleteMessageBalloonResponse, which accepts only a code whose upper 16 bits are
	 * 1795. The other ten methods follow the same request-to-response pairing, each with its own
	 * expected code.
	 */
	public static DeleteMessageBalloonResponse deleteMessageBalloon(DeleteMessageBalloonRemoteRequest data) throws IncorrectResultException, StateException, RequestTimeoutException {
		// Nothing checks the encode result here, so any validation of it happens inside the
		// response constructor.
		return new DeleteMessageBalloonResponse(encode(data));
	}

	public static DeleteMessageBalloonsResponse deleteMessageBalloons(DeleteMessageBalloonsRemoteRequest data) throws IncorrectResultException, StateException, RequestTimeoutException {
		return new DeleteMessageBalloonsResponse(encode(data));
	}

	public static DeleteMessageMessageResponse deleteMessageMessage(DeleteMessageMessageRemoteRequest data) throws IncorrectResultException, StateException, RequestTimeoutException {
		return new DeleteMessageMessageResponse(encode(data));
	}

	/**
	 * Not interchangeable with deleteMessageMessage: this response expects 1806 in the upper code
	 * bits and that one expects 1800.
	 */
	public static DeleteMessageResponse deleteMessage(DeleteMessageRemoteRequest data) throws IncorrectResultException, StateException, RequestTimeoutException {
		return new DeleteMessageResponse(encode(data));
	}

	public static GetMessageBalloonsResponse getMessageBalloons(GetMessageBalloonsRemoteRequest data) throws IncorrectResultException, StateException, RequestTimeoutException {
		return new GetMessageBalloonsResponse(encode(data));
	}

	public static GetMessageFriendsResponse getMessageFriends(GetMessageFriendsRemoteRequest data) throws IncorrectResultException, StateException, RequestTimeoutException {
		return new GetMessageFriendsResponse(encode(data));
	}

	public static GetMessageMessagesResponse getMessageMessages(GetMessageMessagesRemoteRequest data) throws IncorrectResultException, StateException, RequestTimeoutException {
		return new GetMessageMessagesResponse(encode(data));
	}

	/**
	 * The request has no fields of its own; the response type declares four integer counters.
	 */
	public static GetMessageNumberResponse getMessageNumber(GetMessageNumberRemoteRequest data) throws IncorrectResultException, StateException, RequestTimeoutException {
		return new GetMessageNumberResponse(encode(data));
	}

	public static GetMessageSystemsResponse getMessageSystems(GetMessageSystemsRemoteRequest data) throws IncorrectResultException, StateException, RequestTimeoutException {
		return new GetMessageSystemsResponse(encode(data));
	}

	/**
	 * This is the only method here whose response also carries user and balloon identifiers next
	 * to its entries.
	 */
	public static GetMessagesResponse getMessages(GetMessagesRemoteRequest data) throws IncorrectResultException, StateException, RequestTimeoutException {
		return new GetMessagesResponse(encode(data));
	}

	public static PutMessageResponse putMessage(PutMessageRemoteRequest data) throws IncorrectResultException, StateException, RequestTimeoutException {
		return new PutMessageResponse(encode(data));
	}

}
