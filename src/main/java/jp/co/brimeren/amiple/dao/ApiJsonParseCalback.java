/*
 * Contract for parsers that fill a model of type E from JSON text and report an error code.
 */
package jp.co.brimeren.amiple.dao;

public interface ApiJsonParseCalback<E> {
    public <T extends E> T jsonParse(T model, String json);

    public String getErrorCode();
}
