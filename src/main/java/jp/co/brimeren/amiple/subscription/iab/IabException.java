/*
 * Exception that carries an IabResult and takes that result's message as its own, so any message
 * passed in also gets the response description appended.
 */
package jp.co.brimeren.amiple.subscription.iab;

public class IabException extends Exception {
    IabResult result;

    public IabException(final int response, final String message) {
        this(new IabResult(response, message));
    }

    public IabException(final int response, final String message, final Exception cause) {
        this(new IabResult(response, message), cause);
    }

    public IabException(final IabResult r) {
        this(r, null);
    }

    public IabException(final IabResult r, final Exception cause) {
        super(r.getMessage(), cause);
        this.result = r;
    }

    public IabResult getResult() {
        return this.result;
    }
}
