/*
 * Outcome of a cone calculation: an ECCResult, the hulls and cargos involved, a reason code and a
 * reason text. It has no setters; the constructor sets every field once, and the lists are stored
 * and returned without copying. For JSON, the enum accessors are ignored and replaced by their raw
 * string and integer forms, written in the order that JsonPropertyOrder fixes.
 */
package nl.raldarel.bics2.common.access.conecalc;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@JsonPropertyOrder({
    "result",
    "hulls",
    "cargos",
    "reasonCode",
    "reason"})
public final class CCResultInfo {

    private final ECCResult result;
    // The constructor always overwrites these empty-list initializers, so a null argument leaves
    // the field null.
    private List<CCHull> hulls = new ArrayList<>();
    private List<CCCargo> cargos = new ArrayList<>();
    private final ECCResultReason reasonCode;
    private final String reason;

    public CCResultInfo(final ECCResult result, final List<CCHull> hulls, final List<CCCargo> cargos, final ECCResultReason reasonCode,
        final String reason) {
        this.result = result;
        this.hulls = hulls;
        this.cargos = cargos;
        this.reasonCode = reasonCode;
        this.reason = reason;
    }

    @JsonIgnore
    public ECCResult getResult() {
        return result;
    }

    // Written as "result" in place of the ignored enum getter; a null result throws
    // NullPointerException here and so fails serialization, and getReasonCodeInt does the same for
    // a null reasonCode.
    @JsonProperty("result")
    public String getResultString() {
        return result.getRawValue();
    }

    public List<CCHull> getHulls() {
        return hulls;
    }

    public List<CCCargo> getCargos() {
        return cargos;
    }

    @JsonIgnore
    public ECCResultReason getReasonCode() {
        return reasonCode;
    }

    @JsonProperty("reasonCode")
    public int getReasonCodeInt() {
        return reasonCode.getReasonCode();
    }

    public String getReason() {
        return reason;
    }

    // Reports only the result plus the hull and cargo numbers, not the reason; a null result or a
    // null list throws NullPointerException.
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
            .add("result", result.getRawValue())
            .add("hulls", hulls.stream().map(hull -> hull.getHullNumber()).collect(Collectors.toList()))
            .add("cargos", cargos.stream().map(cargo -> cargo.getCargoNumber()).collect(Collectors.toList()))
            .toString();
    }
}
