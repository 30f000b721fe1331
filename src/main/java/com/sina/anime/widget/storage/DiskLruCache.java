/*
 * open either replays the journal into an access-ordered map or writes a fresh journal. To write,
 * edit returns an Editor whose set calls write "key.i.tmp" files, and commit renames them to
 * "key.i", updates the running size, appends a CLEAN line, evicts old entries and may rebuild the
 * journal. get reads every value file whole into a string and appends a READ line. remove deletes
 * the files and appends a REMOVE line. The public methods are synchronized on the cache and share
 * entries, size, redundantOpCount and journalWriter. A null journalWriter means the cache is
 * closed.
 */
package com.sina.anime.widget.storage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Size-bounded cache of string values on disk. Each entry has valueCount values, stored as the
 * files "key.0", "key.1", ... in the cache directory; a "journal" file records the entries in
 * least-recently-used order so the cache survives restarts. When the total size passes maxSize
 * the least recently used entries are dropped. Keys become file names, so they must not contain
 * '/', spaces or line breaks.
 *
 * <p>Journal lines: "CLEAN key size0 size1 ..." for a written entry, "READ key" for a read,
 * "REMOVE key" for a removal. The journal is rewritten from memory when it holds many more lines
 * than entries.
 */
public final class DiskLruCache implements Closeable {

    private static final String JOURNAL_FILE = "journal";
    private static final String JOURNAL_TEMP = "journal.tmp";
    private static final String MAGIC = "DiskLruCache";
    private static final String CLEAN = "CLEAN";
    private static final String READ = "READ";
    private static final String REMOVE = "REMOVE";
    /**
     * A rebuild needs at least this many surplus lines, and also no fewer surplus lines than there
     * are entries.
     */
    private static final int REBUILD_THRESHOLD = 2000;

