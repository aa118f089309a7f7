/*
 * Exposes one static call per account operation. Each call passes its request object to the
 * inherited encode method and hands the JSONObject it returns straight to the matching response
 * constructor. That constructor checks that the reply's code belongs to this operation and throws
 * IncorrectResultException if it does not. Any IncorrectResultException, StateException or
 * RequestTimeoutException raised by encode or by the constructor reaches the caller unchanged. No
 * fields are kept here, so one call does not depend on another through this class.
 */
package cn.zaltavo.backend.account.api;

import cn.zaltavo.backend._header.RequestEncoder;
import cn.zaltavo.backend.account.request.BindRemoteRequest;
import cn.zaltavo.backend.account.request.ChangeEmailRemoteRequest;
import cn.zaltavo.backend.account.request.ChangePasswordRemoteRequest;
import cn.zaltavo.backend.account.request.ForgetPasswordRemoteRequest;
import cn.zaltavo.backend.account.request.LoginRemoteRequest;
import cn.zaltavo.backend.account.request.LogoutRemoteRequest;
import cn.zaltavo.backend.account.request.QueryBindsRemoteRequest;
import cn.zaltavo.backend.account.request.RegisterRemoteRequest;
import cn.zaltavo.backend.account.request.SearchAccountsRemoteRequest;
import cn.zaltavo.backend.account.response.BindResponse;
import cn.zaltavo.backend.account.response.ChangeEmailResponse;
import cn.zaltavo.backend.account.response.ChangePasswordResponse;
import cn.zaltavo.backend.account.response.ForgetPasswordResponse;
import cn.zaltavo.backend.account.response.LoginResponse;
import cn.zaltavo.backend.account.response.LogoutResponse;
import cn.zaltavo.backend.account.response.QueryBindsResponse;
import cn.zaltavo.backend.account.response.RegisterResponse;
import cn.zaltavo.backend.account.response.SearchAccountsResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

public final class AccountApi extends RequestEncoder {
	
	/**
	 * Succeeds only for a reply whose code has 0x0103 in its upper 16 bits.
	 */
	public static BindResponse bindAccount(BindRemoteRequest request) throws IncorrectResultException,
			StateException, RequestTimeoutException {
		return new BindResponse(encode(request));
	}
	
	/**
	 * Succeeds only when the reply code's upper 16 bits are 0x0107.
	 */
	public static ChangeEmailResponse changeEmail(ChangeEmailRemoteRequest request)
			throws IncorrectResultException, StateException, RequestTimeoutException {
		return new ChangeEmailResponse(encode(request));
	}
	
	/**
	 * Succeeds only when the reply code's upper 16 bits are 0x0106.
	 */
	public static ChangePasswordResponse changePassword(ChangePasswordRemoteRequest request)
			throws IncorrectResultException, StateException, RequestTimeoutException {
		return new ChangePasswordResponse(encode(request));
	}
	
	/**
	 * Succeeds only when the reply code's upper 16 bits are 0x0105.
	 */
	public static ForgetPasswordResponse forgetPassword(ForgetPasswordRemoteRequest request)
			throws IncorrectResultException, StateException, RequestTimeoutException {
		return new ForgetPasswordResponse(encode(request));
	}
	
	/**
	 * Succeeds only when the reply code's upper 16 bits are 0x0101.
	 */
	public static LoginResponse login(LoginRemoteRequest request) throws IncorrectResultException,
			StateException, RequestTimeoutException {
		return new LoginResponse(encode(request));
	}
	
	/**
	 * Succeeds only when the reply code's upper 16 bits are 0x0104.
	 */
	public static LogoutResponse logout(LogoutRemoteRequest request) throws IncorrectResultException,
			StateException, RequestTimeoutException {
		return new LogoutResponse(encode(request));
	}
	
	/**
	 * Succeeds only when the reply code's upper 16 bits are 0x0108.
	 */
	public static QueryBindsResponse queryBinds(QueryBindsRemoteRequest request)
			throws IncorrectResultException, StateException, RequestTimeoutException {
		return new QueryBindsResponse(encode(request));
	}
	
	/**
	 * Succeeds only when the reply code's upper 16 bits are 0x0102.
	 */
	public static RegisterResponse register(RegisterRemoteRequest request)
			throws IncorrectResultException, StateException, RequestTimeoutException {
		return new RegisterResponse(encode(request));
	}
	
	/**
	 * Succeeds only when the reply code's upper 16 bits are 0x0109.
	 */
	public static SearchAccountsResponse searchAccounts(SearchAccountsRemoteRequest request)
			throws IncorrectResultException, StateException, RequestTimeoutException {
		return new SearchAccountsResponse(encode(request));
	}
	
}
