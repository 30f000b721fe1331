/*
 * Deep-copies an object by writing it to an in-memory byte stream with Java serialization and
 * reading it straight back. Every object reachable from src must be Serializable; otherwise the
 * serialization exception is wrapped in a RuntimeException.
 */
package com.sina.anime.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 序列号实现类的深复制
 */
public class BeanCloneUtil {

    @SuppressWarnings("unchecked")
    public static <T> T cloneTo(T src) throws RuntimeException {
        ByteArrayOutputStream byteOut = null;
        ObjectOutputStream objOut = null;
        ObjectInputStream objIn = null;
        try {
            byteOut = new ByteArrayOutputStream();
            objOut = new ObjectOutputStream(byteOut);
            objOut.writeObject(src);
            // Flushing pushes any data the object stream still buffers into byteOut before
            // toByteArray() takes the bytes.
            objOut.flush();
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            objIn = new ObjectInputStream(byteIn);
            // The copy is a new object graph that shares no mutable references with src. A null
            // src writes a null reference and comes back as null.
            T dest = (T) objIn.readObject();
            return dest;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // Both streams are closed in finally, whether or not the copy succeeded. A failure
            // while closing is also thrown as a RuntimeException.
            if (objOut != null) {
                try {
                    objOut.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            if (objIn != null) {
                try {
                    objIn.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