    private final File directory;
    private final int appVersion;
    private final int valueCount;
    private final long maxSize;
    /**
     * Access order true makes get and put move a key to the end. Iteration therefore starts at the
     * least recently used entry, which trimToSize removes first.
     */
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * The total of every entry's value lengths in bytes, compared with maxSize.
     */
    private long size;
    private Writer journalWriter;
    /**
     * The number of journal lines beyond one per entry. It drives rebuildIfNeeded.
     */
    private int redundantOpCount;

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * Opens the cache in directory, creating it when needed. A journal written by another
     * appVersion or valueCount, or one that cannot be read, empties the cache.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // These bad arguments are rejected before anything on disk is touched.
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        File journal = new File(directory, JOURNAL_FILE);
        if (journal.exists()) {
            try {
                cache.readJournal(journal);
                // The writer appends, so new lines follow the ones just replayed.
                cache.journalWriter = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(journal, true), StandardCharsets.UTF_8));
                return cache;
            } catch (IOException e) {
                cache.delete();
                cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
            }
        }
        // mkdirs also creates any missing parent directories, and it does nothing when the
        // directory is already there.
        directory.mkdirs();
        cache.rebuildJournal();
        return cache;
    }

    private void readJournal(File journal) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(journal), StandardCharsets.UTF_8))) {
            // The header is four lines: the magic word, appVersion, valueCount and an empty line.
            // For appVersion 1 and valueCount 2 it reads "DiskLruCache", "1", "2", "".
            if (!MAGIC.equals(reader.readLine())
                    || !String.valueOf(appVersion).equals(reader.readLine())
                    || !String.valueOf(valueCount).equals(reader.readLine())
                    || !"".equals(reader.readLine())) {
                throw new IOException("unexpected journal header");
            }
            int lineCount = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                lineCount++;
                // The split is on single spaces, which is why keys may not contain spaces.
                String[] parts = line.split(" ");
                if (parts.length < 2) {
                    throw new IOException("unexpected journal line: " + line);
                }
                String key = parts[1];
                if (REMOVE.equals(parts[0])) {
                    entries.remove(key);
                } else if (READ.equals(parts[0])) {
                    // The result is ignored. The lookup only moves the key to the end, which
                    // repeats the access order that was recorded.
                    entries.get(key);
                } else if (CLEAN.equals(parts[0]) && parts.length == 2 + valueCount) {
                    Entry entry = new Entry(key);
                    for (int i = 0; i < valueCount; i++) {
                        entry.lengths[i] = Long.parseLong(parts[2 + i]);
                    }
                    entry.readable = true;
                    // A later CLEAN for the same key replaces the earlier entry and its sizes.
                    entries.put(key, entry);
                } else {
                    throw new IOException("unexpected journal line: " + line);
                }
            }
            // For example, 10 journal lines leaving 3 entries give 7 surplus lines.
            redundantOpCount = lineCount - entries.size();
        } catch (NumberFormatException e) {
            throw new IOException("unexpected journal sizes", e);
        }
        // Drops entries whose files went missing and totals the sizes of the rest.
        Iterator<Entry> it = entries.values().iterator();
        while (it.hasNext()) {
            Entry entry = it.next();
            boolean complete = true;
            for (int i = 0; i < valueCount; i++) {
                // The &= keeps checking all indexes. An entry missing any one file is dropped,
                // together with those of its files that remain.
                complete &= entry.cleanFile(i).exists();
            }
            if (complete) {
                for (long length : entry.lengths) {
                    size += length;
                }
            } else {
                for (int i = 0; i < valueCount; i++) {
                    entry.cleanFile(i).delete();
                }
                it.remove();
            }
        }
    }

    /**
     * Writes a journal holding only the current entries, replacing the old one.
     */
    private void rebuildJournal() throws IOException {
        // The old writer is closed before the temporary file replaces the journal it points at.
        if (journalWriter != null) {
            journalWriter.close();
        }
        File temp = new File(directory, JOURNAL_TEMP);
        try (Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8))) {
            // This is the same header format that readJournal checks.
            writer.write(MAGIC + "\n" + appVersion + "\n" + valueCount + "\n\n");
            for (Entry entry : entries.values()) {
                // lengthsLine begins with a space, so this yields "CLEAN key 10 20".
                writer.write(CLEAN + " " + entry.key + entry.lengthsLine() + "\n");
            }
        }
        File journal = new File(directory, JOURNAL_FILE);
        // renameTo can fail when the target exists, so the old journal is deleted and the rename
        // is tried once more.
        if (!temp.renameTo(journal)) {
            journal.delete();
            if (!temp.renameTo(journal)) {
                throw new IOException("cannot write journal in " + directory);
            }
        }
        journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journal, true), StandardCharsets.UTF_8));
        // The new journal holds one line per entry, so the surplus count starts over.
        redundantOpCount = 0;
    }

    private void checkNotClosed() {
        if (journalWriter == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    private void validateKey(String key) throws IOException {
        // A "/" would point into a subdirectory, a space would break the journal split, and line
        // breaks would break journal lines. Keys starting with "journal" are refused so value
        // files never share the journal's name prefix.
        if (key == null || key.isEmpty() || key.contains("/") || key.contains(" ") || key.contains("\n")
                || key.contains("\r") || key.startsWith(JOURNAL_FILE)) {
            throw new IOException("invalid cache key: " + key);
        }
    }

    private void journal(String line) throws IOException {
        // Every appended line adds one, whatever its kind.
        journalWriter.write(line + "\n");
        redundantOpCount++;
    }

    /**
     * Returns the entry's values, or null when the key is not cached. The read marks the entry as
     * most recently used.
     */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        // The lookup already marks the entry as most recently used, even when its files then prove
        // to be missing.
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        String[] values = new String[valueCount];
        for (int i = 0; i < valueCount; i++) {
            File file = entry.cleanFile(i);
            if (!file.exists()) {
                // A missing value file returns null, and no READ line is written.
                return null;
            }
            values[i] = readFile(file);
        }
        // The READ line is written only after every value has been read.
        journal(READ + " " + key);
        rebuildIfNeeded();
        return new Snapshot(values);
    }

    /**
     * Returns an editor for the entry, or null while another edit of it is open. Values not set
     * before commit keep their old content (or stay empty for a new entry).
     */
    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = entries.get(key);
        if (entry == null) {
            // A new entry enters the map at once, not readable and with zero lengths. get returns
            // null for it until its files exist.
            entry = new Entry(key);
            entries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        Editor editor = new Editor(entry);
        // While currentEditor is set, edit returns null and remove returns false for this key.
        entry.currentEditor = editor;
        return editor;
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        // A second commit of the same editor lands here.
        if (entry.currentEditor != editor) {
            throw new IllegalStateException("edit already finished");
        }
        entry.currentEditor = null;
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.dirtyFile(i);
            if (!success) {
                // On failure only the temporary files are deleted. The clean files and the
                // recorded lengths stay as they were.
                dirty.delete();
                continue;
            }
            File clean = entry.cleanFile(i);
            // A value that was set replaces the clean file. A value left unset keeps the old clean
            // file, or gets an empty one for a new entry, so every index has a file.
            if (dirty.exists()) {
                clean.delete();
                if (!dirty.renameTo(clean)) {
                    throw new IOException("cannot commit " + clean);
                }
            } else if (!clean.exists()) {
                clean.createNewFile();
            }
            long length = clean.length();
            // The total changes by the difference. A value going from 10 to 25 bytes adds 15.
            size = size - entry.lengths[i] + length;
            entry.lengths[i] = length;
        }
        if (success) {
            entry.readable = true;
            // The put moves the entry to the most recently used end.
            entries.put(entry.key, entry);
            journal(CLEAN + " " + entry.key + entry.lengthsLine());
        } else if (!entry.readable) {
            // A failed edit of an entry that was never committed takes it out of the map again.
            entries.remove(entry.key);
        }
        // Even the entry just written can be evicted. With maxSize 100 and a single 150-byte
        // entry, it is removed too.
        trimToSize();
        rebuildIfNeeded();
    }

    /**
     * Drops the entry and its files. Returns false when the key was not cached or is being
     * edited.
     */
    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = entries.get(key);
        // An entry with an open edit is left alone.
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            File file = entry.cleanFile(i);
            // Files that are already gone are skipped, but their recorded lengths are still taken
            // off the total.
            if (file.exists() && !file.delete()) {
                throw new IOException("cannot delete " + file);
            }
            size -= entry.lengths[i];
        }
        entries.remove(key);
        journal(REMOVE + " " + key);
        rebuildIfNeeded();
        return true;
    }

    private void trimToSize() throws IOException {
        while (size > maxSize && !entries.isEmpty()) {
            // The first key in access order is the least recently used one.
            String eldest = entries.keySet().iterator().next();
            if (!remove(eldest)) {
                // The loop stops at the first entry that remove refuses, such as one being edited,
                // even while size stays above maxSize.
                break;
            }
        }
    }

    private void rebuildIfNeeded() throws IOException {
        // With 100 entries a rebuild waits for 2000 surplus lines, and with 5000 entries it waits
        // for 5000.
        if (redundantOpCount >= REBUILD_THRESHOLD && redundantOpCount >= entries.size()) {
            rebuildJournal();
        }
    }

    public synchronized boolean isClosed() {
        return journalWriter == null;
    }

    public synchronized void flush() throws IOException {
        checkNotClosed();
        trimToSize();
        journalWriter.flush();
    }

    /**
     * Aborts open edits and closes the journal. Closing a closed cache does nothing.
     */
    @Override
    public synchronized void close() throws IOException {
        if (journalWriter == null) {
            return;
        }
        // The values are copied first, because completeEdit with false can remove never-committed
        // entries from the map while the loop runs.
        for (Entry entry : new ArrayList<>(entries.values())) {
            if (entry.currentEditor != null) {
                completeEdit(entry.currentEditor, false);
            }
        }
        trimToSize();
        journalWriter.close();
        journalWriter = null;
    }

    /**
     * Closes the cache and deletes its directory with every value in it.
     */
    public synchronized void delete() throws IOException {
        // close runs first, so open edits are ended and the journal writer is released before the
        // files are deleted.
        close();
        deleteContents(directory);
        // The cache stays closed afterwards, because journalWriter is null.
        entries.clear();
        size = 0;
    }

    private static void deleteContents(File dir) throws IOException {
        // listFiles returns null when the directory is missing or cannot be listed. In that case
        // only the final delete is attempted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // A subdirectory is emptied first, because a directory that still has files
                    // cannot be deleted.
                    deleteContents(file);
                }
                if (!file.delete()) {
                    throw new IOException("cannot delete " + file);
                }
            }
        }
        dir.delete();
    }

    private static String readFile(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length at open time. The loop reads until the buffer is
            // full or the stream ends early.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are decoded.
            return new String(data, 0, read, StandardCharsets.UTF_8);
        }
    }

    private final class Entry {
        private final String key;
        /**
         * One length in bytes per value index, in the same order as the sizes on a CLEAN line.
         */
        private final long[] lengths = new long[valueCount];
        private Editor currentEditor;
        /**
         * Set once the entry has committed values, either from the journal or from a commit.
         */
        private boolean readable;

        Entry(String key) {
            this.key = key;
        }

        File cleanFile(int index) {
            // For key "abc" and index 1 this is "abc.1", and the dirty file is "abc.1.tmp".
            return new File(directory, key + "." + index);
        }

        File dirtyFile(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }

        String lengthsLine() {
            StringBuilder builder = new StringBuilder();
            for (long length : lengths) {
                // Lengths {10, 0} give " 10 0".
                builder.append(' ').append(length);
            }
            return builder.toString();
        }
    }

    /**
     * The values of one entry as they were when it was read.
     */
    public static final class Snapshot {
        private final String[] values;

        private Snapshot(String[] values) {
            // The strings are read in full by get, so a later edit of the entry does not change
            // this snapshot.
            this.values = values;
        }

        public String getString(int index) {
            return values[index];
        }
    }

    /**
     * Writes new values of one entry; they become visible on commit.
     */
    public final class Editor {
        private final Entry entry;

        private Editor(Entry entry) {
            this.entry = entry;
        }

        public void set(int index, String value) throws IOException {
            // Only indexes 0 to valueCount - 1 are valid.
            if (index < 0 || index >= valueCount) {
                throw new IllegalArgumentException("index " + index + " out of 0.." + (valueCount - 1));
            }
            // Each call rewrites the whole temporary file, so setting an index twice keeps only
            // the last value.
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(entry.dirtyFile(index)), StandardCharsets.UTF_8)) {
                writer.write(value);
            }
        }

        public void commit() throws IOException {
            // The commit goes through the cache's synchronized completeEdit. Committing the same
            // editor a second time throws IllegalStateException.
            completeEdit(this, true);
        }
    }
}
