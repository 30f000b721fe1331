/*
 * A list-backed circular cursor over paged items. addPage appends each fetched page and records
 * whether more pages may follow, front marks the current item, and moveNext wraps front to 0 after
 * the last element. clear resets the list, the cursor, the page count and hasMore together.
 */
package com.sina.app.comicreader.tucao;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class LoopQueue<T> implements Serializable {

    public int front = 0;
    public boolean hasMore = true;
    public int curPage = 0;
    private List<T> elementData;

    public LoopQueue() {
        elementData = new LinkedList<T>();
    }

    public LoopQueue(Collection<T> c) {
        this();
        if ((c != null) && !c.isEmpty()) {
            elementData.addAll(c);
        }
    }

    public void add(T obj, int index) {
        if ((elementData.size() < index) || (index < 0)) {
            return;
        }
        elementData.add(index, obj);
        // Inserting before the cursor shifts the element it pointed at one slot right, so front
        // follows that element. Inserting at index equal to front leaves front on the new element.
        if (front > index) {
            front++;
        }
    }

    public void addPage(Collection<T> c) {
        if ((c != null) && !c.isEmpty()) {
            elementData.addAll(c);
            hasMore = true;
        } else {
            hasMore = false;
        }
        // curPage counts every call, so an empty page still advances it.
        curPage++;
    }

    public void clear() {
        elementData.clear();
        front = 0;
        hasMore = true;
        curPage = 0;
    }

    public T get() {
        return get(front);
    }

    public T get(int index) {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("空队列异常");
        }
        return elementData.get(index);
    }

    public boolean isEmpty() {
        return elementData.isEmpty();
    }

    public void moveNext() {
        front++;
        // Example: with size 3, front 2 becomes 3 and wraps to 0.
        front = front == elementData.size() ? 0 : front;
    }

    public int size() {
        return elementData.size();
    }
}
