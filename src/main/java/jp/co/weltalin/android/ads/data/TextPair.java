/*
 * Mutable pair of two strings. The no-argument constructor leaves both null, and because the
 * single-field setters are private, set is the only way to change them and it replaces both
 * together.
 */
package jp.co.weltalin.android.ads.data;

public class TextPair {

    private String first;
    private String second;

    public TextPair() {
        reset();
    }

    public TextPair(String first, String second) {
        set(first, second);
    }

    private void setFirst(String first) {
        this.first = first;
    }

    private void setSecond(String second) {
        this.second = second;
    }

    private void reset() {
        setFirst(null);
        setSecond(null);
    }

    public String getFirst() {
        return first;
    }

    public void set(String first, String second) {
        setFirst(first);
        setSecond(second);
    }

    public String getSecond() {
        return second;
    }

}
