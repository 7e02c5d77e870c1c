/*
 * Pairs a billing response code with a readable message; only code 0 counts as success.
 */
package jp.co.brimeren.amiple.subscription.iab;

public class IabResult {
    int response;
    String message;

    public IabResult(final int response, String message) {
        this.response = response;
        // A null or blank message is replaced by the code's description; any other message gets
        // that description appended as " (response: ...)".
        if ((message == null) || (message.trim().length() == 0))
            message = IabHelper.getResponseDesc(response);
        else
            message += " (response: " + IabHelper.getResponseDesc(response) + ")";
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    public int getResponse() {
        return this.response;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public boolean isSuccess() {
        return this.response == 0;
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
