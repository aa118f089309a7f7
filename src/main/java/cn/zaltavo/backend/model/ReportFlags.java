/*
 * Holds one report value selected by flag bit 1, read from and written to JSON. parse reads bits,
 * then report when bit 1 is set. toJson writes bits, id and, under the same bit, report. The
 * no-argument constructor passes no JSON source and sets flags to 1. markReported sets report to
 * 1, so toJson on such an instance then carries report 1.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.FlaggedResponse;
import cn.zaltavo.common.exception.IncorrectResultException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportFlags extends FlaggedResponse {
    private int report;

    public ReportFlags() throws IncorrectResultException {
        this(null);
        this.setFlags(1);
    }

    public ReportFlags(JSONObject source) throws IncorrectResultException {
        super(source);
    }

    @Override
    public final void parse(JSONObject source) throws IncorrectResultException {
        try {
            this.tag = source.getString("id");
            this.setFlags(source.getInt("bits"));
            if ((this.flags & 1) == 1) {
                this.report = source.getInt("report");
            }
        } catch (JSONException e) {
            throw new IncorrectResultException(this.getClass(), e);
        }
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("bits", this.flags);
            json.put("id", this.tag);
            if ((this.flags & 1) == 1) {
                json.put("report", this.report);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    public final int getReport() {
        return this.report;
    }

    public final void markReported() {
        this.report = 1;
    }
}
