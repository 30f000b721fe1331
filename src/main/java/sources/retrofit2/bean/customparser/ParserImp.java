/*
 * Keeps whatever value it is given, unparsed, and returns that value's text from toString, so
 * parse must run before toString.
 */
package sources.retrofit2.bean.customparser;

public class ParserImp implements Parser<ParserImp> {
    public Object mObject;

    @Override
    public ParserImp parse(Object object, Object... params) throws Exception {
        mObject = object;
        return this;
    }

    @Override
    public String toString() {
        return mObject.toString();
    }
}
