/*
 * Holds the kind and id of an accessed object for an access report; both stay null until their
 * setters run.
 */
package cn.zaltavo.backend.system.request;

import cn.zaltavo.backend._header.RemoteRequest;
import cn.zaltavo.common.datatype.ObjectKind;

/**
 * 上报访问请求
 */
public class PutAccessRemoteRequest extends RemoteRequest {
  private ObjectKind type;

  private String id;

  public final void setType(final ObjectKind value) {
    this.type = value;
  }

  public final void setId(final String value) {
    this.id = value;
  }
}
