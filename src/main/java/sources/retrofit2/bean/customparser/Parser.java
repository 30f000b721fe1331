/*
 * Contract for types that fill themselves from a parsed JSON value, with optional extra arguments.
 */
package sources.retrofit2.bean.customparser;

public interface Parser<T> {
    T parse(Object object, Object... params) throws Exception;
}
