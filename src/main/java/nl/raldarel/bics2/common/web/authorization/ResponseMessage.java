/*
 * Mutable result of parsing a registration reply: a success flag, false until set, and one error
 * text per language code (De, En, Fr, Nl), each null unless set. The class applies no rule between
 * the flag and the texts; whoever fills it decides which are present.
 */
package nl.raldarel.bics2.common.web.authorization;

public final class ResponseMessage {

    private String errorDe;

    private String errorEn;

    private String errorFr;

    private String errorNl;

    private boolean success;

    public String getErrorDe() {
        return errorDe;
    }

    public void setErrorDe(final String errorDe) {
        this.errorDe = errorDe;
    }

    public String getErrorEn() {
        return errorEn;
    }

    public void setErrorEn(final String errorEn) {
        this.errorEn = errorEn;
    }

    public String getErrorFr() {
        return errorFr;
    }

    public void setErrorFr(final String errorFr) {
        this.errorFr = errorFr;
    }

    public String getErrorNl() {
        return errorNl;
    }

    public void setErrorNl(final String errorNl) {
        this.errorNl = errorNl;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(final boolean success) {
        this.success = success;
    }
}
